/*
 * Shows the how-to screen, giving each heading and body text view the shared heading or normal
 * typeface. It also intercepts the Back key: the root view is made focusable and given focus so
 * that its key listener receives Back. The listener then swaps a new MainMenuFragment into
 * menu_container with a backward animation instead of letting the activity handle Back.
 */
package pseudocode.green.jumble;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HowToFragment extends Fragment {

    /**
     * The views come in pairs of heading and body text, one pair per topic.
     */
    TextView practiceText,practiceTextHead, clipText,clipHead ,skipText,skipHead,
            hintText,hintHead,shuffleText,shuffleHead;

    public HowToFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.how_to_fragment, container, false);
        practiceText=(TextView)view.findViewById(R.id.how_to_practice);
        practiceTextHead=(TextView)view.findViewById(R.id.how_to_practice_head);
        clipHead=(TextView)view.findViewById(R.id.how_to_clip_head);
        clipText=(TextView)view.findViewById(R.id.how_to_clip);
        skipHead=(TextView)view.findViewById(R.id.how_to_skip_head);
        skipText=(TextView)view.findViewById(R.id.how_to_skip);
        hintHead=(TextView)view.findViewById(R.id.how_to_hint_head);
        hintText=(TextView)view.findViewById(R.id.how_to_hint);
        shuffleHead=(TextView)view.findViewById(R.id.how_to_shuffle_head);
        shuffleText=(TextView)view.findViewById(R.id.how_to_shuffle);

        practiceText.setTypeface(GlobalGameFunctions.normalText);
        practiceTextHead.setTypeface(GlobalGameFunctions.headingText);
        clipHead.setTypeface(GlobalGameFunctions.headingText);
        clipText.setTypeface(GlobalGameFunctions.normalText);
        skipHead.setTypeface(GlobalGameFunctions.headingText);
        skipText.setTypeface(GlobalGameFunctions.normalText);
        hintHead.setTypeface(GlobalGameFunctions.headingText);
        hintText.setTypeface(GlobalGameFunctions.normalText);
        shuffleHead.setTypeface(GlobalGameFunctions.headingText);
        shuffleText.setTypeface(GlobalGameFunctions.normalText);

        // A view receives key events only while it has focus, so it is made focusable in touch
        // mode and focus is requested before the listener is attached.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag=false;
                // The listener receives both the press and the release of Back; only the release
                // commits a replacement with a fresh MainMenuFragment.
                if(keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // Returning true for both the press and the release consumes Back, so it is
                    // not handled anywhere else; every other key returns false and is passed on.
                    flag=true;

                    //Go back to the main menu
                    if(event.getAction() == KeyEvent.ACTION_UP)
                    {
                        getFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.fragment_backward_out, R.anim.fragment_backward_in)
                                .replace(R.id.menu_container, new MainMenuFragment())
                                .commit();
                    }
                }

                return flag;
            }
        });
        return view;
    }

}
