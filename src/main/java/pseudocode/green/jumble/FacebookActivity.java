/*
 * Builds a view intent for a web share page that carries the game's link as its URL-encoded u
 * parameter, starts it through the system, and closes itself whatever the outcome.
 */
package pseudocode.green.jumble;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opened by the share button of the status line. Hands the store link of the game to Facebook's
 * web share page through the system, or says that no browser can take it, then closes.
 */
public class FacebookActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent share = new Intent(Intent.ACTION_VIEW);
		// Uri.encode escapes the link's own ':', '/' and '?', so the whole link stays one u value
		// and getQueryParameter("u") reads it back unchanged.
		share.setData(Uri.parse("https://www.facebook.com/sharer/sharer.php?u="
				+ Uri.encode(GlobalGameFunctions.jumbleURL)));
		try {
			startActivity(share);
		} catch (ActivityNotFoundException e) {
			GlobalGameFunctions.showToast("No browser found");
		}
		// Runs after both the started and the failed case, so the screen never stays open.
		finish();
	}
}
