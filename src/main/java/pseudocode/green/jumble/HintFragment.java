/*
 * Shows the current HINT_TEXT with an OK button. While building its view, it creates a new
 * AnswerFragment and registers it with the host through setAnswerFragment, so the host's key and
 * clip callbacks go to that instance. Pressing OK refreshes the reward label and puts the new
 * answer fragment into the answer container with a slide animation. The host reference it uses
 * comes from onAttach, which the lifecycle runs before onCreateView.
 */
package pseudocode.green.jumble;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class HintFragment extends Fragment {

    Button hintOKButton;
    TextView hintText;
    AnswerFragment answerFragment;
    private ViewGroup.LayoutParams hintParams;

    /**
     * Set in onAttach; both calls in onCreateView depend on it.
     */
    private HintFragmentInterface hintFragmentInterface;

    public interface HintFragmentInterface {
        void setAnswerFragment(AnswerFragment answerFragment);
        void updateReward();
    }



    public HintFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.hint_fragment, container, false);

        // Registered with the host before it is shown, so the host already holds this instance
        // when the replace commits.
        answerFragment = new AnswerFragment();
        hintFragmentInterface.setAnswerFragment(answerFragment);


        hintOKButton = (Button) view.findViewById(R.id.hint_fragment_button);
        hintParams = hintOKButton.getLayoutParams();
        // Button size comes from the shared small-button dimensions.
        hintParams.height = GlobalGameFunctions.smallButtonHeight;
        hintParams.width = GlobalGameFunctions.smallButtonWidth;
        hintOKButton.setTypeface(GlobalGameFunctions.buttonText);

        hintOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintFragmentInterface.updateReward();

                // Replaces whatever occupies answer_container with the answer fragment created
                // above.
                getFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_in, R.anim.slide_out)
                        .replace(R.id.answer_container, answerFragment)
                        .commit();
            }
        });

        hintText = (TextView) view.findViewById(R.id.hint_text_view);
        hintText.setText(GlobalGameFunctions.HINT_TEXT);
        hintText.setTypeface(GlobalGameFunctions.normalText);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface gets a ClassCastException naming the
            // activity.
            hintFragmentInterface = (HintFragmentInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Listener.");
        }
    }
}
