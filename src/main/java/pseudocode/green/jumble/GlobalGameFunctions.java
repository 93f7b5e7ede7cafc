/*
 * Holds shared state for the whole process, all of it static: the current question, typefaces,
 * sound ids, fragment and button sizes, and ad sizes, which the screens both read and write. It
 * also wraps one private preferences file, "jumble_preferences", storing mute state, rewards,
 * score, attempt counts and database version. Every stored value is an int read with a default of
 * 0. Each increment method reads the value, changes it and writes it back with commit. Sound
 * playback, vibration, toasts and category name mapping are the remaining helpers.
 */
package pseudocode.green.jumble;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.Toast;

public class GlobalGameFunctions {

    /**
     * The private constructor means the class is never instantiated; every member is used
     * statically.
     */
    private GlobalGameFunctions() {
    }

    //common class variables
    public static Context GAME_CONTEXT;
    public static Typeface buttonText, answerText, questionText, headingText, normalText, jumbleText, hiddenText;
    /**
     * Created once when the class loads; at most 5 sounds play at the same time, on the music
     * stream.
     */
    public static SoundPool jumblePool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    /**
     * Ids for sounds loaded into jumblePool; playSound compares its argument against them.
     */
    public static int CORRECT_SOUND, INCORRECT_SOUND, HINT_SOUND, CLIP_SOUND, SHUFFLE_SOUND, SKIP_SOUND;
    /**
     * -1 means no category is chosen, the same value getCategoryIndex returns for an unknown name.
     */
    public static int JUMBLE_CATEGORY = -1;
    /**
     * GameActivity runs its setup only while this is 0.
     */
    public static int FIELD_STATE = 0;
    /**
     * The values setFlagMarked accepts for choosing the practice table or the game table.
     */
    public static final int PRACTICE_FLAG_MARKER = 0;
    public static final int GAME_FLAG_MARKER = 1;
    public static boolean JUMBLE_GAME_STATE = false;
    public static boolean dialogFlag = false;
    public static final int NO_COUNT_INTERSTITIAL = 25;
    public static final int DIALOG_THEME = AlertDialog.THEME_HOLO_DARK;
    private static Toast toast;
    // Game Questions details
    public static int QUESTION_ID, NUMBER_OF_WORDS, REWARD_COUNTER;
    public static String HINT_TEXT, QUESTION_TEXT, RANDOMIZED_QUESTION;
    public static String[] QUESTION_TOKEN_STRING;

    // Set Reward values
    public static final int CLIP_COINS = 3;
    public static final int SKIP_COINS = 5;
    public static final int HINT_COINS = 2;

    // Variables for Achievements
    private static Vibrator jumbleVibrator;
    public static boolean incorrectUpdateFlag = true;
    private static SharedPreferences jumblePreferences;
    private static SharedPreferences.Editor jumbleEditor;
    /**
     * Keys for the int entries stored in the preferences file.
     */
    public static final String JUMBLE_REWARD = "rewards";
    public static final String JUMBLE_SCORE = "score";
    public static final String JUMBLE_MUTE_STATE = "muteFlag";
    public static final String JUMBLE_DATABASE_VERSION = "db_version";
    public static final String JUMBLE_CORRECT_ATTEMPTS = "correct";
    public static final String JUMBLE_INCORRECT_ATTEMPTS = "incorrect";
    final public static String jumbleURL = "https://play.google.com/store/apps/details?id=pseudocode.green.jumble";

    // Button and fragment dimensions
    public static int gameButtonWidth, gameButtonHeight,
            smallButtonWidth, smallButtonHeight,
            bigButtonWidth, bigButtonHeight,
            keyboardButtonWidth, keyboardButtonHeight,
            answerFragmentHeight, questionFragmentHeight, keyboardFragmentHeight;
    // Ad placement variables
    public static int placementWidth, placementHeight;
    // Ad viewing flag
    public static boolean SHOW_AD;
    // Interstitial counter
    public static int interstitialCounter;

