package pseudocode.green.jumble;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/*
This fragment provides a description of the app, its version number and information about its
copyright. Back button within this layout will take the user back to the main menu.
 */

public class AboutFragment extends Fragment{
    TextView appTitle, appVersion, appCopyNotice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View aboutView = inflater.inflate(R.layout.about_fragment, container, false);
        appTitle = (TextView)aboutView.findViewById(R.id.about_app_title);
        appVersion = (TextView)aboutView.findViewById(R.id.about_version);
        appCopyNotice = (TextView)aboutView.findViewById(R.id.about_copy_notice);

        appTitle.setTypeface(GlobalGameFunctions.jumbleText);
        appVersion.setTypeface(GlobalGameFunctions.normalText);
        appCopyNotice.setTypeface(GlobalGameFunctions.normalText);

        // Enables the hardware back button.
        aboutView.setFocusableInTouchMode(true);
        // The key listener only receives events while this view holds focus, so it must be
        // focusable in touch mode and take focus here.
        aboutView.requestFocus();
        aboutView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if(keyCode == KeyEvent.KEYCODE_BACK)
                {
                	// Back's release, not its press, goes back to the menu.
                	if(event.getAction() == KeyEvent.ACTION_UP)
                	getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.fragment_backward_out, R.anim.fragment_backward_in)
                    .replace(R.id.menu_container, new MainMenuFragment())
                    .commit();

                    // Returning true consumes the back key so the activity does not also act on
                    // it.
                    return true;
                }
                return false;
            }
        });

        return aboutView;
    }
}
