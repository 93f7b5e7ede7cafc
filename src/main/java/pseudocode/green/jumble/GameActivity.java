/*
 * Runs one round of the game. When FIELD_STATE is 0, onCreate sizes the three containers from
 * heights held in GlobalGameFunctions and picks an ad size for the screen width. It then loads the
 * next question of JUMBLE_CATEGORY through PersistantDataHandler into the shared static fields and
 * adds the question, answer and keyboard fragments. If getGameState returns false, it starts
 * CongoHybridActivity instead. After that, the fragments call back through the listener interfaces
 * implemented here: keys and clipped strings go to the answer fragment, flag marks go to
 * PersistantDataHandler, and reward and score refreshes go to the status line fragment.
 */
package pseudocode.green.jumble;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Implements every fragment callback interface, so each of those fragments can cast its host
 * activity to its own listener type.
 */
public class GameActivity extends Activity
        implements
        QuestionFragment.OnClipListener,
        AnswerFragment.FlagMarker,
        YippieFragment.RewardUpdater,
        HintFragment.HintFragmentInterface,
        KeyboardFragment.KeyPress {

    /**
     * Ad sizes in dp, in pairs of width and height; onCreate tries the largest first and falls
     * back to the 320 by 50 banner.
     */
    private static final int IAB_LEADERBOARD_WIDTH = 728;
    private static final int IAB_LEADERBOARD_HEIGHT = 90;
    private static final int MED_BANNER_WIDTH = 480;
    private static final int MED_BANNER_HEIGHT = 60;
    private static final int BANNER_WIDTH = 320;
    private static final int BANNER_HEIGHT = 50;

    View view;
    ActionBar actionBar;
    /**
     * Built during instance construction with this activity as its argument, which happens before
     * onCreate runs.
     */
    PersistantDataHandler persistantDataHandler = new PersistantDataHandler(this);
    FrameLayout questionBox, answerBox, keyboardBox;
    ViewGroup.LayoutParams questionBoxParams, answerBoxParams, keyboardBoxParams;

    /**
     * One instance each per activity; setQuestionFragment and setAnswerFragment can swap the
     * question and answer instances, and every later call goes to the replacement.
     */
    StatusLineFragment statusLineFragment = new StatusLineFragment();
    AnswerFragment answerFragment = new AnswerFragment();
    QuestionFragment questionFragment = new QuestionFragment();
    KeyboardFragment keyboardFragment = new KeyboardFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        GlobalGameFunctions.SHOW_AD = true;

        // All setup sits behind this check, so when FIELD_STATE is non-zero no fragments are added
        // and questionBox, the layout params and the ad size stay as they were.
        if (GlobalGameFunctions.FIELD_STATE == 0) {

            // Only the question and answer fragments are checked and removed here, before fresh
            // ones are added.
            removeAllFragments();

            // Add status line fragment
            getFragmentManager().beginTransaction().add(R.id.status_line_container, statusLineFragment).commit();

            // Layout Parameters
            questionBox = (FrameLayout) findViewById(R.id.question_container);
            answerBox = (FrameLayout) findViewById(R.id.answer_container);
            keyboardBox = (FrameLayout) findViewById(R.id.keyboard_container);
            questionBoxParams = questionBox.getLayoutParams();
            answerBoxParams = answerBox.getLayoutParams();
            keyboardBoxParams = keyboardBox.getLayoutParams();
            // Writes the heights from the shared statics straight into each container's own
            // LayoutParams object.
            questionBoxParams.height = GlobalGameFunctions.questionFragmentHeight;
            answerBoxParams.height = GlobalGameFunctions.answerFragmentHeight;
            keyboardBoxParams.height = GlobalGameFunctions.keyboardFragmentHeight;
            // Setting placement width and height according to phone screen pixels
            GlobalGameFunctions.placementWidth = BANNER_WIDTH;
            GlobalGameFunctions.placementHeight = BANNER_HEIGHT;

            // The interstitial counter starts again from zero each time a game screen is set up.
            GlobalGameFunctions.interstitialCounter = 0;

            // Example: on a device 1080 px wide at density 2.0, 728 dp is 1456 px and does not
            // fit, while 480 dp is 960 px and fits, so the 480 by 60 placement is used.
            if (canFit(IAB_LEADERBOARD_WIDTH)) {
                GlobalGameFunctions.placementWidth = IAB_LEADERBOARD_WIDTH;
                GlobalGameFunctions.placementHeight = IAB_LEADERBOARD_HEIGHT;
            } else if (canFit(MED_BANNER_WIDTH)) {
                GlobalGameFunctions.placementWidth = MED_BANNER_WIDTH;
                GlobalGameFunctions.placementHeight = MED_BANNER_HEIGHT;
            }

            // Instantiating data fetching and processing
            persistantDataHandler.initializeObject(GlobalGameFunctions.JUMBLE_CATEGORY);
            // The returned state decides between loading a question and leaving for
            // CongoHybridActivity.
            GlobalGameFunctions.JUMBLE_GAME_STATE = persistantDataHandler.getGameState();

            if (GlobalGameFunctions.JUMBLE_GAME_STATE) {

                GlobalGameFunctions.REWARD_COUNTER = 0;

                // Getting question details
                GlobalGameFunctions.QUESTION_ID = persistantDataHandler.getQuestionID();
                GlobalGameFunctions.QUESTION_TEXT = persistantDataHandler.getQuestion();
                GlobalGameFunctions.HINT_TEXT = persistantDataHandler.getHint();
                GlobalGameFunctions.QUESTION_TOKEN_STRING = persistantDataHandler.getTokenizedQuestion();
                GlobalGameFunctions.NUMBER_OF_WORDS = persistantDataHandler.getNumWords();
                // The token array returned by StringRandomizer.randomizeInput is joined by
                // getRandomizedQuestion into a single string with spaces between the tokens.
                GlobalGameFunctions.RANDOMIZED_QUESTION =
                        GlobalGameFunctions.getRandomizedQuestion(
                                StringRandomizer.randomizeInput(GlobalGameFunctions.QUESTION_TOKEN_STRING, GlobalGameFunctions.NUMBER_OF_WORDS),
                                GlobalGameFunctions.NUMBER_OF_WORDS
                        );
                // The fragments are added only after every question field above has been filled
                // in.
                addGameFragments();
            } else {
                startActivity(new Intent(this, CongoHybridActivity.class));
                // finish removes this activity from the back stack, so pressing Back in
                // CongoHybridActivity does not return here.
                finish();
            }

        }
    }

    /**
     * Function to check whether the given width (in dp)
     * can fit in the screen width or not
     */
    protected boolean canFit(int width) {
        // Converts dp to px with the display density; the display's full pixel width is then
        // compared against it.
        int widthPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int deviceWidth = displayMetrics.widthPixels;
        // The comparison is inclusive, so a placement exactly as wide as the screen counts as
        // fitting.
        return deviceWidth >= widthPx;
    }

    //add fragments to Game
    public void addGameFragments() {
        // Each fragment is committed in its own transaction, in the order question, answer,
        // keyboard.
        getFragmentManager().beginTransaction().add(R.id.question_container, questionFragment).commit();
        getFragmentManager().beginTransaction().add(R.id.answer_container, answerFragment).commit();
        getFragmentManager().beginTransaction().add(R.id.keyboard_container, keyboardFragment).commit();
    }

    public void removeAllFragments()
    {
        if(questionFragment.isAdded())
        {
            getFragmentManager().beginTransaction().remove(questionFragment).commit();
        }
        if(answerFragment.isAdded())
        {
            getFragmentManager().beginTransaction().remove(answerFragment).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Both values are kept in fields because onResume uses them, and the lifecycle always runs
        // onStart before onResume.
        actionBar = this.getActionBar();
        view = this.getWindow().getDecorView();

        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        actionBar.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies fullscreen again and hides the action bar whenever the activity returns to the
        // foreground.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        actionBar.hide();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        // Replaces the default Back behaviour with a confirmation dialog; because it is not
        // cancelable, the user must choose one of the two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, GlobalGameFunctions.DIALOG_THEME);

        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                finish();
                // Called right after finish so that the custom animations are used for the exit.
                overridePendingTransition(R.anim.activity_animator_out, R.anim.activity_animator_in);
            }
        });

        builder.setNegativeButton("Back to Game", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Calls onResume directly to apply fullscreen again and hide the action bar after
                // the dialog closes.
                onResume();
            }
        });

        builder.setMessage("\nDo you want to stop playing?\n");
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        finish();
    }

    @Override
    public void onClip(String clippedString) {
        // A clipped string is used only while the answer fragment is visible. After it is set, the
        // reward label is refreshed and the fragment's counter is set to -1.
        if (answerFragment.isVisible()) {
            answerFragment.setAnswer(clippedString);
            updateReward();
            answerFragment.setAnswerTextViewCounter(-1);
        }
    }

    /**
     * Marks the current question in the practice table, the same as setFlagMarked does with
     * PRACTICE_FLAG_MARKER.
     */
    @Override
    public void onShowAnswer() {
        // LOGIC TO UPDATE THE DATABASE
        persistantDataHandler.updatePracticeQuestion(GlobalGameFunctions.QUESTION_ID);
    }

    @Override

    public void setFlagMarked(int marker) {
        // The marker selects which table is updated; any value other than the two markers does
        // nothing.
        if (marker == GlobalGameFunctions.PRACTICE_FLAG_MARKER) {

            persistantDataHandler.updatePracticeQuestion(GlobalGameFunctions.QUESTION_ID);
        } else if (marker == GlobalGameFunctions.GAME_FLAG_MARKER) {
            persistantDataHandler.updateGameQuestion(GlobalGameFunctions.QUESTION_ID);
        }
    }

     /**
     * Interface Implementations
     */
    @Override
    public void updateReward() {
        // Reads the stored reward total through GAME_CONTEXT, so that context must already be set.
        statusLineFragment.setRewardLabel(GlobalGameFunctions.readRewards(GlobalGameFunctions.GAME_CONTEXT));
    }

    @Override
    public void updateScore() {
        statusLineFragment.setScore_category_label(String.valueOf(GlobalGameFunctions.getScore(GlobalGameFunctions.GAME_CONTEXT)));
    }

    @Override
    public void setQuestionFragment(QuestionFragment questionFragment) {
        // Lets a fragment redirect callbacks to another instance; for example, HintFragment
        // registers the new AnswerFragment it creates.
        this.questionFragment = questionFragment;
    }

    @Override
    public void setAnswerFragment(AnswerFragment answerFragment) {
        this.answerFragment = answerFragment;
    }

    @Override
    public void updateJumbledQuestion() {
        // Refreshes the question text first, then hides the lifelines.
        questionFragment.setQuestionTextView();
        questionFragment.hideLifeLines();
    }

    @Override
    public void sendKeyPress(char value) {
        answerFragment.updateAnswerTextView(value);
    }

    @Override
    public void clearAnswer() {
        answerFragment.clearAnswerTextView();
    }

    @Override
    public void deleteChar() {
        answerFragment.deleteFromAnswerTextView();
    }
}
