package pseudocode.green.jumble;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Database helper for jumble questions: copies, marks, counts and resets
// the practice and game flags of the questions.
public class PersistantDataHandler extends SQLiteOpenHelper {

    /**
     * Saves the questions marked done in practice into temporary_jumble_ids, so updateAnsweredData
     * can restore their flags later.
     */
    private void fetchAnsweredData() {
        // If temporary_jumble_ids already exists it is kept unchanged, so a new snapshot is taken
        // only after updateAnsweredData drops it.
        String table_creation_query = "CREATE TABLE IF NOT EXISTS temporary_jumble_ids AS " +
                "SELECT * FROM JUMBLE_GAME_TABLE WHERE practice_flag=1";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(table_creation_query);
        db.close();
    }

    /**
     * Flags are only raised to 1, never cleared, so questions outside the saved set keep their
     * current value.
     */
    private void updateAnsweredData() {
        // Restores the practice flag of the questions saved by fetchAnsweredData
        String update_jumble_answered_questions_query = "UPDATE JUMBLE_GAME_TABLE SET" +
                " practice_flag=1 WHERE question_id IN ( SELECT question_id FROM temporary_jumble_ids)";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(update_jumble_answered_questions_query);
        // Dropped only after the update has read it, which also lets the next fetchAnsweredData
        // take a fresh snapshot.
        db.execSQL("DROP TABLE IF EXISTS temporary_jumble_ids");
        // Reclaims the space left by the dropped table.
        db.execSQL("VACUUM");
        db.close();
    }

    public void updatePracticeQuestion(int question_id) {
        String update_practice_flag_query = "UPDATE JUMBLE_GAME_TABLE SET practice_flag=1 WHERE question_id=" + question_id;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(update_practice_flag_query);
        db.close();
    }

    public void updateGameQuestion(int question_id) {
        String update_game_flag_query = "UPDATE JUMBLE_GAME_TABLE SET game_flag=1 WHERE question_id=" + question_id;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(update_game_flag_query);
        db.close();
    }

    public int totalQuestions() {
        int total_db_questions;
        SQLiteDatabase db = this.getReadableDatabase();
        String total_question_query = "SELECT COUNT(*) FROM JUMBLE_GAME_TABLE";
        Cursor cursor = db.rawQuery(total_question_query, null);
        // COUNT(*) always returns one row, so an empty table gives 0.
        cursor.moveToFirst();
        total_db_questions = cursor.getInt(0);
        db.close();
        return total_db_questions;
    }

    public int completedQuestions() {
        int total_completed_questions;
        SQLiteDatabase db = this.getReadableDatabase();
        String total_question_query = "SELECT COUNT(*) FROM JUMBLE_GAME_TABLE WHERE practice_flag=1";
        Cursor cursor = db.rawQuery(total_question_query, null);
        cursor.moveToFirst();
        total_completed_questions = cursor.getInt(0);
        db.close();
        return total_completed_questions;
    }

    public void resetDatabase() {
        String update_pf_query = "UPDATE JUMBLE_GAME_TABLE SET practice_flag=0 " +
                "WHERE practice_flag=1";

        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL(update_pf_query);
        db.close();
    }

    /**
     * Only the category in GlobalGameFunctions.JUMBLE_CATEGORY is cleared; other categories keep
     * their practice flags.
     */
    public void resetCategory() {
        String reset_category_query = "UPDATE JUMBLE_GAME_TABLE SET practice_flag=0 " +
                "WHERE category=" + GlobalGameFunctions.JUMBLE_CATEGORY + " AND practice_flag=1";

        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL(reset_category_query);
        db.close();
    }

    /**
     * Clears the game flag of every question and leaves practice flags untouched.
     */
    public void resetAfterGame() {
        SQLiteDatabase db = this.getReadableDatabase();
        String update_pf_query = "UPDATE JUMBLE_GAME_TABLE SET game_flag=0 WHERE game_flag=1";
        db.execSQL(update_pf_query);
        db.close();
    }
}
