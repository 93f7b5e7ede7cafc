/*
 * Shows the menu in full screen. onCreate places the first fragment once, and onStart and onResume
 * both hide the status bar and the action bar, so they are hidden again each time the screen
 * returns to the front.
 */
package pseudocode.green.jumble;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Menu screen opened by Splash. It shows MainMenuFragment in menu_container, which the menu's
 * fragments then replace with one another.
 */
public class MenuLister extends Activity {

	/** Used for hiding the action bar and the status bar */
	ActionBar actionBar;
	View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_lister);
		getFragmentManager().beginTransaction()
				.add(R.id.menu_container, new MainMenuFragment()).commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		actionBar = getActionBar();
		view = getWindow().getDecorView();
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		actionBar.hide();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// view and actionBar are set in onStart, which the activity lifecycle always runs before
		// onResume, so both are assigned by the time this line runs.
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		actionBar.hide();
	}
}
