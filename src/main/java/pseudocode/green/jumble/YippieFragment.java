/*
 * Shows a button that starts the next jumble round, with a banner ad below it. A click reloads the
 * stored jumble state into GlobalGameFunctions statics and asks the host activity, cast to
 * RewardUpdater in onAttach, to refresh the score and coins. The host is handed new question and
 * answer fragments, and the answer, question and keyboard containers are swapped with animated
 * transactions. When the stored state is false, reloadGameState instead moves on to
 * CongoHybridActivity and finishes the current activity.
 */
package pseudocode.green.jumble;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;

public class YippieFragment extends Fragment {

	private Button yippieButton;
	private ViewGroup.LayoutParams yippieParams;

	private QuestionFragment questionFragment;
	private AnswerFragment answerFragment;
	
	/**
	 * Built when the fragment object is created, so GlobalGameFunctions.GAME_CONTEXT must already
	 * be set by then.
	 */
	PersistantDataHandler persistantDataHandler = new PersistantDataHandler(GlobalGameFunctions.GAME_CONTEXT);
	
	private FrameLayout mmBannerLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.yippie_fragment, container, false);

		yippieButton = (Button) view.findViewById(R.id.yippiebutton);
		yippieParams = yippieButton.getLayoutParams();

		// Overrides the inflated layout size with the shared small-button dimensions.
		yippieParams.height = GlobalGameFunctions.smallButtonHeight;
		yippieParams.width = GlobalGameFunctions.smallButtonWidth;
		yippieButton.setTypeface(GlobalGameFunctions.buttonText);

		yippieButton.setOnClickListener(new View.OnClickListener(){
			

			@Override
			public void onClick(View v) {


				// Runs first so the question globals are set before the new fragments are created
				// and attached.
				reloadGameState();
				rewardUpdater.updateScore();
				rewardUpdater.updateReward();
				
				questionFragment = new QuestionFragment();
				answerFragment = new AnswerFragment();

				// The host receives these exact instances, and the same objects are then placed by
				// the transactions below.
				rewardUpdater.setQuestionFragment(questionFragment);
				rewardUpdater.setAnswerFragment(answerFragment);

				//replace answer fragment
				getFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.game_play_in, R.anim.game_play_out)
				.replace(R.id.answer_container, answerFragment)
				.commit();

				//replace question fragment
				getFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.game_play_in, R.anim.game_play_out)
				.replace(R.id.question_container, questionFragment)
				.commit();

				//replace keyboard fragment
				getFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.game_play_in, R.anim.game_play_out)
				.replace(R.id.keyboard_container, new KeyboardFragment())
				.commit();
			}	
		});
		
		// Uses the application context, takes its size from the global placement dimensions and is
		// added to the mmbanner frame before getAd requests content.
		MMAdView mmBannerAd = new MMAdView(getActivity().getApplicationContext());
		mmBannerAd.setApid("YOUR_APID");

		MMRequest adRequest = new MMRequest();
		mmBannerAd.setMMRequest(adRequest);
		mmBannerAd.setId(MMSDK.getDefaultAdId());

		mmBannerAd.setWidth(GlobalGameFunctions.placementWidth);
		mmBannerAd.setHeight(GlobalGameFunctions.placementHeight);

		mmBannerLayout = (FrameLayout) view.findViewById(R.id.mmbanner);
		mmBannerLayout.addView(mmBannerAd);

		mmBannerAd.getAd();


		return view;
	}
	
	private void reloadGameState(){
		//initialize persistant data for the jumble category
		persistantDataHandler.initializeObject(GlobalGameFunctions.JUMBLE_CATEGORY);

		//proceeds to load new game state
		GlobalGameFunctions.JUMBLE_GAME_STATE = persistantDataHandler.getGameState();

		// When the state is true, the tokenized words are shuffled with StringRandomizer and
		// combined into RANDOMIZED_QUESTION.
		if(GlobalGameFunctions.JUMBLE_GAME_STATE){

			GlobalGameFunctions.QUESTION_ID = persistantDataHandler.getQuestionID();
			GlobalGameFunctions.QUESTION_TEXT = persistantDataHandler.getQuestion();
			GlobalGameFunctions.HINT_TEXT = persistantDataHandler.getHint();
			GlobalGameFunctions.QUESTION_TOKEN_STRING = persistantDataHandler.getTokenizedQuestion();
			GlobalGameFunctions.NUMBER_OF_WORDS = persistantDataHandler.getNumWords();
			GlobalGameFunctions.RANDOMIZED_QUESTION = GlobalGameFunctions.getRandomizedQuestion(
					StringRandomizer.randomizeInput(
							persistantDataHandler.getTokenizedQuestion(), persistantDataHandler.getNumWords()), 
					persistantDataHandler.getNumWords());	
		}
		else{

			// Start the next activity, finish this one, then set the transition animation.
			startActivity(new Intent(getActivity(), CongoHybridActivity.class));
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.forward_in, R.anim.forward_out);
		}
	}

	/**
	 * Assigned in onAttach, which runs before onCreateView, so it is set before the click handler
	 * can run.
	 */
	private RewardUpdater rewardUpdater;

	public interface RewardUpdater{
		public void updateReward();
		public void updateScore();
		public void setQuestionFragment(QuestionFragment questionFragment);
		public void setAnswerFragment(AnswerFragment answerFragment);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The host activity must implement RewardUpdater; otherwise the cast fails and a
			// ClassCastException naming the activity is thrown instead.
			rewardUpdater = (RewardUpdater) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement Listener.");
		}
	}
}
