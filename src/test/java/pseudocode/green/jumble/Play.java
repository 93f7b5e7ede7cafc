/*
 * Helpers that every test chains to drive the app by taps. launch runs Splash until its loading
 * dialog closes; menu and start build activities through create, start and resume; click, type,
 * pickCategory and answerDialog each act and then run whatever the action posted to the main
 * looper. Tests that read the store call launch first, since the question table is filled during
 * that launch.
 */
package pseudocode.green.jumble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as a player does, from Splash on. */
final class Play {

	/**
	 * No instances: only static helpers.
	 */
	private Play() {
	}

	static void idle() {
		// Runs every task due now on the main looper, including those queued by the tasks it runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts Splash and waits until its loading dialog is gone. */
	static Splash launch() throws InterruptedException {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		// Polls every 10 ms, up to 1000 times (about 10 seconds), running main-looper tasks so the
		// end of loading can dismiss the dialog; returns even if it is still showing.
		for (int i = 0; loading.isShowing() && i < 1000; i++) {
			Thread.sleep(10);
			idle();
		}
		return splash;
	}

	static MenuLister menu() {
		return Robolectric.buildActivity(MenuLister.class).setup().get();
	}

	static Fragment shown(Activity activity, int container) {
		// Applies a commit just made by a tap, otherwise the lookup would still find the old
		// fragment.
		activity.getFragmentManager().executePendingTransactions();
		return activity.getFragmentManager().findFragmentById(container);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Answers the latest Yes/No (or Exit/Back to Game) question. */
	static void answerDialog(int button) {
		// The latest alert dialog must exist; with none, getLatestAlertDialog returns null and
		// this line throws.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/** Taps the category row with this title in the menu's category list. */
	static Intent pickCategory(MenuLister menu, String title) {
		click(menu, R.id.startgame);
		ListView list = (ListView) menu.findViewById(R.id.categorylist);
		for (int row = 0; row < list.getAdapter().getCount(); row++) {
			// Every row whose title matches is clicked; with no match no activity starts and null
			// is returned.
			if (((Item) list.getAdapter().getItem(row)).title.equals(title)) {
				list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
			}
		}
		return shadowOf(menu).getNextStartedActivity();
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup runs create, start and resume; idle then runs what they posted.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** Launches the app and opens a game in the category with this row title. */
	static GameActivity game(String title) throws InterruptedException {
		launch();
		return start(GameActivity.class, pickCategory(menu(), title));
	}

	/** Taps the letter keys of the text; spaces are skipped, as the answer slots skip them. */
	static void type(Activity game, String text) {
		// Each letter, lower-cased, names the key's view id, e.g. 'n' gives R.id.n; any other
		// character needs a view with that id too.
		for (char letter : text.toLowerCase().toCharArray()) {
			if (letter != ' ') {
				click(game, game.getResources().getIdentifier(String.valueOf(letter), "id",
						game.getPackageName()));
			}
		}
	}
}
