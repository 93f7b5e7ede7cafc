/*
 * Shows the in-game status bar: a score label and a coin label filled from GlobalGameFunctions,
 * plus mute, close and Facebook buttons. The host can refresh both labels through the public
 * setters once the view exists. The close button opens a confirmation dialog whose Exit choice
 * finishes the activity. Each resume hides the action bar and sets the window fullscreen.
 */
package pseudocode.green.jumble;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public class StatusLineFragment extends Fragment {
	
	ActionBar actionBar;
	View view;
	ImageButton muteButton;
	ImageButton closeButton;
	ImageButton facebookButton;
	
	TextView rewardLabel;
	TextView score_category_label;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflate the layout for this fragment
		final View view = inflater.inflate(R.layout.status_line_fragment, container, false);		
		
		muteButton = (ImageButton) view.findViewById(R.id.mutebutton);
		// Must follow the lookup above, since updateMuteButton draws into muteButton.
		updateMuteButton();
		score_category_label = (TextView) view.findViewById(R.id.score_category_label);
		score_category_label.setText("Score: " + GlobalGameFunctions.getScore(GlobalGameFunctions.GAME_CONTEXT));
		
		rewardLabel = (TextView) view.findViewById(R.id.coinlabel);
		rewardLabel.setText(" " + GlobalGameFunctions.readRewards(GlobalGameFunctions.GAME_CONTEXT));
		
		//ActionBar Mute Button - Mutes or Unmutes the game

		muteButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Toggle the stored mute setting first, then redraw so the icon matches the new
				// value.
				GlobalGameFunctions.toggleMute(getActivity());
				updateMuteButton();
				
			}	
		});
		
		closeButton = (ImageButton) view.findViewById(R.id.closebutton);
		closeButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				onClosePressed();
				
			}	
		});
		
		facebookButton = (ImageButton) view.findViewById(R.id.facebook_button);
		facebookButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Opens FacebookActivity on top of the current activity without finishing it.
				Intent i = new Intent(getActivity(), FacebookActivity.class);
				startActivity(i);
				
			}	
		});

		return view;
	}
	
	/**
	 * isMute returns an int: 0 picks the mute-off icon, and any other value picks the mute icon.
	 */
	private void updateMuteButton(){
		if(GlobalGameFunctions.isMute(getActivity()) == 0){
			muteButton.setImageResource(R.drawable.button_game_mute_off);
		} else {
			muteButton.setImageResource(R.drawable.button_game_mute);
		}
	}
	
	/**
	 * Usable only after onCreateView has run; before that the label field is null.
	 */
	public void setRewardLabel(int coins){
		rewardLabel.setText(" " + coins);
	}
	
	/**
	 * Adds the same "Score: " prefix that onCreateView uses, so a refresh keeps the format.
	 */
	public void setScore_category_label(String score){
		score_category_label.setText("Score: " + score);
	}
	
	public void onClosePressed(){
		// setCancelable(false) below stops back or an outside touch from closing the dialog, so
		// the player must pick one of the two buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		builder.setPositiveButton("Exit", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				getActivity().finish();
				
			}			
		});

		builder.setNegativeButton("Back to Game", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Calling onResume directly reapplies the fullscreen flag and hides the action bar
				// again, without a real lifecycle resume.
				StatusLineFragment.this.onResume();
				
			}			
		});
		
	
	
		builder.setMessage("\nDo you want to stop playing?\n");
		builder.setCancelable(false);
		
		builder.show();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Repeated on every resume so the hidden bar and fullscreen flag are applied again
		// whenever the fragment comes back.
		actionBar = getActivity().getActionBar();
		view = getActivity().getWindow().getDecorView();
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		actionBar.hide();		

	}

}
