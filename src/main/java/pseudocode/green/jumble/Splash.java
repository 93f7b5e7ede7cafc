package pseudocode.green.jumble;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;

import com.millennialmedia.android.MMSDK;

/**
 * Launch screen. It stores the global context, screen-derived sizes, fonts and sounds, makes sure
 * the question database is current, then opens MenuLister.
 */
public class Splash extends Activity {

	/** Dimensions of current display on which the application is running */
	Display display;
	Point size = new Point();

	/** Used for hiding the action bar and the status bar */
	ActionBar actionBar;
	View view;

	/** Database access object */
	PersistantDataHandler persistantDataHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Set before anything else, because other screens pass GAME_CONTEXT when playing sounds
		// and reading rewards. The application context outlives this activity.
		GlobalGameFunctions.GAME_CONTEXT = getApplicationContext();

		MMSDK.initialize(this);

		GlobalGameFunctions.SHOW_AD = false;

		// Get the dimensions of the device screen
		updateDisplayParameters();
		// Init fonts
		initializeFonts();
		loadSounds();

		// Stays on screen until the worker thread below posts message 0.
		final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");

		// Created on the main thread, so handleMessage runs there and may dismiss the dialog.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					pd.dismiss();

					// By now the worker thread has assigned persistantDataHandler, since it sends
					// the message only after finishing its database work.
					persistantDataHandler.close();

					Thread thread = new Thread() {

						@Override
						public void run() {
							try {
								// A 2 second pause after loading before the menu opens. Any
								// exception, including interruption, skips opening the menu.
								sleep(2000);
								startMenuActivity();
							} catch (Exception e) {
							}
						}

					};
					thread.start();
				}
			}

		};
		Thread thread = new Thread() {

			@Override
			public void run() {

				// The database is rebuilt when it is empty or its stored version is not
				// DATABASE_VERSION. Storing it afterwards lets later launches skip the rebuild.
				persistantDataHandler = new PersistantDataHandler(
						getApplicationContext());
				// Rebuild the database when it is empty or its stored version is outdated
				if (persistantDataHandler.totalQuestions() == 0
						|| GlobalGameFunctions
								.readDbVersion(getApplicationContext()) != PersistantDataHandler.DATABASE_VERSION) {
					persistantDataHandler.updateDatabase();
					GlobalGameFunctions.updateDbVersion(
							getApplicationContext(), PersistantDataHandler.DATABASE_VERSION);
				}
				handler.sendEmptyMessage(0);
			}
		};

		thread.start();
	}

	/**
	 * Method is called when activity gets visible. Here the status bar is
	 * hidden to increase the display area of the activity.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		actionBar = getActionBar();

		view = getWindow().getDecorView();
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		actionBar.hide();
	}

	/** Hides the status bar when activity resumes */
	@Override
	protected void onResume() {
		super.onResume();

		// Reuses view and actionBar assigned in onStart, which always runs before onResume.
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		actionBar.hide();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.finish();
	}

	/** back key event handler */
	@Override
	public void onBackPressed() {
		// Do not call base class.
	}

	private void startMenuActivity() {
		Intent transition = new Intent(this, MenuLister.class);
		startActivity(transition);
		finish();
	}

	/** Update the display parameters for setting button sizes */
	private void updateDisplayParameters() {
		display = getWindowManager().getDefaultDisplay();
		display.getSize(size);

		// Example on a 1080x1920 screen: big buttons 918x192, small buttons 486x192, keyboard keys
		// 106 wide and 226 high. The question and answer fragments are 567 high and the keyboard
		// fragment 699. These use size.y-30 = 1890.
		GlobalGameFunctions.bigButtonHeight = ((10 * size.y) / 100);
		GlobalGameFunctions.bigButtonWidth = ((85 * size.x) / 100);
		GlobalGameFunctions.smallButtonHeight = ((10 * size.y) / 100);
		GlobalGameFunctions.smallButtonWidth = ((45 * size.x) / 100);
		GlobalGameFunctions.keyboardButtonWidth = (size.x / 10) - 2;

		GlobalGameFunctions.questionFragmentHeight = (((size.y - 30) * 30) / 100);
		GlobalGameFunctions.answerFragmentHeight = (((size.y - 30) * 30) / 100);
		GlobalGameFunctions.keyboardFragmentHeight = (((size.y - 30) * 37) / 100);
		GlobalGameFunctions.keyboardButtonHeight = (((size.y - 30) * 12) / 100);

		// Game buttons come out taller than wide. On a 1080 wide screen that is 180 high by 154
		// wide.
		GlobalGameFunctions.gameButtonHeight = size.x / 6;
		GlobalGameFunctions.gameButtonWidth = size.x / 7;
	}

	/**
	 * Initialises custom fonts for linking them to appropriate displays
	 * throughout application
	 */
	private void initializeFonts() {
		GlobalGameFunctions.normalText = Typeface.createFromAsset(getAssets(),
				"fonts/normal_text.ttf");
		GlobalGameFunctions.answerText = Typeface.createFromAsset(getAssets(),
				"fonts/answer_text.ttf");
		GlobalGameFunctions.questionText = Typeface.createFromAsset(getAssets(),
				"fonts/question_text.ttf");
		GlobalGameFunctions.headingText = Typeface.createFromAsset(getAssets(),
				"fonts/heading_text.otf");
		GlobalGameFunctions.buttonText = Typeface.createFromAsset(getAssets(),
				"fonts/button_text.otf");
		GlobalGameFunctions.jumbleText = Typeface.createFromAsset(getAssets(),
				"fonts/jumble_text.ttf");
		GlobalGameFunctions.hiddenText = Typeface.createFromAsset(getAssets(),
				"fonts/hidden_font.ttf");
	}

	/**
	 * Load all sounds to a pool of sounds
	 */
	private void loadSounds() {
		// The returned sound IDs are stored globally and passed to playSound later, all with
		// priority 1.
		GlobalGameFunctions.CORRECT_SOUND = GlobalGameFunctions.jumblePool
				.load(this, R.raw.right, 1);
		GlobalGameFunctions.INCORRECT_SOUND = GlobalGameFunctions.jumblePool
				.load(this, R.raw.wrong, 1);
		GlobalGameFunctions.HINT_SOUND = GlobalGameFunctions.jumblePool.load(
				this, R.raw.hint, 1);
		GlobalGameFunctions.HINT_SOUND = GlobalGameFunctions.jumblePool.load(
				this, R.raw.hint, 1);
		GlobalGameFunctions.SKIP_SOUND = GlobalGameFunctions.jumblePool.load(
				this, R.raw.skip, 1);
		GlobalGameFunctions.CLIP_SOUND = GlobalGameFunctions.jumblePool.load(
				this, R.raw.clip, 1);
		GlobalGameFunctions.SHUFFLE_SOUND = GlobalGameFunctions.jumblePool
				.load(this, R.raw.shuffle, 1);
	}
}
