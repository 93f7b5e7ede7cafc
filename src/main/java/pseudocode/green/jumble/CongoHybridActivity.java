/*
 * Shows a congratulation screen with fixed text strings and two buttons. Back closes the screen.
 * Try again clears the category's progress through PersistantDataHandler, starts GameActivity and
 * closes this screen. The activity hides the action bar and sets the full-screen flag in onStart,
 * then sets both again in onResume.
 */
package pseudocode.green.jumble;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class CongoHybridActivity extends Activity {
	PersistantDataHandler persistantDataHandler;
	ActionBar actionBar;
	TextView headTextView;
	TextView topTextView, bottomTextView;
	Button tryAgainButton, backButton;
	ViewGroup.LayoutParams tryAgainParams, backButtonParams;
	View view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_congo_hybrid);		
		
		headTextView = (TextView) findViewById(R.id.head_text);
		headTextView.setTypeface(GlobalGameFunctions.headingText);
		
		topTextView = (TextView) findViewById(R.id.congrats_top);
		topTextView.setTypeface(GlobalGameFunctions.normalText);
		
		bottomTextView = (TextView) findViewById(R.id.congrats_bottom);
		bottomTextView.setTypeface(GlobalGameFunctions.normalText);
		
		backButton = (Button) findViewById(R.id.back_congrats);
		// The layout params are changed in place in onCreate, before the first layout pass reads
		// them, so no separate setLayoutParams call is made.
		backButtonParams = backButton.getLayoutParams();
		backButtonParams.height = GlobalGameFunctions.smallButtonHeight;
		backButtonParams.width = GlobalGameFunctions.smallButtonWidth;
		backButton.setTypeface(GlobalGameFunctions.buttonText);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
				overridePendingTransition(R.anim.activity_animator_out, R.anim.activity_animator_in);	
			}
		});
		
		tryAgainButton = (Button)findViewById(R.id.tryagain);
		tryAgainParams = tryAgainButton.getLayoutParams();
		tryAgainParams.height = GlobalGameFunctions.smallButtonHeight;
		tryAgainParams.width = GlobalGameFunctions.smallButtonWidth;
		tryAgainButton.setTypeface(GlobalGameFunctions.buttonText);
		tryAgainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tryAgain();
				overridePendingTransition(R.anim.activity_animator_out, R.anim.activity_animator_in);		
			}
		});
		
		topTextView.setText(R.string.congrats_top_category);
		bottomTextView.setText(R.string.congrats_bottom_category);
		backButton.setVisibility(View.VISIBLE);
		
		// Created last, but it is used only from the try-again click, and no click can arrive
		// before onCreate returns.
		persistantDataHandler = new PersistantDataHandler(this);
	}
	
	private void tryAgain(){
		// The category is reset before GameActivity starts, so the new game sees cleared progress.
		// finish keeps this screen from coming back on back.
		persistantDataHandler.resetCategory();
		startActivity(new Intent(CongoHybridActivity.this , GameActivity.class));
		CongoHybridActivity.this.finish();
	}
	
	private void goBack(){
		CongoHybridActivity.this.finish();
		overridePendingTransition(R.anim.activity_animator_out, R.anim.activity_animator_in);
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		
		// actionBar and view are set here and reused in onResume; the lifecycle always runs
		// onStart before onResume.
		actionBar = getActionBar();
		
		view = getWindow().getDecorView();
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		actionBar.hide(); 
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		// Applied again on each resume, so full screen returns after another screen has been
		// shown.
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		actionBar.hide();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	public void onBackPressed(){
		// Back does not call super.onBackPressed(). It closes the screen with finish(), and the
		// system then runs onDestroy().
		CongoHybridActivity.this.finish();
		overridePendingTransition(R.anim.activity_animator_out, R.anim.activity_animator_in);		
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		finish();
	}

}