    /**
     * FUNCTION TO PLAY SOUNDS
     *
     * @param soundType id of the sound to play
     */
    public static void playSound(Context context, int soundType) {
        // An unset mute key reads as 0, so sound plays until mute has been toggled on.
        if (isMute(context) == 0) {
            // Each branch plays the id that matched, at full volume on both channels, priority 0,
            // no loop and normal rate; ids that match no known sound are ignored.
            if (soundType == CORRECT_SOUND) {

                GlobalGameFunctions.jumblePool.play(CORRECT_SOUND, 1, 1, 0, 0, 1);
            }
            else if (soundType == INCORRECT_SOUND) {

                GlobalGameFunctions.jumblePool.play(INCORRECT_SOUND, 1, 1, 0, 0, 1);
            }
            else if (soundType == HINT_SOUND) {

                GlobalGameFunctions.jumblePool.play(HINT_SOUND, 1, 1, 0, 0, 1);
            }
            else if (soundType == CLIP_SOUND) {

                GlobalGameFunctions.jumblePool.play(GlobalGameFunctions.CLIP_SOUND, 1, 1, 0, 0, 1);
            }
            else if (soundType == SKIP_SOUND) {

                GlobalGameFunctions.jumblePool.play(SKIP_SOUND, 1, 1, 0, 0, 1);
            }
            else if (soundType == SHUFFLE_SOUND) {

                GlobalGameFunctions.jumblePool.play(GlobalGameFunctions.SHUFFLE_SOUND, 1, 1, 0, 0, 1);
            }
        }
    }


    private static void editJumblePreference(Context context, String preferenceName, int preferenceValue) {

        // Using the jumblePreferences and jumbleEditor global variables
        jumblePreferences = context.getSharedPreferences("jumble_preferences", Context.MODE_PRIVATE);
        jumbleEditor = jumblePreferences.edit();

        jumbleEditor.putInt(preferenceName, preferenceValue);
        jumbleEditor.commit();
    }

    private static int readJumblePreference(Context context, String preferenceName) {

        jumblePreferences = context.getSharedPreferences("jumble_preferences", Context.MODE_PRIVATE);
        // A key that was never written reads as 0.
        return jumblePreferences.getInt(preferenceName, 0);
    }

    /**
     * Function to toggle the mute state of game.
     */
    public static void toggleMute(Context context) {

        int isMute = readJumblePreference(context, GlobalGameFunctions.JUMBLE_MUTE_STATE);

        // 1 becomes 0; any other stored value, including an unset key, becomes 1.
        if (isMute == 1) {
            editJumblePreference(context, GlobalGameFunctions.JUMBLE_MUTE_STATE, 0);
        } else {
            editJumblePreference(context, GlobalGameFunctions.JUMBLE_MUTE_STATE, 1);
        }
    }

    /**
     * Function to find out the mute state of the app
     */
    public static int isMute(Context context) {
        return readJumblePreference(context, GlobalGameFunctions.JUMBLE_MUTE_STATE);
    }

    /**
     * Maps the ten display names to 0 through 9 and returns -1 for any other name; a null name
     * throws NullPointerException because equals is called on it.
     */
    public static int getCategoryIndex(String category_name) {

        int category = -1;

        if (category_name.equals("Countries")) {
            category = 0;
        } else if (category_name.equals("Famous People")) {
            category = 1;
        } else if (category_name.equals("Vocabulary")) {
            category = 2;
        } else if (category_name.equals("Global Companies")) {
            category = 3;
        } else if (category_name.equals("Movies")) {
            category = 4;
        } else if (category_name.equals("Science & Technology")) {
            category = 5;
        } else if (category_name.equals("Flora & Fauna")) {
            category = 6;
        } else if (category_name.equals("Human Body")) {
            category = 7;
        } else if (category_name.equals("Historical Places")) {
            category = 8;
        } else if (category_name.equals("Rivers")) {
            category = 9;
        }

        return category;
    }

