/*
 * Builds the question panel: four lifeline buttons sized from shared GlobalGameFunctions values,
 * the jumbled question and its category label. Hint, skip and clip each compare the stored reward
 * balance with their cost and open a confirmation dialog that cannot be dismissed. On "Yes" they
 * play a sound, deduct the cost by passing a negative amount to incrementRewards, then act: hint
 * puts a HintFragment in answer_container, skip reveals the answer and puts a YippieFragment
 * there, and clip sends a dashed answer to the host activity. The host is reached through
 * OnClipListener, captured in onAttach before any click can happen.
 */
package pseudocode.green.jumble;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public class QuestionFragment extends Fragment {

	private TextView questionTextView;
	private TextView categoryLabel;
	ImageButton hintButton;
	ImageButton shuffleButton;
	ImageButton skipButton;
	ImageButton clipButton;
	/**
	 * These are the buttons' own layout params objects, so setting height and width on them before
	 * the first layout sizes the buttons without calling setLayoutParams.
	 */
	ViewGroup.LayoutParams hintButtonParams;
	ViewGroup.LayoutParams shuffleButtonParams;
	ViewGroup.LayoutParams skipButtonParams;
	ViewGroup.LayoutParams clipButtonParams;
	/**
	 * Looked up again on every onResume, which re-applies the full-screen flag and hides the
	 * action bar.
	 */
	ActionBar actionBar;
	View view;

	/**
	 * Containing activity implements this Interface to notify it about the
	 * events happening at Fragment level.
	 */
	public interface OnClipListener {
		/**
		 * Passes the answer with certain parts clipped
		 */
		public void onClip(String answer);

		/**
		 * Called by showAnswer before the answer area is swapped, so the activity can update its
		 * own state first.
		 */
		public void onShowAnswer();
	}

	/**
	 * Assigned in onAttach; the clip and skip "Yes" handlers dereference it without a null check.
	 */
	private OnClipListener onClipListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.question_fragment, container,
				false);
		hintButton = (ImageButton) view.findViewById(R.id.hint_button);
		hintButtonParams = hintButton.getLayoutParams();
		// Splash sets these from the screen width as width/6 and width/7, so a 720 px wide screen
		// gives buttons 120 px high and 102 px wide.
		hintButtonParams.height = GlobalGameFunctions.gameButtonHeight;
		hintButtonParams.width = GlobalGameFunctions.gameButtonWidth;
		hintButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The balance is checked before the dialog opens, and the cost is deducted only in
				// the "Yes" handler, so choosing "No" costs nothing.
				if (GlobalGameFunctions.readRewards(GlobalGameFunctions.GAME_CONTEXT) < GlobalGameFunctions.HINT_COINS) {
					GlobalGameFunctions
							.showToast("This requires 2 Reward Points");
				} else {
					// Category 2 is tested only after the balance check, so a player short of
					// points sees the cost toast even in that category.
					if (GlobalGameFunctions.JUMBLE_CATEGORY == 2) {
						GlobalGameFunctions
								.showToast("No hints available for Vocabulary");
					}

					else {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity(), AlertDialog.THEME_HOLO_DARK);
						builder.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										GlobalGameFunctions
												.playSound(
														GlobalGameFunctions.GAME_CONTEXT,
														GlobalGameFunctions.HINT_SOUND);
										// A negative increment deducts the hint cost from the
										// stored balance.
										GlobalGameFunctions.incrementRewards(
												GlobalGameFunctions.GAME_CONTEXT,
												-GlobalGameFunctions.HINT_COINS);
										// Swaps in the hint view with slide animations; the answer
										// container belongs to the host activity's layout.
										getFragmentManager()
												.beginTransaction()
												.setCustomAnimations(
														R.anim.slide_in,
														R.anim.slide_out)
												.replace(
														R.id.answer_container,
														new HintFragment())
												.commit();
										// onResume is called directly so the full-screen flag and
										// hidden action bar are applied again once the dialog
										// closes.
										onResume();
									}
								});
						builder.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										onResume();
									}
								});
						builder.setMessage("\n"
								+ getString(R.string.hint_dialog) + "\n");
						// With cancel disabled, only "Yes" or "No" can close the dialog, so one of
						// the two handlers always runs.
						builder.setCancelable(false);
						builder.show();
					}
				}
			}
		});
		shuffleButton = (ImageButton) view.findViewById(R.id.shuffle_button);
		shuffleButtonParams = shuffleButton.getLayoutParams();
		shuffleButtonParams.height = GlobalGameFunctions.gameButtonHeight;
		shuffleButtonParams.width = GlobalGameFunctions.gameButtonWidth;
		shuffleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GlobalGameFunctions.playSound(
						GlobalGameFunctions.GAME_CONTEXT,
						GlobalGameFunctions.SHUFFLE_SOUND);
				// Shuffling has no cost and no balance check; it only redraws the question text
				// with a new letter order.
				reshuffleQuestionString();
			}
		});
		skipButton = (ImageButton) view.findViewById(R.id.skip_button);

		skipButtonParams = skipButton.getLayoutParams();
		skipButtonParams.height = GlobalGameFunctions.gameButtonHeight;
		skipButtonParams.width = GlobalGameFunctions.gameButtonWidth;
		skipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same pattern as the hint button, using SKIP_COINS as both the threshold and the
				// amount deducted.
				if (GlobalGameFunctions.readRewards(GlobalGameFunctions.GAME_CONTEXT) < GlobalGameFunctions.SKIP_COINS) {
					GlobalGameFunctions
							.showToast("This requires 5 Reward Points");
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity(), AlertDialog.THEME_HOLO_DARK);
					builder.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									GlobalGameFunctions.playSound(
											GlobalGameFunctions.GAME_CONTEXT,
											GlobalGameFunctions.SKIP_SOUND);
									GlobalGameFunctions.incrementRewards(
											GlobalGameFunctions.GAME_CONTEXT,
											-GlobalGameFunctions.SKIP_COINS);
									// Reveals the answer and replaces the answer area before the
									// full-screen state is restored.
									showAnswer();
									onResume();
								}
							});
					builder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									onResume();
								}
							});
					builder.setMessage("\n" + getString(R.string.skip_dialog)
							+ "\n");
					builder.setCancelable(false);
					builder.show();
				}

			}
		});
		clipButton = (ImageButton) view.findViewById(R.id.clip_button);
		clipButtonParams = clipButton.getLayoutParams();
		clipButtonParams.height = GlobalGameFunctions.gameButtonHeight;
		clipButtonParams.width = GlobalGameFunctions.gameButtonWidth;
		clipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (GlobalGameFunctions.readRewards(GlobalGameFunctions.GAME_CONTEXT) < GlobalGameFunctions.CLIP_COINS) {
					GlobalGameFunctions
							.showToast("This requires 3 Reward Points");
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity(), AlertDialog.THEME_HOLO_DARK);
					builder.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									GlobalGameFunctions
											.playSound(
													GlobalGameFunctions.GAME_CONTEXT,
													GlobalGameFunctions.CLIP_SOUND);
									GlobalGameFunctions.incrementRewards(
											GlobalGameFunctions.GAME_CONTEXT,
											-GlobalGameFunctions.CLIP_COINS);
									// Sends the tokens with every inner letter replaced by a dash;
									// the activity decides how to show them.
									onClipListener
											.onClip(generateClippedAnswer());
									onResume();
								}
							});
					builder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									onResume();
								}
							});
					builder.setMessage("\n" + getString(R.string.clip_dialog)
							+ "\n");
					builder.setCancelable(false);
					builder.show();
				}
			}
		});

		// Setup question textview font type
		questionTextView = (TextView) view
				.findViewById(R.id.question_text_view);
		// RANDOMIZED_QUESTION is prepared outside this fragment; this line only displays it.
		questionTextView.setTypeface(GlobalGameFunctions.questionText);
		questionTextView
				.setText(GlobalGameFunctions.RANDOMIZED_QUESTION);

		// Setup category label
		categoryLabel = (TextView) view.findViewById(R.id.category_label);
		categoryLabel.setTypeface(GlobalGameFunctions.headingText);
		categoryLabel
				.setText(GlobalGameFunctions
						.getCategoryText(GlobalGameFunctions.JUMBLE_CATEGORY));

		return view;
	}

	/**
	 * Sets up inter fragment communication with the containing activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the inter fragment communication interface.If not,throw an exception
		try {
			// A host that does not implement OnClipListener fails here at attach time with a clear
			// message, instead of later on a lifeline click.
			onClipListener = (OnClipListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement Listener.");
		}
	}

	/**
	 * Called when the letters are to be reshuffled in the question string
	 */
	private void reshuffleQuestionString() {
		// Procedure to reshuffle letters and display
		questionTextView.setText(GlobalGameFunctions.getRandomizedQuestion(
				StringRandomizer.randomizeInput(
						GlobalGameFunctions.QUESTION_TOKEN_STRING,
						GlobalGameFunctions.NUMBER_OF_WORDS),
				GlobalGameFunctions.NUMBER_OF_WORDS));
	}

	/**
	 * To be called by skip button. Shows the answer and changes fragment at
	 * runtime.
	 */
	private void showAnswer() {
		// Setting text of the question text view to its original answer

		questionTextView.setText(GlobalGameFunctions.QUESTION_TEXT);
		// The activity is told first, then the answer area is replaced with the success view.
		onClipListener.onShowAnswer();
		getFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_in, R.anim.slide_out)
				.replace(R.id.answer_container, new YippieFragment()).commit();
	}

	/**
	 * Displays the answer in the question fragment.
	 */
	public void setQuestionTextView() {
		// Unlike showAnswer, this only changes the text and leaves the answer area and listener
		// untouched.
		questionTextView.setText(GlobalGameFunctions.QUESTION_TEXT);
	}

	/**
	 * Generate the clipped output from the question tokens, keeping only the
	 * first and last letter of each word.
	 */
	private String generateClippedAnswer() {
		String temp;
		String output = new String();
		// Walks the first NUMBER_OF_WORDS entries of QUESTION_TOKEN_STRING, so the array must hold
		// at least that many words. For example, "apple pie" becomes "a---e p-e".
		for (int j = 0; j < GlobalGameFunctions.NUMBER_OF_WORDS; j++) {
			temp = GlobalGameFunctions.QUESTION_TOKEN_STRING[j];
			char[] array = temp.toCharArray();
			for (int k = 0; k < temp.length(); k++) {
				// The first and last positions keep their letters, so a one-letter word stays
				// unchanged and a two-letter word gets no dashes.
				if (k == 0 || k == temp.length() - 1)
					continue;
				array[k] = '-';
			}
			// A space is added before every word after the first, giving single spaces between
			// words and none at either end.
			if (j == 0)
				output += String.valueOf(array);
			else
				output += " " + String.valueOf(array);
		}
		return output;
	}

	/**
	 * Used to hide the life lines.
	 */
	public void hideLifeLines() {
		// INVISIBLE keeps the buttons' space in the layout, so the rest of the panel does not
		// shift when they disappear.
		hintButton.setVisibility(View.INVISIBLE);
		skipButton.setVisibility(View.INVISIBLE);
		clipButton.setVisibility(View.INVISIBLE);
		shuffleButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// getActivity is used here, so this runs only while the fragment is attached, including
		// the direct calls from the dialog handlers.
		actionBar = getActivity().getActionBar();
		view = getActivity().getWindow().getDecorView();
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		actionBar.hide();
	}
}
