/*
 * Shows the player's statistics as a two-column table of labels and values. onCreateView looks up
 * all the views, creates the question database handler and installs a back-key listener that
 * replaces this screen with the main menu. onResume applies fonts and fills the value column each
 * time the fragment comes back. It reads attempt counts through GlobalGameFunctions and question
 * totals through PersistantDataHandler, and derives the remaining count and both percentages from
 * them.
 */
package pseudocode.green.jumble;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ScoreListerFragment extends Fragment {
	TextView scoreTitle, scorePerformance, scoreDb;
	TextView attemptsMade, correctAttempts, incorrectAttempts, pCorrect;
	TextView totalQuestions, completedQuestions, remQuestions, pCompleted;
	TextView attemptsMadeEdit, correctAttemptsEdit, incorrectAttemptsEdit,
			pCorrectEdit;
	TextView totalQuestionsEdit, completedQuestionsEdit, remQuestionsEdit,
			pCompletedEdit;
	/**
	 * Created in onCreateView with the host activity; onResume relies on the lifecycle running
	 * onCreateView first.
	 */
	PersistantDataHandler persistantDataHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.score_lister_fragment, container,
				false);

		scoreTitle = (TextView) view.findViewById(R.id.score_title);
		scoreTitle.setTypeface(GlobalGameFunctions.headingText);
		scorePerformance = (TextView) view.findViewById(R.id.score_perfoemance);
		scorePerformance.setTypeface(GlobalGameFunctions.headingText);
		scoreDb = (TextView) view.findViewById(R.id.score_db);
		scoreDb.setTypeface(GlobalGameFunctions.headingText);

		// Adding key listeners
		view.setFocusableInTouchMode(true);
		// The root view must be focusable and hold focus, or the key listener below never receives
		// the back key.
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				// Only the back key is consumed (returns true); all other keys are left to default
				// handling. Its release, not its press, goes back to the menu.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						getFragmentManager()
								.beginTransaction()
								.setCustomAnimations(R.anim.fragment_backward_out,
										R.anim.fragment_backward_in)
								.replace(R.id.menu_container,
										new MainMenuFragment()).commit();
					}
					flag = true;
				}
				return flag;
			}
		});

		// First column initialisations
		attemptsMade = (TextView) view.findViewById(R.id.score_am);
		// The first column holds the label views; the matching value views with the "e" suffix are
		// found in the next block.
		correctAttempts = (TextView) view.findViewById(R.id.score_ca);
		incorrectAttempts = (TextView) view.findViewById(R.id.score_ia);
		pCorrect = (TextView) view.findViewById(R.id.score_pct);
		totalQuestions = (TextView) view.findViewById(R.id.score_tq);
		completedQuestions = (TextView) view.findViewById(R.id.score_cq);
		remQuestions = (TextView) view.findViewById(R.id.score_rq);
		pCompleted = (TextView) view.findViewById(R.id.score_pcd);

		// Second column initialisations.
		attemptsMadeEdit = (TextView) view.findViewById(R.id.score_ame);
		correctAttemptsEdit = (TextView) view.findViewById(R.id.score_cae);
		incorrectAttemptsEdit = (TextView) view.findViewById(R.id.score_iae);
		pCorrectEdit = (TextView) view.findViewById(R.id.score_pcte);
		totalQuestionsEdit = (TextView) view.findViewById(R.id.score_tqe);
		completedQuestionsEdit = (TextView) view.findViewById(R.id.score_cqe);
		remQuestionsEdit = (TextView) view.findViewById(R.id.score_rqe);
		pCompletedEdit = (TextView) view.findViewById(R.id.score_pcde);

		// instantiating persistent data handler
		persistantDataHandler = new PersistantDataHandler(getActivity());
		return view;
	}

	@Override
	public void onResume() {
		// Values are recomputed on every resume, so returning to this screen shows current counts
		// instead of those read when the view was built.
		super.onResume();

		// first column text type initialisations
		attemptsMade.setTypeface(GlobalGameFunctions.normalText);
		correctAttempts.setTypeface(GlobalGameFunctions.normalText);
		incorrectAttempts.setTypeface(GlobalGameFunctions.normalText);
		pCorrect.setTypeface(GlobalGameFunctions.normalText);
		totalQuestions.setTypeface(GlobalGameFunctions.normalText);
		completedQuestions.setTypeface(GlobalGameFunctions.normalText);
		remQuestions.setTypeface(GlobalGameFunctions.normalText);
		pCompleted.setTypeface(GlobalGameFunctions.normalText);

		// Second column text type initialisations
		attemptsMadeEdit.setTypeface(GlobalGameFunctions.normalText);
		correctAttemptsEdit.setTypeface(GlobalGameFunctions.normalText);
		incorrectAttemptsEdit.setTypeface(GlobalGameFunctions.normalText);
		pCorrectEdit.setTypeface(GlobalGameFunctions.normalText);
		totalQuestionsEdit.setTypeface(GlobalGameFunctions.normalText);
		completedQuestionsEdit.setTypeface(GlobalGameFunctions.normalText);
		remQuestionsEdit.setTypeface(GlobalGameFunctions.normalText);
		pCompletedEdit.setTypeface(GlobalGameFunctions.normalText);

		// Second column data binding
		attemptsMadeEdit.setText(String
				.valueOf(GlobalGameFunctions
						.getCorrectAttempts(getActivity())
						+ GlobalGameFunctions
								.getIncorrectAttempts(getActivity())));
		correctAttemptsEdit.setText(String.valueOf(GlobalGameFunctions
				.getCorrectAttempts(getActivity())));
		incorrectAttemptsEdit.setText(String.valueOf(GlobalGameFunctions
				.getIncorrectAttempts(getActivity())));
		// Truncated integer percentage of correct answers, taken from getAttemptPercentage.
		pCorrectEdit.setText(String.valueOf(getAttemptPercentage()));
		// Each figure calls the handler again instead of storing a local value, so this block
		// queries totalQuestions three times and completedQuestions three times.
		totalQuestionsEdit.setText(String.valueOf(persistantDataHandler
				.totalQuestions()));
		completedQuestionsEdit.setText(String.valueOf(persistantDataHandler
				.completedQuestions()));
		// The remaining count is derived rather than stored: with 120 questions and 45 completed,
		// it shows 75.
		remQuestionsEdit
				.setText(String.valueOf(persistantDataHandler.totalQuestions()
						- persistantDataHandler.completedQuestions()));
		// Multiplying by 100 before dividing keeps integer precision: 45 of 120 gives 4500 / 120 =
		// 37, with the fraction dropped.
		pCompletedEdit.setText(String
				.valueOf((persistantDataHandler.completedQuestions() * 100)
						/ persistantDataHandler.totalQuestions()));
	}

	/**Method to calculate percentage of correctly answered questions*/
	private int getAttemptPercentage() {
		// Here the divisor is the total number of attempts and the dividend is the correct count
		// times 100.
		int ret;
		int divisor, dividend;
		divisor = GlobalGameFunctions.getCorrectAttempts(getActivity());
		divisor += GlobalGameFunctions.getIncorrectAttempts(getActivity());
		dividend = GlobalGameFunctions.getCorrectAttempts(getActivity());
		dividend = dividend * 100;
		// With no attempts at all the result is 0 rather than a division by zero. Otherwise, for
		// example, 7 correct and 3 incorrect gives 700 / 10 = 70, and 2 of 3 gives 66.
		if (divisor == 0)
			ret = 0;
		else
			ret = dividend / divisor;
		return ret;
	}
}