    /**
     * Maps indexes back to names and returns "Bad Value" outside 0 through 9. Index 5 gives
     * "Science & Tech", which getCategoryIndex maps to -1.
     */
    public static String getCategoryText(int category_index) {

        String category = "Bad Value";

        if (category_index == 0) {
            category = "Countries";
        } else if (category_index == 1) {
            category = "Famous People";
        } else if (category_index == 2) {
            category = "Vocabulary";
        } else if (category_index == 3) {
            category = "Global Companies";
        } else if (category_index == 4) {
            category = "Movies";
        } else if (category_index == 5) {
            category = "Science & Tech";
        } else if (category_index == 6) {
            category = "Flora & Fauna";
        } else if (category_index == 7) {
            category = "Human Body";
        } else if (category_index == 8) {
            category = "Historical Places";
        } else if (category_index == 9) {
            category = "Rivers";
        }

        return category;
    }

    /**
     * Function to convert Randomized token array to Jumbled Question string
     */
    public static String getRandomizedQuestion(String[] questionArray, int numOfWords) {
        // Starts with the first token and adds " " plus each next token up to numOfWords; for
        // example, {"B","A","C"} with 3 gives "B A C". Element 0 is always read, so the array must
        // have at least one element.
        String randomQuestion = new String();

        randomQuestion = randomQuestion + questionArray[0];

        for (int i = 1; i < numOfWords; i++) {
            randomQuestion = randomQuestion + " " + questionArray[i];
        }
        return randomQuestion;
    }

    /**
     * Function to vibrate the phone
     */
    public static void jumbleVibrator(Context context, long duration) {
        // The vibrator service is fetched on every call and asked to vibrate for duration
        // milliseconds.
        jumbleVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        jumbleVibrator.vibrate(duration);
    }

    /**
     * Functions to update the Rewards value
     */
    public static int readRewards(Context context) {
        return readJumblePreference(context, JUMBLE_REWARD);
    }

    public static void incrementRewards(Context context,int value) {

        // Adds value to the stored total; a negative value lowers it.
        int rewardPoints = readJumblePreference(context, JUMBLE_REWARD);
        rewardPoints = rewardPoints + value;

        editJumblePreference(context, JUMBLE_REWARD, rewardPoints);
    }

    public static int readDbVersion(Context context) {
        return readJumblePreference(context, JUMBLE_DATABASE_VERSION);
    }

    public static void updateDbVersion(Context context, int appVersion) {
        editJumblePreference(context, JUMBLE_DATABASE_VERSION, appVersion);
    }

    /**
     * A NEW TOAST METHOD THAT CANCELS PREVIOUS TOAST
     */
    public static void showToast(String toastString) {
        // Cancels the toast still showing so that repeated calls replace it instead of queuing.
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(GlobalGameFunctions.GAME_CONTEXT, toastString, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Functions to increment and read correct and incorrect answer attempts
     */
    public static int getCorrectAttempts(Context context) {
        return readJumblePreference(context, JUMBLE_CORRECT_ATTEMPTS);
    }

    public static int getIncorrectAttempts(Context context) {
        return readJumblePreference(context, JUMBLE_INCORRECT_ATTEMPTS);
    }

    public static void incrementCorrectAttempts(Context context) {
        int attempts = readJumblePreference(context, JUMBLE_CORRECT_ATTEMPTS);
        attempts++;
        editJumblePreference(context, JUMBLE_CORRECT_ATTEMPTS, attempts);
    }

    public static void incrementIncorrectAttempts(Context context) {
        int attempts = readJumblePreference(context, JUMBLE_INCORRECT_ATTEMPTS);
        attempts++;
        editJumblePreference(context, JUMBLE_INCORRECT_ATTEMPTS, attempts);
    }

    /*
     * Function to read score and then add the score after each correct answer
     */
    public static int getScore(Context context) {
        return readJumblePreference(context, JUMBLE_SCORE);
    }

    public static void incrementScore(Context context) {

        int score = readJumblePreference(context, JUMBLE_SCORE);
        // The score rises by the word count of the current question; for example, a three-word
        // answer adds 3.
        score = score + NUMBER_OF_WORDS;
        editJumblePreference(context, JUMBLE_SCORE, score);
    }
}
