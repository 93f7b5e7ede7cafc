/*
 * Shows the player's answer as a row of dashes with one dash per letter and spaces kept where the
 * question has them, then fills it letter by letter from typed characters. answerTextViewCounter
 * is the index of the last filled position, and -1 means nothing is typed; delete, clear and
 * update all move it in step with the text. Once the last position is filled, matchAnswer compares
 * the text with the question, ignoring case. A correct answer updates the shared scores, calls
 * back into the host activity through FlagMarker, and replaces the keyboard and answer areas. A
 * wrong answer gives feedback at most once per 200 ms.
 */
package pseudocode.green.jumble;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.RequestListener;

public class AnswerFragment extends Fragment{
	/**
	 * Its text always has the same length as GlobalGameFunctions.QUESTION_TEXT, because
	 * displayCrosses builds it from that string and the other methods only overwrite characters in
	 * place.
	 */
	private TextView answerTextView;
	private int answerTextViewCounter;
	private Animation shakeTextView;
	private FlagMarker flagMarker;
	
	// Shows an interstitial ad once the counter reaches 25, otherwise counts up
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.answer_fragment, container, false);
		// Starts empty, so the first typed letter goes to index 0.
		answerTextViewCounter = -1;
		answerTextView = (TextView) view.findViewById(R.id.answer_text_view);
		answerTextView.setTypeface(GlobalGameFunctions.answerText);
		// The shake animation is loaded once here and reused for every wrong answer.
		shakeTextView = AnimationUtils.loadAnimation(this.getActivity(), R.anim.button_shake);
		
		// Sets up interstitial
		if(GlobalGameFunctions.interstitialCounter >= GlobalGameFunctions.NO_COUNT_INTERSTITIAL){
			// The listener displays the ad only after the fetch completes, so it shows
			// asynchronously and not during onCreateView.
			final MMInterstitial interstitial = new MMInterstitial(getActivity().getApplicationContext());
			MMRequest request = new MMRequest();
			interstitial.setMMRequest(request);
			interstitial.setApid("YOUR_MM_APID");
			interstitial.setListener(new RequestListener.RequestListenerImpl() {
				@Override
				public void requestCompleted(MMAd mmAd) {
					interstitial.display();
				}
			});
			interstitial.fetch();
			// Reset to 0 so the count starts again after each ad request.
			GlobalGameFunctions.interstitialCounter = 0;
		}else{
			GlobalGameFunctions.interstitialCounter++;
		}	
		displayCrosses();
		return view;
	}
	
	public void deleteFromAnswerTextView(){
		// At -1 there is no letter to remove, so only a toast is shown.
		if(answerTextViewCounter == -1){
			GlobalGameFunctions.showToast("Oops! Nothing to Delete");
		}else{
			String tempString;
			tempString = answerTextView.getText().toString();
			char[] tempArray = tempString.toCharArray();
			// The counter rests on a space when updateAnswerTextView skipped over it. With "AB
			// CD", typing A and B leaves the counter at 2 (the space); delete then steps to 1,
			// turns B into '-', and leaves the counter at 0.
			if(tempArray[answerTextViewCounter] == ' '){
				answerTextViewCounter--;
				tempArray[answerTextViewCounter--] = '-';
				
			}else{
				tempArray[answerTextViewCounter--] = '-';
			}
			tempString = String.valueOf(tempArray);
			answerTextView.setText(tempString);
		}
	}
	
	public void clearAnswerTextView(){
		displayCrosses();
		// The counter must go back to -1 together with the dashes, or the next letter would land
		// after the old position.
		answerTextViewCounter = -1;
	}
	
	public void updateAnswerTextView(char localChar){
		String tempString;
		// Pre-increment, so the counter points at the slot this character fills.
		answerTextViewCounter++;
		if(answerTextViewCounter < GlobalGameFunctions.QUESTION_TEXT.length()){
			tempString = answerTextView.getText().toString();
			char[] tempArray = tempString.toCharArray();
			tempArray[answerTextViewCounter] = localChar;
			if(answerTextViewCounter < (GlobalGameFunctions.QUESTION_TEXT.length()-1)){
				// The counter skips a following space so the next letter lands after it: for "AB
				// CD", typing B at index 1 moves the counter to 2.
				if(GlobalGameFunctions.QUESTION_TEXT.charAt(answerTextViewCounter+1) == ' '){
					answerTextViewCounter++;
				}			
			}
			tempString = String.valueOf(tempArray);
			answerTextView.setText(tempString);
		}else{
			// The counter has run past the end because the answer is already full. The answer is
			// checked again, and the counter steps back to the last index. The check below then
			// calls matchAnswer a second time. On a wrong answer, incorrectUpdateFlag, cleared by
			// the first call, stops the second call from repeating the penalty.
			matchAnswer();
			answerTextViewCounter--;
		}
		if(answerTextViewCounter == (GlobalGameFunctions.QUESTION_TEXT.length()-1)){
			matchAnswer();
		}
	}

	/**
	 * For "AB CD" this builds "-- --".
	 */
	private void displayCrosses(){
		String tempString = new String();
		for(int i = 0; i < GlobalGameFunctions.QUESTION_TEXT.length(); i++){
			if(GlobalGameFunctions.QUESTION_TEXT.charAt(i) == ' '){
				tempString += " ";
			}else{
				tempString += "-";
			}
		}
		answerTextView.setText(tempString);
	}

	/**
	 * Sets the text only and leaves answerTextViewCounter unchanged; setAnswerTextViewCounter has
	 * to be called separately to keep the two in step.
	 */
	public void setAnswer(String value){
		answerTextView.setText(value);
	}

	private void matchAnswer(){
		// Both sides are upper-cased, so letter case never causes a mismatch.
		if(answerTextView.getText().toString().toUpperCase().equals(GlobalGameFunctions.QUESTION_TEXT.toUpperCase()))
		{
			GlobalGameFunctions.playSound(GlobalGameFunctions.GAME_CONTEXT, GlobalGameFunctions.CORRECT_SOUND);
			GlobalGameFunctions.incrementCorrectAttempts(GlobalGameFunctions.GAME_CONTEXT);
			GlobalGameFunctions.incrementScore(GlobalGameFunctions.GAME_CONTEXT);
			GlobalGameFunctions.REWARD_COUNTER++;
			flagMarker.setFlagMarked(GlobalGameFunctions.PRACTICE_FLAG_MARKER);
			flagMarker.updateScore();
			// A reward is added on every third correct answer, when REWARD_COUNTER reaches 3, 6, 9
			// and so on.
			if((GlobalGameFunctions.REWARD_COUNTER%3 )== 0){
				GlobalGameFunctions.incrementRewards(GlobalGameFunctions.GAME_CONTEXT, 1);
			}
			flagMarker.updateJumbledQuestion();
			// The two transactions swap the keyboard area and the answer area separately, each
			// with the same animations.
			getFragmentManager().beginTransaction()
			.setCustomAnimations(R.anim.game_play_in, R.anim.game_play_out)
			.replace(R.id.keyboard_container, new YippieFragment()).commit();
			getFragmentManager().beginTransaction()
			.setCustomAnimations(R.anim.game_play_in, R.anim.game_play_out)
			.replace(R.id.answer_container, new MessageFragment()).commit();
        }
		else
        {
			// incorrectUpdateFlag is shared state. It is cleared here and set back 200 ms later by
			// a Runnable posted on a Handler made on the calling thread. Repeated wrong checks
			// inside that window do nothing.
			if(GlobalGameFunctions.incorrectUpdateFlag){
				GlobalGameFunctions.incorrectUpdateFlag = false;
				GlobalGameFunctions.incrementIncorrectAttempts(GlobalGameFunctions.GAME_CONTEXT);
				GlobalGameFunctions.jumbleVibrator(GlobalGameFunctions.GAME_CONTEXT, 500);
				GlobalGameFunctions.playSound(GlobalGameFunctions.GAME_CONTEXT, GlobalGameFunctions.INCORRECT_SOUND);
				answerTextView.startAnimation(shakeTextView);
				Handler incorrectAttemptHandler = new Handler();
				incorrectAttemptHandler.postDelayed(
						new Runnable(){
							@Override
							public void run(){
								GlobalGameFunctions.incorrectUpdateFlag = true;
							}
						}, 200);
			}
        }
	}

	public void setAnswerTextViewCounter(int value){
		answerTextViewCounter = value;
	}
	
	// Callbacks
	public interface FlagMarker{
		public void setFlagMarked(int value);
		public void updateScore();
		public void updateJumbledQuestion();
	}
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		try{
			flagMarker = (FlagMarker)activity;
		}catch(ClassCastException e){
			// Fails at attach time, so a host without FlagMarker is caught before matchAnswer can
			// use a null flagMarker.
			throw new ClassCastException(activity.toString()+" must implement Listener.");
		}
	}
}
