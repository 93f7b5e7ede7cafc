/*
 * Builds the main menu. Four large navigation buttons each replace the content of menu_container
 * with another fragment through an animated transaction. A hidden strip offers feedback, share and
 * rate actions, and a hider button reveals it for five seconds at a time. Button sizes come from
 * the shared dimensions in GlobalGameFunctions when the view is created. Typefaces come from
 * shared static typefaces and are applied in onResume. Feedback, share and rate each start an
 * outside activity through an implicit intent.
 */
package pseudocode.green.jumble;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainMenuFragment extends Fragment{
    /**
     * Holds the feedback, share and rate controls. It starts invisible, and snHider shows it for a
     * limited time.
     */
    LinearLayout snContainer;
    Button  startGameButton, howToButton,
            scoreListerButton, aboutButton,
            snHider, feedBackButton, shareButton, rateButton;
    TextView feedBackView, shareView, rateView, appTitle;
    /**
     * Layout params of the four navigation buttons, changed in place to set their size before the
     * first layout.
     */
    ViewGroup.LayoutParams startButtonParams, howToButtonParams,
            scoreListerButtonParams, aboutButtonParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View menuView = inflater.inflate(R.layout.main_menu_fragment, container, false);

        startGameButton = (Button) menuView.findViewById(R.id.startgame);
        startButtonParams = startGameButton.getLayoutParams();
        // The four navigation buttons all use the same bigButtonWidth and bigButtonHeight, so they
        // line up as equal blocks.
        startButtonParams.width = GlobalGameFunctions.bigButtonWidth;
        startButtonParams.height = GlobalGameFunctions.bigButtonHeight;
        startGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace removes this menu fragment from menu_container and slides in the
                // category selector. The transaction is committed without being added to the back
                // stack.
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in, R.anim.slide_out)
                        .replace(R.id.menu_container, new CategorySelectorFragment())
                        .commit();
            }
        });

        howToButton = (Button) menuView.findViewById(R.id.howto);
        howToButtonParams = howToButton.getLayoutParams();
        howToButtonParams.width = GlobalGameFunctions.bigButtonWidth;
        howToButtonParams.height = GlobalGameFunctions.bigButtonHeight;
        howToButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in, R.anim.slide_out)
                        .replace(R.id.menu_container, new HowToFragment())
                        .commit();
            }
        });

        scoreListerButton = (Button) menuView.findViewById(R.id.scorelister);
        scoreListerButtonParams = scoreListerButton.getLayoutParams();
        scoreListerButtonParams.width = GlobalGameFunctions.bigButtonWidth;
        scoreListerButtonParams.height = GlobalGameFunctions.bigButtonHeight;
        scoreListerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in, R.anim.slide_out)
                        .replace(R.id.menu_container, new ScoreListerFragment())
                        .commit();
            }
        });

        aboutButton = (Button) menuView.findViewById(R.id.about);
        aboutButtonParams = aboutButton.getLayoutParams();
        aboutButtonParams.width = GlobalGameFunctions.bigButtonWidth;
        aboutButtonParams.height = GlobalGameFunctions.bigButtonHeight;
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in, R.anim.slide_out)
                        .replace(R.id.menu_container, new AboutFragment())
                        .commit();
            }
        });

        snHider = (Button) menuView.findViewById(R.id.menu_sn_hider);
        snContainer = (LinearLayout) menuView.findViewById(R.id.menu_sn_cont);
        // The strip stays hidden until snHider is tapped.
        snContainer.setVisibility(View.INVISIBLE);
        snHider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hider hides itself while the strip shows. An invisible view takes no clicks,
                // so no second timer can be started before the first one has restored both views.
                snHider.setVisibility(View.INVISIBLE);
                snContainer.setVisibility(View.VISIBLE);
                // A Handler created here posts to the thread that handled the click, which is the
                // UI thread, so the delayed runnable may change views.
                final Handler snHandler = new Handler();
                // After 5000 ms the swap is reversed: the hider returns and the strip hides again.
                snHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        snHider.setVisibility(View.VISIBLE);
                        snContainer.setVisibility(View.INVISIBLE);
                    }
                }, 5000);
            }
        });

        feedBackButton = (Button) menuView.findViewById(R.id.feedback_button);
        feedBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackJumble();
            }
        });

        shareButton = (Button) menuView.findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareJumble();
            }
        });

        rateButton = (Button) menuView.findViewById(R.id.rate_button);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateJumble();
            }
        });

        // These labels are looked up only so onResume can set their typeface; no click handling is
        // attached to them.
        feedBackView = (TextView) menuView.findViewById(R.id.menu_feedback);
        rateView = (TextView) menuView.findViewById(R.id.menu_rate);
        shareView = (TextView) menuView.findViewById(R.id.menu_share);
        appTitle = (TextView) menuView.findViewById(R.id.menu_app_title);
        return menuView;
    }

    private void rateJumble(){
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        // The market: scheme is handled by the Play Store app. startActivity throws
        // ActivityNotFoundException if no installed app handles it, and the user is told.
        rateIntent.setData(Uri.parse("market://details?id=pseudocode.green.jumble"));
        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            GlobalGameFunctions.showToast("No store app found");
        }
    }

    /**
     * Sends plain text made of a fixed line followed by the shared jumbleURL.
     */
    private void shareJumble(){
        Intent shareJumbleIntent = new Intent(Intent.ACTION_SEND);
        shareJumbleIntent.setType("text/plain");
        shareJumbleIntent.putExtra(Intent.EXTRA_TEXT, "Play The Jumble!\n" +
                GlobalGameFunctions.jumbleURL);
        // createChooser shows the app picker on every share instead of using a remembered default
        // app.
        startActivity(Intent.createChooser(shareJumbleIntent, "Share with Friends"));
    }

    private void feedbackJumble(){
        Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO);
        // Only mail apps handle mailto:, and the user picks the address.
        feedbackIntent.setData(Uri.parse("mailto:"));
        // Prefills the mail subject; the mailto: URI carries no recipient.
        feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, "The Jumble Feedback");
        try {
            startActivity(feedbackIntent);
        } catch (ActivityNotFoundException e) {
            GlobalGameFunctions.showToast("No mail app found");
        }
    }

    /**
     * Typefaces are applied on every resume rather than once at creation. They read the shared
     * static typefaces in GlobalGameFunctions, so those must be set before this fragment first
     * resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        appTitle.setTypeface(GlobalGameFunctions.jumbleText);
        startGameButton.setTypeface(GlobalGameFunctions.buttonText);
        howToButton.setTypeface(GlobalGameFunctions.buttonText);
        scoreListerButton.setTypeface(GlobalGameFunctions.buttonText);
        aboutButton.setTypeface(GlobalGameFunctions.buttonText);
        // Share and rate use the hiddenText typeface, unlike the navigation buttons, which use
        // buttonText.
        shareButton.setTypeface(GlobalGameFunctions.hiddenText);
        rateButton.setTypeface(GlobalGameFunctions.hiddenText);
        feedBackView.setTypeface(GlobalGameFunctions.normalText);
        shareView.setTypeface(GlobalGameFunctions.normalText);
        rateView.setTypeface(GlobalGameFunctions.normalText);
    }
}
