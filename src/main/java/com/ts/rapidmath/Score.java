/*
 * Displays a full-screen score screen holding ten date-time and ten score text views, and closes
 * when its button is pressed. Each view is wrapped in a small holder that records its resource id
 * and a position from 0 to 9. Each holder looks up its own view in its constructor, so holders can
 * only be built once the layout is set.
 */
package com.ts.rapidmath;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Score extends Activity {
	List<dateTimeDetails> dtDetails = new ArrayList<dateTimeDetails>();
	List<scoreDetails> sDetails = new ArrayList<scoreDetails>();
	TextView txtdtCap;
	TextView txtsCap;
	Button btnBack;
	public static final int MENU_ITEM_START = Menu.FIRST;
	public static final int MENU_ITEM_PREF = Menu.FIRST + 1;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar must be removed before setContentView, since Android rejects window
		// feature requests made after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.score);
		
		txtdtCap = (TextView) findViewById(R.id.datetimmecap);
		txtsCap = (TextView) findViewById(R.id.scorecap);
		btnBack = (Button) findViewById(R.id.btclose);
		
		// These adds must follow setContentView, because each holder calls findViewById when it is
		// built, and that finds nothing before the layout exists. List order matches the index, so
		// dtDetails.get(3) wraps dt4.
		dtDetails.add(new dateTimeDetails(R.id.dt1, 0));
		dtDetails.add(new dateTimeDetails(R.id.dt2, 1));
		dtDetails.add(new dateTimeDetails(R.id.dt3, 2));
		dtDetails.add(new dateTimeDetails(R.id.dt4, 3));
		dtDetails.add(new dateTimeDetails(R.id.dt5, 4));
		dtDetails.add(new dateTimeDetails(R.id.dt6, 5));
		dtDetails.add(new dateTimeDetails(R.id.dt7, 6));
		dtDetails.add(new dateTimeDetails(R.id.dt8, 7));
		dtDetails.add(new dateTimeDetails(R.id.dt9, 8));
		dtDetails.add(new dateTimeDetails(R.id.dt10, 9));

		sDetails.add(new scoreDetails(R.id.s1, 0));
		sDetails.add(new scoreDetails(R.id.s2, 1));
		sDetails.add(new scoreDetails(R.id.s3, 2));
		sDetails.add(new scoreDetails(R.id.s4, 3));
		sDetails.add(new scoreDetails(R.id.s5, 4));
		sDetails.add(new scoreDetails(R.id.s6, 5));
		sDetails.add(new scoreDetails(R.id.s7, 6));
		sDetails.add(new scoreDetails(R.id.s8, 7));
		sDetails.add(new scoreDetails(R.id.s9, 8));
		sDetails.add(new scoreDetails(R.id.s10, 9));

		int i=0;
		
		for(i=0;i<sDetails.size();i++) {
			scoreDetails sdls = sDetails.get(i);
			TextView stxtview = sdls.stxtview;
		}
		
		for(i=0;i<dtDetails.size();i++) {
			dateTimeDetails dtdls = dtDetails.get(i);
		}
		
		btnBack.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Ends this activity, returning to whichever screen started it.
				finish();
			}
		});
	}

	/**
	 * Inner rather than static, so its constructor can reach the activity's findViewById.
	 */
	class dateTimeDetails {
		int txtdtid;
		int dtindex;
		TextView dttxtview;
		
		dateTimeDetails(int tdtid, int dtindx) {
			txtdtid = tdtid;
			dtindex = dtindx;
			dttxtview = (TextView) findViewById(txtdtid);
		}
	}
	
	class scoreDetails {
		int txtsid;
		int sindex;
		TextView stxtview;
		
		scoreDetails(int tsid, int sindx) {
			txtsid = tsid;
			sindex = sindx;
			stxtview = (TextView) findViewById(txtsid);
		}
	}
}
