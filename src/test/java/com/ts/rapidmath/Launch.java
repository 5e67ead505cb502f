/*
 * Asks the package manager for the app's MAIN/LAUNCHER activity, builds it through Robolectric's
 * full setup, and prints the round, question number, time label, timer, score, question and the
 * four answer texts. The static launch and text helpers are shared with RapidmathTest, so every
 * test there starts from the same launched screen.
 */
package com.ts.rapidmath;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the game as Android's launcher would and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/** Builds the launcher activity that the manifest names, through its MAIN/LAUNCHER filter. */
	static Activity launch() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0);
		// asSubclass throws ClassCastException if the resolved class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setup runs create through resume and makes the activity visible, so its views hold their
		// first values before anyone reads them.
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/**
	 * The id must name a TextView, Buttons included, in this activity's layout; an id that is not
	 * there makes findViewById return null and the cast call fail.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception {
		Activity game = launch();
		System.out.println(text(game, R.id.txtround) + "   Q " + text(game, R.id.textq1)
				+ "   " + text(game, R.id.txttime) + " " + text(game, R.id.txttimer)
				+ "   Score " + text(game, R.id.txtshowscore));
		System.out.println(text(game, R.id.txtquestion));
		for (int id : new int[] {R.id.btans1, R.id.btans2, R.id.btans3, R.id.btans4}) {
			System.out.println("  [" + text(game, id) + "]");
		}
	}
}
