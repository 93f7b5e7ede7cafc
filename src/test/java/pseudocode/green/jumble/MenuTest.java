/*
 * Drives the menu screen through taps. The main buttons swap their screens into menu_container and
 * Back returns to the main menu. A hidden row of share, rate and mail buttons shows for five
 * seconds. The category list is alphabetical with progress and colours, and the scores screen
 * shows eight figures worked out from the stored attempts and marks.
 */
package pseudocode.green.jumble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void menuButtonsShowTheirScreensAndBackReturnsToTheMenu() throws Exception {
		Play.launch();
		// Button b opens screens[b]; each pass uses a new MenuLister, so no pass depends on the
		// back stack left by the one before.
		int[] buttons = {R.id.startgame, R.id.howto, R.id.scorelister, R.id.about};
		Class<?>[] screens = {CategorySelectorFragment.class, HowToFragment.class, ScoreListerFragment.class,
				AboutFragment.class};
		for (int b = 0; b < buttons.length; b++) {
			MenuLister menu = Play.menu();
			Play.click(menu, buttons[b]);
			Fragment screen = Play.shown(menu, R.id.menu_container);
			assertEquals(screens[b], screen.getClass());
			// Down and up are both sent to the fragment's own view, as a real key press does; the
			// return to MainMenuFragment shows that view handles Back.
			screen.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			screen.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertTrue(Play.shown(menu, R.id.menu_container) instanceof MainMenuFragment);
		}
	}

	@Test
	public void hiddenRowShowsForFiveSecondsAndSharesRatesAndMails() throws Exception {
		Play.launch();
		MenuLister menu = Play.menu();
		View row = menu.findViewById(R.id.menu_sn_cont);
		assertEquals(View.INVISIBLE, row.getVisibility());
		// The tap shows the row and hides the hider; five seconds on the looper clock swap them
		// back.
		Play.click(menu, R.id.menu_sn_hider);
		assertEquals(View.VISIBLE, row.getVisibility());
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.menu_sn_hider).getVisibility());

		Play.click(menu, R.id.share_button);
		// Share goes through a chooser around a send intent whose text contains the store link.
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(GlobalGameFunctions.jumbleURL));
		Play.click(menu, R.id.rate_button);
		// Rate opens a market: URI for the app's package.
		assertEquals("market://details?id=pseudocode.green.jumble",
				shadowOf(menu).getNextStartedActivity().getDataString());
		Play.click(menu, R.id.feedback_button);
		Intent mail = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// A bare mailto: address with SENDTO only matches mail apps; the subject names the game.
		assertEquals("mailto:", mail.getDataString());
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Jumble"));
		// On a device with no store or mail app the taps say so and the menu stays.
		shadowOf(menu.getApplication()).checkActivities(true);
		Play.click(menu, R.id.rate_button);
		assertEquals("No store app found", ShadowToast.getTextOfLatestToast());
		Play.click(menu, R.id.feedback_button);
		assertEquals("No mail app found", ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.INVISIBLE, row.getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_sn_hider).getVisibility());
	}

	@Test
	public void categoryRowsAreAlphabeticalWithCountsAndColoursAndOpenTheGame() throws Exception {
		Play.launch();
		// Marking NILE done makes the Rivers row show 1/7 with progress 1.
		new PersistantDataHandler(RuntimeEnvironment.getApplication()).updatePracticeQuestion(64); // NILE
		MenuLister menu = Play.menu();
		Intent game = Play.pickCategory(menu, "Flora & Fauna");
		// List rows are alphabetical while store indices differ: "Flora & Fauna" is row 2 but
		// category 6.
		assertEquals(6, GlobalGameFunctions.JUMBLE_CATEGORY);
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());

		ListView list = (ListView) menu.findViewById(R.id.categorylist);
		String[] titles = {"Countries", "Famous People", "Flora & Fauna", "Global Companies", "Historical Places",
				"Human Body", "Movies", "Rivers", "Science & Technology", "Vocabulary"};
		int[] colours = {R.drawable.sel_blue_button, R.drawable.sel_green_button, R.drawable.sel_yellow_button,
				R.drawable.sel_pink_button, R.drawable.sel_purple_button};
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int row = 0; row < titles.length; row++) {
			View view = list.getAdapter().getView(row, null, list);
			assertEquals(titles[row], ((TextView) view.findViewById(R.id.list_title)).getText());
			// Row 7 is Rivers, the only row with a completed question.
			assertEquals(row == 7 ? "1/7" : "0/7",
					((TextView) view.findViewById(R.id.list_progress_text)).getText());
			assertEquals(row == 7 ? 1 : 0, ((ProgressBar) view.findViewById(R.id.list_progress_bar)).getProgress());
			// Backgrounds cycle every five rows, so row 5 gets blue again.
			assertEquals(colours[row % 5], shadowOf(view.getBackground()).getCreatedFromResId());
		}
		Play.pickCategory(Play.menu(), "Science & Technology");
		// The row title "Science & Technology" maps to index 5, although getCategoryText(5) gives
		// a shorter name.
		assertEquals(5, GlobalGameFunctions.JUMBLE_CATEGORY);

		// After a game the list asks the ad stand-in for one interstitial.
		Play.start(GameActivity.class, game);
		assertTrue(GlobalGameFunctions.SHOW_AD);
		Play.click(Play.menu(), R.id.startgame);
		assertFalse(GlobalGameFunctions.SHOW_AD);
	}

	@Test
	public void scoresShowTheFiguresAndZeroPercentWithoutAttempts() throws Exception {
		Play.launch();
		MenuLister menu = Play.menu();
		Play.click(menu, R.id.scorelister);
		int[] figures = {R.id.score_ame, R.id.score_cae, R.id.score_iae, R.id.score_pcte, R.id.score_tqe,
				R.id.score_cqe, R.id.score_rqe, R.id.score_pcde};
		// With no attempts the percentages show 0 rather than failing on a zero divisor; 70 is the
		// question total, and it is also the remaining count.
		String[] none = {"0", "0", "0", "0", "70", "0", "70", "0"};
		for (int f = 0; f < figures.length; f++) {
			assertEquals(none[f], Play.text(menu, figures[f]));
		}

		GlobalGameFunctions.incrementCorrectAttempts(menu);
		GlobalGameFunctions.incrementCorrectAttempts(menu);
		GlobalGameFunctions.incrementIncorrectAttempts(menu);
		for (int id = 1; id <= 7; id++) {
			new PersistantDataHandler(menu).updatePracticeQuestion(id);
		}
		// A new MenuLister so the scores screen reads the updated values.
		menu = Play.menu();
		Play.click(menu, R.id.scorelister);
		// Two right out of three attempts gives 66, cut off rather than rounded; 7 of 70 completed
		// gives 10; 70 minus 7 leaves 63.
		String[] played = {"3", "2", "1", "66", "70", "7", "63", "10"};
		for (int f = 0; f < figures.length; f++) {
			assertEquals(played[f], Play.text(menu, figures[f]));
		}
	}

	@Test
	public void aboutAndHowToShowTheirTexts() throws Exception {
		Play.launch();
		MenuLister menu = Play.menu();
		Play.click(menu, R.id.about);
		// Both screens show their heading and their text from string resources.
		assertEquals("The Jumble", Play.text(menu, R.id.about_app_title));
		assertEquals(menu.getString(R.string.about_version), Play.text(menu, R.id.about_version));
		menu = Play.menu();
		Play.click(menu, R.id.howto);
		assertEquals("Hint", Play.text(menu, R.id.how_to_hint_head));
		assertEquals(menu.getString(R.string.how_to_hint), Play.text(menu, R.id.how_to_hint));
	}
}
