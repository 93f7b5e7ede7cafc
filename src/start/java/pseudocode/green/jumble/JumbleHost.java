/*
 * Runs the single launch test through JUnit from a plain main method and exits with a code that
 * reflects its outcome. The test walks the app's start and prints the visible texts of each
 * window, depth first.
 */
package pseudocode.green.jumble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app in Robolectric, which stands in for Android. It launches Splash, lets its
 * loading and 2-second wait run, opens the MenuLister that Splash started and prints each screen
 * with the texts it shows. Not part of the test suite: mvn -B -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class JumbleHost {

	public static void main(String[] args) {
		// runClasses honours @RunWith, so the test runs under RobolectricTestRunner and needs no
		// device.
		Result result = JUnitCore.runClasses(JumbleHost.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Exit code 0 only when every test passed, so a script can tell failure apart; the failure
		// traces are already on stderr.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws InterruptedException {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		print("Splash", splash.getWindow().getDecorView());
		// The loading dialog has its own window, outside the activity's decor view, so it is
		// printed separately.
		Dialog loading = ShadowDialog.getLatestDialog();
		print("Splash dialog", loading.getWindow().getDecorView());

		Intent next = null;
		// Up to 600 rounds of 50 ms, about 30 seconds: the real sleep lets Splash's background
		// loading go on, idle() runs what it posted to the main looper, and the loop ends once
		// Splash has started an activity.
		for (int wait = 0; next == null && wait < 600; wait++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		if (next == null) {
			throw new AssertionError("Splash opened no screen");
		}
		// Builds MenuLister from the very intent Splash sent, then idles so the fragment added in
		// onCreate is attached before printing.
		Activity menu = Robolectric.buildActivity(MenuLister.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		print(menu.getClass().getSimpleName(), menu.getWindow().getDecorView());
	}

	private static void print(String screen, View root) {
		System.out.println("== " + screen);
		printTexts(root);
	}

	private static void printTexts(View view) {
		// A view that is invisible or gone is skipped along with all its children, so only what a
		// player would see is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString();
			// Empty texts, such as blank labels, are left out of the listing.
			if (!text.isEmpty()) {
				System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
