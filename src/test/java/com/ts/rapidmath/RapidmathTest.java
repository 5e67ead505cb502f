/*
 * Drives the rapidmath activity through its buttons under Robolectric and checks the screen,
 * score, rounds, sounds, dialogs and stored score. Each test gets a freshly launched activity from
 * launch. Clicks and dialog presses then idle the main looper so posted work lands before the
 * asserts, and waitFor also sleeps so the game's Timer threads get to post. Tests often set game
 * fields such as nQuestions, nScore or round directly to reach a round end without playing every
 * question.
 */
package com.ts.rapidmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ts.utility.aSounds;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RapidmathTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	rapidmath game;
	Button[] answers;

	@Before
	public void launch() throws Exception {
		game = (rapidmath) Launch.launch();
		// Kept in the same order as game.q.answers, so index i here is answer i there, which
		// answer() relies on.
		answers = new Button[] {game.bas1, game.bas2, game.bas3, game.bas4};
	}

	void click(View view) {
		view.performClick();
		// Runs whatever the click posted to the main thread before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the game's Timer threads post, and runs what they post, until done holds. */
	void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls at most 150 times, 20 ms apart, so a condition gets about three seconds before the
		// final assert fails.
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	String text(int id) {
		return Launch.text(game, id);
	}

	int background(View view) {
		// Compares backgrounds by the drawable resource they were built from, for example
		// R.drawable.ansbackgreen, not by pixels.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	Button answer(boolean correct) {
		for (int i = 0; i < 4; i++) {
			// Returns the first button whose answer has the wanted flag; with one correct answer
			// per question, answer(true) is that one.
			if (game.q.answers.get(i).correct == correct) return answers[i];
		}
		throw new AssertionError("no such answer");
	}

	boolean played(int rawId) throws Exception {
		// soundPool is private and static, so reflection reads whichever pool initSounds created
		// last.
		Field pool = aSounds.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(rawId);
	}

	AlertDialog dialog(int messageId, String suffix) {
		// If no dialog has been shown this is null and the next line fails.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The message must match exactly: the string resource plus suffix, for example " 200"
		// after the last round.
		assertEquals(game.getString(messageId) + suffix, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	void press(AlertDialog dialog, int which) {
		// which is a DialogInterface.BUTTON_ constant, such as BUTTON_POSITIVE.
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsAQuestionOfQuestionsXmlWithItsFourAnswers() throws Exception {
		// The \A delimiter makes the whole asset one token, so next() returns the full file.
		String xml = new Scanner(game.getAssets().open("questions.xml"), "UTF-8").useDelimiter("\\A").next();
		assertTrue(xml.contains("<number>" + text(R.id.txtquestion) + "</number>"));
		for (Button b : answers) {
			assertTrue(xml.contains("<t>" + b.getText() + "</t>"));
		}
		assertEquals("Round:1", text(R.id.txtround));
		assertEquals("1", text(R.id.textq1));
		assertEquals("00", text(R.id.txtshowscore));
	}

	@Test
	public void startCountsQuestionsFromOneAndTheClockDown() throws Exception {
		// Set to a non-default count so the assert after start shows that start resets the counter
		// to 1.
		game.nQuestions = 7;
		click(game.bsrt);
		assertEquals("1", text(R.id.textq1));
		assertTrue(played(R.raw.menu_option));
		waitFor(() -> text(R.id.txttimer).equals("44"));

		// A second activity is built and destroyed; java.util.Timer.schedule throws
		// IllegalStateException once its timer is cancelled, so the throw proves destroy cancels
		// t.
		ActivityController<rapidmath> controller = Robolectric.buildActivity(rapidmath.class).setup();
		controller.destroy();
		assertThrows(IllegalStateException.class, () -> controller.get().t.schedule(new TimerTask() {
			public void run() {}
		}, 0)); // the clock's Timer thread ends with the screen
	}

	@Test
	public void answersScoreOnlyDuringARound() throws Exception {
		// Before start is pressed an answer changes nothing, and the score keeps its two-digit
		// "00".
		click(answer(true));
		assertEquals("00", text(R.id.txtshowscore));

		click(game.bsrt);
		click(answer(true));
		assertEquals(R.drawable.ansbackgreen, background(answer(true)));
		// A correct answer adds 10, so the score goes from 0 to 10.
		assertEquals("10", text(R.id.txtshowscore));
		assertTrue(played(R.raw.hold));
		waitFor(() -> text(R.id.textq1).equals("2"));
		// Only the first button is checked for the disabled look after the move to question 2.
		assertEquals(R.drawable.ansbackdisable, background(game.bas1));

		Button wrong = answer(false);
		click(wrong);
		assertEquals(R.drawable.ansbackred, background(wrong));
		// A wrong answer takes off 10, so the score goes from 10 back to 0.
		assertEquals("0", text(R.id.txtshowscore));
		click(answer(true)); // the question's one correct answer is used up
		assertEquals("0", text(R.id.txtshowscore));
	}

	@Test
	public void roundEndPassesFailsAndWinsAfterSixRounds() throws Exception {
		click(game.bsrt);
		// With the question count set to 20 and the score to 130, the next correct answer ends the
		// round at 140, which passes and moves round to 2.
		game.nQuestions = 20;
		game.nScore = 130;
		click(answer(true));
		assertEquals(2, game.round);
		press(dialog(R.string.successMessage, ""), DialogInterface.BUTTON_POSITIVE);
		assertEquals("Round:2", text(R.id.txtround));
		assertEquals("1", text(R.id.textq1));
		assertEquals("0", text(R.id.txtshowscore)); // the pass mark counts this round's score alone

		game.nQuestions = 20;
		// This round's score is only 0 + 10 = 10, which fails, so round stays at 2.
		click(answer(true));
		assertEquals(2, game.round);
		press(dialog(R.string.failedMessage, ""), DialogInterface.BUTTON_NEGATIVE);
		// Choosing the negative button stops the clock display.
		assertFalse(game.bDisplayTime);

		click(game.bsrt);
		// Round 6 with score 190: one correct answer makes 200, which wins the game, shows the
		// total and resets round to 1 and score to 0.
		game.round = 6;
		game.nQuestions = 20;
		game.nScore = 190;
		click(answer(true));
		dialog(R.string.successallMessage, " 200");
		assertEquals(1, game.round);
		assertEquals(0, game.nScore);
	}

	@Test
	public void roundEndKeepsOnlyTheLatestScore() throws Exception {
		// The database lives in a temporary folder, so the test writes no shared file.
		String path = new File(folder.getRoot(), "score.sqlite").getPath();
		Field field = rapidmath.class.getDeclaredField("oScore");
		field.setAccessible(true);
		gameData store = (gameData) field.get(game);
		store.setPath(path);
		store.init();
		// A second gameData on the same path reads back what the game wrote.
		gameData read = new gameData();
		read.setPath(path);

		// 150 first, then the lower 60, so the check shows a worse score still replaces the stored
		// one.
		for (int score : new int[] {150, 60}) {
			click(game.bsrt);
			game.nQuestions = 20;
			game.nScore = score - 10;
			// Time is set to half the score (75, then 30) so getTime can be told apart from score.
			game.nGTime = score / 2;
			click(answer(true));
			read.getScore();
			assertEquals(score, read.score);
			assertEquals(score / 2, read.getTime());
		}
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)) {
			// After two round ends the score table holds exactly one row.
			assertEquals(1, DatabaseUtils.queryNumEntries(db, "score"));
		}
	}

	@Test
	public void clockWarnsThenMovesOnWithoutScoring() throws Exception {
		click(game.bsrt);
		// With nTimeTaken at 3 the timer reaches 2 and then 1 within a few ticks, well inside
		// waitFor's limit.
		game.nTimeTaken = 3;
		waitFor(() -> text(R.id.txttimer).equals("2"));
		// At 2 every answer turns yellow and the flash sound plays as a warning.
		for (Button b : answers) assertEquals(R.drawable.ansbackyellow, background(b));
		assertTrue(played(R.raw.flash));
		waitFor(() -> text(R.id.txttimer).equals("1"));
		// At 1 every answer is disabled; the game then moves on to question 2 and the score stays
		// 0.
		for (Button b : answers) assertEquals(R.drawable.ansbackdisable, background(b));
		waitFor(() -> text(R.id.textq1).equals("2"));
		assertEquals(0, game.nScore);
	}

	@Test
	public void startDuringARoundAsksBeforeRestarting() {
		click(game.bsrt);
		game.nScore = 50;
		game.nQuestions = 5;
		// A second start during a round asks first; the negative button leaves score and question
		// count as they were.
		click(game.bsrt);
		press(dialog(R.string.restartMessage, ""), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(50, game.nScore);
		assertEquals(5, game.nQuestions);

		click(game.bsrt);
		// The positive button restarts, so score and question counter start over.
		press(dialog(R.string.restartMessage, ""), DialogInterface.BUTTON_POSITIVE);
		assertEquals("0", text(R.id.txtshowscore));
		assertEquals("1", text(R.id.textq1));
	}

	@Test
	public void pauseDisablesAnswersAndStartUntilResumed() {
		// The pause button is invisible at first, but performClick still runs its listener.
		assertEquals(View.INVISIBLE, game.bpus.getVisibility());
		click(game.bpus);
		assertEquals("Resume", game.bpus.getText().toString());
		for (Button b : answers) assertFalse(b.isEnabled());
		assertFalse(game.bsrt.isEnabled());
		click(game.bpus);
		assertEquals("Pause", game.bpus.getText().toString());
		for (Button b : answers) assertTrue(b.isEnabled());
		assertTrue(game.bsrt.isEnabled());
	}

	@Test
	public void soundButtonTogglesSoundAndItsPicture() throws Exception {
		// With sound off, pressing start must not play the menu sound.
		click(game.bsnd);
		assertEquals(R.drawable.soundoff, background(game.bsnd));
		click(game.bsrt);
		assertFalse(played(R.raw.menu_option));
		click(game.bsnd);
		assertEquals(R.drawable.soundon1, background(game.bsnd));
	}

	@Test
	public void helpOpensTheHelpScreen() {
		click(game.bhlp);
		// Robolectric records the intent passed to startActivity instead of starting anything.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Help.class.getName(), intent.getComponent().getClassName());
		Activity help = Robolectric.buildActivity(Help.class, intent).setup().get();
		ViewGroup content = help.findViewById(android.R.id.content);
		// Assumes the help layout's root is a ViewGroup whose first child is the TextView holding
		// helpText.
		TextView shown = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(help.getString(R.string.helpText), shown.getText().toString());
	}

	@Test
	public void scoreScreenShowsItsRowsAndCloses() {
		// The score button is disabled, but performClick still runs its listener.
		assertFalse(game.bscore.isEnabled());
		click(game.bscore);
		Intent intent = shadowOf(game).getNextStartedActivity();
		Score score = Robolectric.buildActivity(Score.class, intent).setup().get();
		assertEquals("Date / Time", score.txtdtCap.getText().toString());
		assertEquals("Score", score.txtsCap.getText().toString());
		// Index 9 shows that both lists hold at least ten rows and that each row has its view.
		assertTrue(score.sDetails.get(9).stxtview != null && score.dtDetails.get(9).dttxtview != null);
		click(score.btnBack);
		assertTrue(score.isFinishing());
	}

	@Test
	public void parseReadsCorrectInAnyCaseAndStopsAtABadSimplicity() {
		String xml = "<questions><Q><number>1 + 1</number><simplicity>1</simplicity>"
				+ "<ans><t>3</t><correct>false</correct></ans><ans><t>2</t><correct>TRUE</correct></ans></Q>"
				+ "<Q><number>2 + 2</number><simplicity>easy</simplicity></Q>"
				+ "<Q><number>3 + 3</number><simplicity>1</simplicity></Q></questions>";
		// Cleared first so the list holds only what this XML yields.
		game.questions.clear();
		game.getQuestions(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		// TRUE counts as correct, and the second question's simplicity "easy" stops parsing, so
		// the third question is never added and the size is 1.
		assertEquals(1, game.questions.size());
		assertEquals("1 + 1", game.questions.get(0).q);
		assertFalse(game.questions.get(0).answers.get(0).correct);
		assertTrue(game.questions.get(0).answers.get(1).correct);
	}
}
