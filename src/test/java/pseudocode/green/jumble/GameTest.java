/*
 * Plays games through Play against the question bank that a launch builds, and checks both what
 * the game screen shows and what is stored: score, attempts, reward points, per-category progress,
 * lifeline prices and dialogs, sounds, the share path, closing and the ad size. Most tests open
 * Rivers, whose first question on a fresh store is NILE, and compare against the values that
 * follow from it.
 */
package pseudocode.green.jumble;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageButton;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Store index of the Rivers category; StoreTest shows index 9 holds seven questions and starts
	 * with NILE.
	 */
	private static final int RIVERS = 9;

	private static PersistantDataHandler store() {
		return new PersistantDataHandler(RuntimeEnvironment.getApplication());
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The same letters, word by word, in the same order of words. */
	private static void assertJumbleOf(String answer, String jumble) {
		String[] words = answer.split(" "), jumbled = jumble.split(" ");
		assertEquals(words.length, jumbled.length);
		for (int w = 0; w < words.length; w++) {
			char[] a = words[w].toCharArray(), b = jumbled[w].toCharArray();
			Arrays.sort(a);
			Arrays.sort(b);
			assertEquals(new String(a), new String(b));
		}
	}

	@Test
	public void correctAnswerScoresMarksDoneAndShowsMessageAndNextButton() throws Exception {
		GameActivity game = Play.game("Rivers");
		// QUESTION_TEXT holds the plain answer, while the question view holds the jumbled form.
		assertEquals("NILE", GlobalGameFunctions.QUESTION_TEXT);
		assertEquals("Rivers", Play.text(game, R.id.category_label));
		String jumble = Play.text(game, R.id.question_text_view);
		// A jumble that came out equal to the answer would fail here, so the shown question must
		// differ from the answer.
		assertNotEquals("NILE", jumble);
		assertJumbleOf("NILE", jumble);

		// Filling the last slot checks the answer at once; there is no separate submit key.
		Play.type(game, "NILE");
		assertEquals(1, GlobalGameFunctions.getScore(app()));
		assertEquals("Score: 1", Play.text(game, R.id.score_category_label));
		assertEquals(1, GlobalGameFunctions.getCorrectAttempts(app()));
		assertEquals(0, GlobalGameFunctions.getIncorrectAttempts(app()));
		assertEquals(1, store().completedCategoryQuestions(RIVERS));
		// After a right answer the question view shows the answer itself and the hint button is
		// hidden.
		assertEquals("NILE", Play.text(game, R.id.question_text_view));
		assertEquals(View.INVISIBLE, game.findViewById(R.id.hint_button).getVisibility());
		assertTrue(Play.shown(game, R.id.answer_container) instanceof MessageFragment);
		assertTrue(Play.shown(game, R.id.keyboard_container) instanceof YippieFragment);
	}

	@Test
	public void wrongAnswerCountsOneIncorrectAttemptVibratesAndShakes() throws Exception {
		GameActivity game = Play.game("Rivers");
		Play.type(game, "NIL");
		// The last letter, then one more key on the full answer within 200 ms: one attempt.
		game.findViewById(R.id.a).performClick();
		game.findViewById(R.id.e).performClick();
		assertEquals(1, GlobalGameFunctions.getIncorrectAttempts(app()));
		assertEquals(0, GlobalGameFunctions.getScore(app()));
		// 500 ms is the vibration length set off by a wrong answer; the shake is checked only as
		// some animation started on the answer view.
		assertEquals(500, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertFalse(shadowOf((View) game.findViewById(R.id.answer_text_view)).getAnimations().isEmpty());
		// Running the looper 200 ms ahead lets the delayed reset after the wrong answer run, which
		// leaves incorrectUpdateFlag true.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(GlobalGameFunctions.incorrectUpdateFlag);
	}

	@Test
	public void playingThroughACategoryGrantsRewardsAndEndsInCongo() throws Exception {
		GameActivity game = Play.game("Rivers");
		String previous = null;
		// Rivers has seven questions, and one reward point comes with every third right answer, so
		// answered / 3 gives 0, 0, 1, 1, 1, 2, 2; the reward image shows only on answers 3 and 6.
		for (int answered = 1; answered <= 7; answered++) {
			// Each question differs from the one before, so a category never repeats a question
			// back to back.
			assertNotEquals(previous, GlobalGameFunctions.QUESTION_TEXT);
			assertTrue(Play.shown(game, R.id.keyboard_container) instanceof KeyboardFragment);
			previous = GlobalGameFunctions.QUESTION_TEXT;
			Play.type(game, previous);
			assertEquals(answered / 3, GlobalGameFunctions.readRewards(app()));
			boolean rewarded = answered % 3 == 0;
			assertEquals(rewarded ? View.VISIBLE : View.GONE,
					game.findViewById(R.id.message_image).getVisibility());
			if (rewarded) {
				assertEquals("Congratulations! You get 1 Reward Point", Play.text(game, R.id.message_text));
			}
			// The Yippie button moves on to the next question; the coin label shows the point
			// count after a leading space.
			Play.click(game, R.id.yippiebutton);
			assertEquals(" " + answered / 3, Play.text(game, R.id.coinlabel));
		}
		assertEquals(7, store().completedCategoryQuestions(RIVERS));
		// After the seventh answer no question is left, so the game starts CongoHybridActivity and
		// finishes itself.
		assertEquals(CongoHybridActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void lifelinesWithEnoughPoints() throws Exception {
		GameActivity game = Play.game("Rivers");
		// Price trace from 10 points: shuffle is free (10), clip costs 3 (7), hint costs 2 (5),
		// skip costs 5 (0).
		GlobalGameFunctions.incrementRewards(app(), 10);

		Play.click(game, R.id.shuffle_button);
		assertJumbleOf("NILE", Play.text(game, R.id.question_text_view));
		assertEquals(10, GlobalGameFunctions.readRewards(app()));

		Play.click(game, R.id.clip_button);
		Play.answerDialog(BUTTON_POSITIVE);
		// Clip fills in the first and last letter of each word and leaves dashes between them.
		assertEquals("N--E", Play.text(game, R.id.answer_text_view));
		assertEquals(7, GlobalGameFunctions.readRewards(app()));
		assertEquals(" 7", Play.text(game, R.id.coinlabel));

		Play.click(game, R.id.hint_button);
		Play.answerDialog(BUTTON_POSITIVE);
		assertEquals(5, GlobalGameFunctions.readRewards(app()));
		assertEquals("Longest river in Africa", Play.text(game, R.id.hint_text_view));
		Play.click(game, R.id.hint_fragment_button);
		assertTrue(Play.shown(game, R.id.answer_container) instanceof AnswerFragment);
		// Back from the hint the slots show "----" again, not the clipped "N--E".
		assertEquals("----", Play.text(game, R.id.answer_text_view));

		Play.click(game, R.id.skip_button);
		Play.answerDialog(BUTTON_POSITIVE);
		assertEquals(0, GlobalGameFunctions.readRewards(app()));
		assertEquals("NILE", Play.text(game, R.id.question_text_view));
		// Skip marks the question done in the store just as a right answer does, and shows the
		// answer with the Yippie screen.
		assertEquals(1, store().completedCategoryQuestions(RIVERS));
		assertTrue(Play.shown(game, R.id.answer_container) instanceof YippieFragment);
	}

	@Test
	public void paidLifelinesRefusedBelowTheirPriceOrOnNo() throws Exception {
		GameActivity game = Play.game("Rivers");
		int[] buttons = {R.id.hint_button, R.id.clip_button, R.id.skip_button};
		String[] prices = {"2", "3", "5"};
		// For each paid lifeline: with one point below the price a toast refuses and no dialog
		// opens; with exactly the price, answering No keeps the points; the price is then taken
		// back off, so the next button starts from zero. E.g. hint: 1 point gives "This requires 2
		// Reward Points", then 2 points and No still leave 2.
		for (int b = 0; b < buttons.length; b++) {
			// Clears the recorded dialogs, so a dialog left from an earlier button cannot pass as
			// the latest one.
			ShadowAlertDialog.reset();
			GlobalGameFunctions.incrementRewards(app(), Integer.parseInt(prices[b]) - 1);
			Play.click(game, buttons[b]);
			assertEquals("This requires " + prices[b] + " Reward Points", ShadowToast.getTextOfLatestToast());
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			GlobalGameFunctions.incrementRewards(app(), 1);
			Play.click(game, buttons[b]);
			Play.answerDialog(BUTTON_NEGATIVE);
			assertEquals(Integer.parseInt(prices[b]), GlobalGameFunctions.readRewards(app()));
			GlobalGameFunctions.incrementRewards(app(), -Integer.parseInt(prices[b]));
		}
		// None of the refused or declined lifelines touched the answer slots.
		assertEquals("----", Play.text(game, R.id.answer_text_view));

		// Vocabulary has no hints, so even with enough points the hint button only shows a toast
		// and opens no dialog.
		game = Play.start(GameActivity.class, Play.pickCategory(Play.menu(), "Vocabulary"));
		GlobalGameFunctions.incrementRewards(app(), 2);
		ShadowAlertDialog.reset();
		Play.click(game, R.id.hint_button);
		assertEquals("No hints available for Vocabulary", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void multiWordAnswerSlotsJumbleAndClip() throws Exception {
		Play.launch();
		// Marking these done leaves only multi-word countries open, and NEW ZEALAND comes up
		// first.
		for (int id : new int[] {1, 2, 3, 5, 6}) {
			store().updatePracticeQuestion(id); // the one-word countries
		}
		GameActivity game = Play.start(GameActivity.class, Play.pickCategory(Play.menu(), "Countries"));
		assertEquals("NEW ZEALAND", GlobalGameFunctions.QUESTION_TEXT);
		assertJumbleOf("NEW ZEALAND", Play.text(game, R.id.question_text_view));
		// Each letter gets a dash and the space between words stays, so 3 + 7 letters give "---
		// -------".
		assertEquals("--- -------", Play.text(game, R.id.answer_text_view));

		Play.type(game, "NEW");
		// Typed letters fill the slots left to right; Delete removes the last one filled, and
		// Delete with nothing filled gives a toast.
		assertEquals("NEW -------", Play.text(game, R.id.answer_text_view));
		Play.click(game, R.id.delete);
		assertEquals("NE- -------", Play.text(game, R.id.answer_text_view));
		Play.click(game, R.id.delete);
		Play.click(game, R.id.delete);
		assertEquals("--- -------", Play.text(game, R.id.answer_text_view));
		Play.click(game, R.id.delete);
		assertEquals("Oops! Nothing to Delete", ShadowToast.getTextOfLatestToast());
		Play.type(game, "NE");
		// Clear empties every slot at once.
		Play.click(game, R.id.clear);
		assertEquals("--- -------", Play.text(game, R.id.answer_text_view));
		Play.type(game, "N");
		assertEquals("N-- -------", Play.text(game, R.id.answer_text_view));

		GlobalGameFunctions.incrementRewards(app(), 3);
		Play.click(game, R.id.clip_button);
		Play.answerDialog(BUTTON_POSITIVE);
		// Clip on a partly typed answer still shows the first and last letter of each word and
		// dashes for the rest.
		assertEquals("N-W Z-----D", Play.text(game, R.id.answer_text_view));
	}

	@Test
	public void noQuestionLeftOpensCongoWhereTryAgainClearsOnlyThatCategory() throws Exception {
		Play.launch();
		// Ids 64 to 70 are all seven rivers; country id 1 is also marked so that Try Again can be
		// seen to clear Rivers and leave Countries at 1.
		for (int id = 64; id <= 70; id++) {
			store().updatePracticeQuestion(id); // every river
		}
		store().updatePracticeQuestion(1);
		GameActivity game = Play.start(GameActivity.class, Play.pickCategory(Play.menu(), "Rivers"));
		// With no river left the game state is false and the game finishes straight away after
		// starting Congo.
		assertFalse(GlobalGameFunctions.JUMBLE_GAME_STATE);
		assertTrue(game.isFinishing());
		Intent congoIntent = shadowOf(game).getNextStartedActivity();

		CongoHybridActivity congo = Play.start(CongoHybridActivity.class, congoIntent);
		// The category form of the top text shows that Congo was opened for a finished category.
		assertEquals(congo.getString(R.string.congrats_top_category), Play.text(congo, R.id.congrats_top));
		Play.click(congo, R.id.tryagain);
		assertEquals(0, store().completedCategoryQuestions(RIVERS));
		assertEquals(1, store().completedCategoryQuestions(0));
		assertEquals(GameActivity.class.getName(),
				shadowOf(congo).getNextStartedActivity().getComponent().getClassName());
		assertTrue(congo.isFinishing());

		// The same intent opens a second Congo to check that Back only closes it.
		congo = Play.start(CongoHybridActivity.class, congoIntent);
		Play.click(congo, R.id.back_congrats);
		assertTrue(congo.isFinishing());
	}

	@Test
	public void statusLineMuteCloseAndShare() throws Exception {
		GameActivity game = Play.game("Rivers");
		ImageButton mute = (ImageButton) game.findViewById(R.id.mutebutton);
		// Clears the record of played sounds, so only sounds from here on count.
		shadowOf(GlobalGameFunctions.jumblePool).clearPlayed();
		Play.click(game, R.id.mutebutton);
		// Mute is stored as 1 and unmute as 0, and the button's drawable changes with it.
		assertEquals(1, GlobalGameFunctions.isMute(app()));
		assertEquals(R.drawable.button_game_mute, shadowOf(mute.getDrawable()).getCreatedFromResId());
		Play.type(game, "NILE");
		assertFalse(shadowOf(GlobalGameFunctions.jumblePool).wasResourcePlayed(R.raw.right));
		Play.click(game, R.id.yippiebutton);
		Play.click(game, R.id.mutebutton);
		assertEquals(0, GlobalGameFunctions.isMute(app()));
		assertEquals(R.drawable.button_game_mute_off, shadowOf(mute.getDrawable()).getCreatedFromResId());
		Play.type(game, GlobalGameFunctions.QUESTION_TEXT);
		assertTrue(shadowOf(GlobalGameFunctions.jumblePool).wasResourcePlayed(R.raw.right));

		// Share goes from the game to FacebookActivity, whose view intent carries jumbleURL as its
		// u parameter.
		Play.click(game, R.id.facebook_button);
		Intent share = shadowOf(game).getNextStartedActivity();
		assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
		Activity facebook = Play.start(FacebookActivity.class, share);
		Intent web = shadowOf(facebook).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(GlobalGameFunctions.jumbleURL, web.getData().getQueryParameter("u"));
		assertTrue(facebook.isFinishing());
		// With activity checking on, a start that nothing can handle throws, so the second
		// FacebookActivity shows the toast and still finishes.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no browser
		assertTrue(Play.start(FacebookActivity.class, share).isFinishing());
		assertEquals("No browser found", ShadowToast.getTextOfLatestToast());

		// Close asks first: No keeps the game open, Yes finishes it.
		Play.click(game, R.id.closebutton);
		Play.answerDialog(BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		Play.click(game, R.id.closebutton);
		Play.answerDialog(BUTTON_POSITIVE);
		assertTrue(game.isFinishing());

		// A game started with no intent shows that Back opens the same exit question.
		game = Play.start(GameActivity.class, null);
		game.onBackPressed();
		Play.answerDialog(BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void jumbleAlertCloseModeOkFinishesCancelDismisses() throws Exception {
		Activity menu = Play.menu();
		// In close mode the negative button only dismisses the alert; the positive button
		// dismisses it and finishes the activity that owns it.
		JumbleAlert alert = new JumbleAlert(menu, JumbleAlert.CLOSE_DIALOG);
		alert.show();
		assertEquals("Are you sure?", ((android.widget.TextView) alert.findViewById(R.id.alert_title)).getText());
		alert.findViewById(R.id.negative).performClick();
		assertFalse(alert.isShowing());
		assertFalse(menu.isFinishing());
		alert = new JumbleAlert(menu, JumbleAlert.CLOSE_DIALOG);
		alert.show();
		alert.findViewById(R.id.positive).performClick();
		assertFalse(alert.isShowing());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void adSizeChosenByScreenWidth() throws Exception {
		// Default screen gives a 320 x 50 placement; a 500 dp wide screen gives width 480; an 800
		// dp wide screen gives 728 x 90. Each new GameActivity reads the width again.
		Play.game("Rivers");
		assertEquals(320, GlobalGameFunctions.placementWidth);
		assertEquals(50, GlobalGameFunctions.placementHeight);
		RuntimeEnvironment.setQualifiers("w500dp");
		Play.start(GameActivity.class, null);
		assertEquals(480, GlobalGameFunctions.placementWidth);
		RuntimeEnvironment.setQualifiers("w800dp");
		Play.start(GameActivity.class, null);
		assertEquals(728, GlobalGameFunctions.placementWidth);
		assertEquals(90, GlobalGameFunctions.placementHeight);
	}
}
