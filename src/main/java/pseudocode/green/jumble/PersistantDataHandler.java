/*
 * Keeps the jumble questions in one SQLite table and serves them to the game. Each fetch method
 * picks the shortest unused question for a category, a level or any level, and stores its text,
 * hint and id in fields that the getters then read. Only initializeObject also splits that text
 * into words. Callers set a question's practice or game flag when it is done, read counts built
 * from those flags, and clear them again. updateDatabase reloads the table from the asset file and
 * keeps which questions were practised, using a second table to hold them meanwhile.
 */
package pseudocode.green.jumble;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

// SQLite-backed store for jumble questions: the table schema, the queries that pick questions
// by category, level or arcade mode, the progress counts, and splitting the current question
// into words. It also copies, marks, counts and resets the practice and game flags of the questions.
public class PersistantDataHandler extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "JUMBLE_DB";
	/**
	 * Any change to this number makes onUpgrade drop the table, which loses every row and flag
	 * until updateDatabase fills it again.
	 */
	public static final int DATABASE_VERSION = 6;
	private static final String GAME_TABLE = "JUMBLE_GAME_TABLE";
	private static final String TEMP_TABLE = "temporary_jumble_ids";
	private static final String QUESTION = "question";
	private static final String QUESTION_ID = "question_id";
	private static final String LEVEL = "level";
	private static final String HINT = "hint";
	private static final String CATEGORY = "category";
	/**
	 * Marks questions used in level or arcade play, which are fetched by fetchLevelQuestion and
	 * fetchArcadeQuestion. IS_USED_PRACTICE marks category practice, which is fetched by
	 * fetchPracticeQuestion.
	 */
	private static final String IS_USED = "game_flag";
	private static final String IS_USED_PRACTICE = "practice_flag";
	private static final String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS " +
			"JUMBLE_GAME_TABLE (" +
			QUESTION_ID + " INTEGER PRIMARY KEY, " +
			QUESTION + " TEXT, " +
			LEVEL + " INTEGER, " +
			HINT + " TEXT, " +
			IS_USED + " INTEGER, " +
			IS_USED_PRACTICE + " INTEGER, " +
			CATEGORY + " INTEGER )";
			
	/**
	 * This drops the whole table rather than emptying it, so CREATE_STATEMENT must run after it
	 * before any insert or query.
	 */
	private static final String TRUNCATE_STATEMENT = "DROP TABLE IF EXISTS JUMBLE_GAME_TABLE";
	
	/****** Local variables updated by fetching a question from the database *******/
	private String question;
	private String hint;
	/**
	 * Holds up to eight words, filled by initializeTokenString. Slots past numWords may still hold
	 * words of an earlier question.
	 */
	private String[] token_question = new String[8];
	private int questionID;
	
	private int numWords;
	/**
	 * Stays false until a fetch finds a row, and is reset to false by any fetch that finds none.
	 */
	private boolean question_fetched = false;
	
	/** Opens the question bank, assets/questions.txt, in populateData. */
	private Context context;
	
	public PersistantDataHandler(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}
	
	/**
	 * Only this path refreshes token_question and numWords. After fetchLevelQuestion or
	 * fetchArcadeQuestion, they still describe the previous question.
	 */
	public void initializeObject(int category)
	{
		fetchPracticeQuestion(category);
		
		if(question_fetched)
			initializeTokenString();
	}

	/************	Getter routines for users 	************/
	public boolean getGameState()
	{
		return question_fetched;
	}
	
	public String getHint()
	{
		return hint;
	}
	
	public int getQuestionID()
	{
		return questionID;
	}

	public int getNumWords()
	{
		return numWords;
	}
	
	public String getQuestion()
	{
		return question;
	}
	
	public String[] getTokenizedQuestion()
	{
		return token_question;
	}
	
	/* Initialize the tokens using the current question. */
	private void initializeTokenString()
	{			
		int index = 0;
		// The default delimiters split on whitespace, so "the red fox" gives three tokens and
		// numWords becomes 3.
		StringTokenizer tokenizer = new StringTokenizer(question);
		
		/* Retrieve the total number of words. Save it! */
		numWords = tokenizer.countTokens();
		
		/* Initialize the token array with words! */
		while(index < numWords)
		{
			token_question[index] = tokenizer.nextToken();
			index++;
		}
	}
	
	/**
	 * Creates an empty table only. Rows come from populateData, through updateDatabase.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		/* Execute the create statement */
		db.execSQL(CREATE_STATEMENT);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Drops every question together with its practice and game flags, then recreates the empty
		// table.
		db.execSQL(TRUNCATE_STATEMENT);
		onCreate(db);
	}
	
	public void fetchPracticeQuestion(int category)
	{
		/* Open the jumble database first. */
		SQLiteDatabase database = getReadableDatabase();
		
		// Keeps unpractised questions of the category, sorts them shortest first and picks one at
		// random among equal lengths. With lengths 5, 5 and 9, one of the two 5-letter questions
		// is returned.
		String FETCH_QUERY = "SELECT question, hint, question_id FROM " + 
				GAME_TABLE + " WHERE " + 
				CATEGORY + "=" + category + 
				" AND " + IS_USED_PRACTICE + "=0" +
				" ORDER BY LENGTH(QUESTION), RANDOM() LIMIT 1";
		
		Cursor cursor = database.rawQuery(FETCH_QUERY, null);
		
		// When no row matches, question, hint and questionID keep the values of the last
		// successful fetch, so callers must check getGameState first.
		if(cursor.getCount() == 0)
		{
			question_fetched = false;
		}
		
		else
		{
			cursor.moveToFirst();
			
			question = cursor.getString(0);
			hint = cursor.getString(1);
			questionID = cursor.getInt(2);
			question_fetched = true;
		}
		
		cursor.close();
		database.close();
	}
	
	public void fetchLevelQuestion(int level)
	{
		/* Open the jumble database first. */
		SQLiteDatabase database = getReadableDatabase();
		
		// Uses the same shortest-first and random-tie rule as the practice fetch, but filters on
		// level and the game flag instead.
		String FETCH_QUERY = "SELECT question, hint, question_id FROM " + 
				GAME_TABLE + " WHERE " + 
				LEVEL + " =" + level +
				" AND " + IS_USED + "=0"+
				" ORDER BY LENGTH(QUESTION), RANDOM() LIMIT 1";
		
		Cursor cursor = database.rawQuery(FETCH_QUERY, null);
		
		if(cursor.getCount() == 0)
		{
			question_fetched = false;
		}
		
		else
		{
			cursor.moveToFirst();
			
			question = cursor.getString(0);
			hint = cursor.getString(1);
			questionID = cursor.getInt(2);
			question_fetched = true;
		}
		
		cursor.close();
		database.close();
	}
	
	public void fetchArcadeQuestion()
	{
		/* Open the jumble database first. */
		SQLiteDatabase database = getReadableDatabase();
		
		// Ignores level and category, so it draws the shortest question not yet used in a game
		// from the whole table.
		String FETCH_QUERY = "SELECT question, hint, question_id FROM " + 
				GAME_TABLE + " WHERE " + 
				IS_USED + "=0 "+
				"ORDER BY LENGTH(QUESTION), RANDOM() LIMIT 1";
		
		Cursor cursor = database.rawQuery(FETCH_QUERY, null);
		
		if(cursor.getCount() == 0)
		{
			question_fetched = false;
		}
		
		else
		{
			cursor.moveToFirst();
			
			question = cursor.getString(0);
			hint = cursor.getString(1);
			questionID = cursor.getInt(2);
			question_fetched = true;
		}
		
		cursor.close();
		database.close();
	}
	
	public int totalCategoryQuestions(int category)
	{
		/* Open the jumble database first. */
		SQLiteDatabase database = getReadableDatabase();
		// COUNT(*) always returns one row, so moveToFirst and getInt(0) are safe even for an empty
		// category, giving 0.
		String total_question_query = "SELECT COUNT(*) FROM " + GAME_TABLE +
				" WHERE " + CATEGORY + "=" + category;
	
		Cursor cursor = database.rawQuery(total_question_query, null);
		cursor.moveToFirst();
		
		int total = cursor.getInt(0);
		cursor.close();
		database.close();
		
		return total;
	}
	
	public int completedCategoryQuestions(int category)
	{
		/* Open the jumble database first. */
		SQLiteDatabase database = getReadableDatabase();
		// Counts only practice completions. Game-flagged questions do not count here.
		String total_question_query = "SELECT COUNT(*) FROM " + GAME_TABLE +
				" WHERE " + CATEGORY + "=" + category +
				" AND " + IS_USED_PRACTICE + "=1";
	
		Cursor cursor = database.rawQuery(total_question_query, null);
		cursor.moveToFirst();
		
		int total = cursor.getInt(0);
		cursor.close();
		database.close();
		
		return total;
	}
	
	/**
	 * Rebuilds the question table while keeping the record of
	 * which questions were already answered.
	 */
	public void updateDatabase()
	{
		/* Save the answered-question state. */
		fetchAnsweredData();
		
		/* Repopulate the main table. */
		populateData();
		
		/* Restore the answered-question state. */
		updateAnsweredData();
	}
	
	/**
	 * Recreates the table from the question bank, one tab-separated line a question:
	 * question_id, category, level, question and hint. Every question starts unanswered.
	 */
	private void populateData()
	{
		SQLiteDatabase db = getWritableDatabase();
		// Everything is dropped, game flags included. Practice flags survive only because
		// updateDatabase saved them beforehand.
		db.execSQL(TRUNCATE_STATEMENT);
		db.execSQL(CREATE_STATEMENT);
		// The literal zeros start every row with both flags clear. The five placeholders take the
		// file's fields in the order question_id, category, level, question, hint.
		String insert_query = "INSERT INTO " + GAME_TABLE + " (" + QUESTION_ID + ", " + CATEGORY +
				", " + LEVEL + ", " + QUESTION + ", " + HINT + ", " + IS_USED + ", " +
				IS_USED_PRACTICE + ") VALUES (?, ?, ?, ?, ?, 0, 0)";
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open("questions.txt"), "UTF-8"));
			String line;
			while((line = reader.readLine()) != null)
			{
				// The limit of -1 keeps trailing empty fields. The line "12\t3\t1\tred fox\t"
				// gives five values, with an empty hint, instead of four.
				db.execSQL(insert_query, line.split("\t", -1));
			}
			reader.close();
		}
		catch(IOException e)
		{
			// Rethrows unchecked so a missing or unreadable asset stops the reload instead of
			// leaving the table half filled without notice.
			throw new RuntimeException(e);
		}
		db.close();
	}

	private void fetchAnsweredData() {
		// Copies the practised rows into a separate table, which the drop in populateData does not
		// touch. This must run before populateData clears the flags.
		String table_creation_query = "CREATE TABLE IF NOT EXISTS temporary_jumble_ids AS " +
				"SELECT * FROM JUMBLE_GAME_TABLE WHERE practice_flag=1";
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(table_creation_query);
		db.close();
	}

	private void updateAnsweredData() {
		// Restores the practice flag of the questions saved by fetchAnsweredData
		String update_jumble_answered_questions_query = "UPDATE JUMBLE_GAME_TABLE SET" +
				" practice_flag=1 WHERE question_id IN ( SELECT question_id FROM temporary_jumble_ids)";
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(update_jumble_answered_questions_query);
		// The holding table is removed once the flags are copied back. VACUUM then reclaims the
		// space left by the dropped tables.
		db.execSQL("DROP TABLE IF EXISTS temporary_jumble_ids");
		db.execSQL("VACUUM");
		db.close();
	}

	public void updatePracticeQuestion(int question_id) {
		// Marks one question as practised, so fetchPracticeQuestion skips it and
		// completedQuestions counts it.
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
		cursor.moveToFirst();
		total_db_questions = cursor.getInt(0);
		cursor.close();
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
		cursor.close();
		db.close();
		return total_completed_questions;
	}

	public void resetDatabase() {
		// Clears practice progress in every category. Game flags are left as they are.
		String update_pf_query = "UPDATE JUMBLE_GAME_TABLE SET practice_flag=0 " +
				"WHERE practice_flag=1";

		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL(update_pf_query);
		db.close();
	}

	public void resetCategory() {
		// Limits the reset to the category held in GlobalGameFunctions.JUMBLE_CATEGORY.
		String reset_category_query = "UPDATE JUMBLE_GAME_TABLE SET practice_flag=0 " +
				"WHERE category=" + GlobalGameFunctions.JUMBLE_CATEGORY + " AND practice_flag=1";

		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL(reset_category_query);
		db.close();
	}

	public void resetAfterGame() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Makes every question available again to the level and arcade fetches.
		String update_pf_query = "UPDATE JUMBLE_GAME_TABLE SET game_flag=0 WHERE game_flag=1";
		db.execSQL(update_pf_query);
		db.close();
	}
}
