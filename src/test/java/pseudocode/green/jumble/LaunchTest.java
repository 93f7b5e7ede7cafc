/*
 * Checks what Splash sets up before it opens the menu: the app context, the keyboard key width,
 * every font, six distinct sound ids and a question table that matches the questions.txt asset
 * line by line and category by category. A second test covers when a launch rebuilds that table.
 */
package pseudocode.green.jumble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchLoadsFontsSoundsAndQuestionsThenOpensTheMenu() throws Exception {
		Splash splash = Play.launch();
		assertEquals("Loading...",
				((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
		assertEquals(splash.getApplicationContext(), GlobalGameFunctions.GAME_CONTEXT);
		Point size = new Point();
		splash.getWindowManager().getDefaultDisplay().getSize(size);
		// Key width is one tenth of the screen width minus 2, so ten keys fit a row: a 480-pixel
		// screen gives 46.
		assertEquals(size.x / 10 - 2, GlobalGameFunctions.keyboardButtonWidth);
		for (Typeface font : new Typeface[] {GlobalGameFunctions.normalText, GlobalGameFunctions.answerText,
				GlobalGameFunctions.questionText, GlobalGameFunctions.headingText, GlobalGameFunctions.buttonText,
				GlobalGameFunctions.jumbleText, GlobalGameFunctions.hiddenText}) {
			assertNotNull(font);
		}
		// A set of six means each sound effect was loaded under its own id.
		assertEquals(6, new HashSet<>(Arrays.asList(GlobalGameFunctions.CORRECT_SOUND,
				GlobalGameFunctions.INCORRECT_SOUND, GlobalGameFunctions.HINT_SOUND, GlobalGameFunctions.SKIP_SOUND,
				GlobalGameFunctions.CLIP_SOUND, GlobalGameFunctions.SHUFFLE_SOUND)).size());

		// Each asset line is tab-separated with the category index, 0 to 9, in its second field;
		// every category needs at least five questions, and its count must equal the table's.
		int[] perCategory = new int[10];
		int lines = 0;
		BufferedReader bank = new BufferedReader(new InputStreamReader(splash.getAssets().open("questions.txt")));
		for (String line; (line = bank.readLine()) != null; lines++) {
			perCategory[Integer.parseInt(line.split("\t")[1])]++;
		}
		PersistantDataHandler store = new PersistantDataHandler(splash);
		assertEquals(lines, store.totalQuestions());
		for (int category = 0; category < 10; category++) {
			assertTrue(perCategory[category] >= 5);
			assertEquals(perCategory[category], store.totalCategoryQuestions(category));
		}
		// A launch leaves the stored version at 6, the value the rebuild test compares against.
		assertEquals(6, GlobalGameFunctions.readDbVersion(splash));

		Intent next = null;
		// Up to 100 rounds of 50 ms, about 5 seconds, for Splash's timed start of the menu.
		for (int wait = 0; next == null && wait < 100; wait++) {
			Thread.sleep(50);
			Play.idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MenuLister.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		MenuLister menu = Play.start(MenuLister.class, next);
		assertTrue(Play.shown(menu, R.id.menu_container) instanceof MainMenuFragment);
	}

	@Test
	public void tableRebuiltOnlyWhenEmptyOrOfAnotherVersion() throws Exception {
		Splash splash = Play.launch();
		PersistantDataHandler store = new PersistantDataHandler(splash);
		for (int id = 1; id <= store.totalQuestions(); id++) {
			store.updateGameQuestion(id);
		}
		// Same version and a full table: the launch keeps the rows, so every question is still
		// marked and arcade finds none.
		Play.launch();
		store.fetchArcadeQuestion();
		assertFalse(store.getGameState());

		// Setting version 5 makes the next launch rebuild the table, which clears the marks and
		// writes 6 back.
		GlobalGameFunctions.updateDbVersion(splash, 5);
		Play.launch();
		store.fetchArcadeQuestion();
		assertTrue(store.getGameState());
		assertEquals(6, GlobalGameFunctions.readDbVersion(splash));
	}
}
