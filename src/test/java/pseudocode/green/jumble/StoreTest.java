/*
 * Exercises PersistantDataHandler on the table a launch builds: counts, choosing a question from a
 * category, practice and game marks and their resets, question choice by length level and in
 * arcade, rebuilding the table, and GlobalGameFunctions' mapping between category names and
 * indices.
 */
package pseudocode.green.jumble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	/**
	 * Launches first, since the question table is filled during Splash.
	 */
	private static PersistantDataHandler launchedStore() throws InterruptedException {
		Play.launch();
		return new PersistantDataHandler(RuntimeEnvironment.getApplication());
	}

	@Test
	public void storePicksCountsMarksAndResets() throws Exception {
		PersistantDataHandler store = launchedStore();
		// 70 questions in all, seven of them in Rivers.
		assertEquals(70, store.totalQuestions());
		assertEquals(7, store.totalCategoryQuestions(9));

		store.initializeObject(9);
		assertTrue(store.getGameState());
		assertEquals("NILE", store.getQuestion());
		assertEquals("Longest river in Africa", store.getHint());
		assertEquals(64, store.getQuestionID());
		assertEquals(1, store.getNumWords());
		assertEquals("NILE", store.getTokenizedQuestion()[0]);
		store.updatePracticeQuestion(64);
		assertEquals(1, store.completedCategoryQuestions(9));
		assertEquals(1, store.completedQuestions());
		store.initializeObject(9);
		// With NILE marked done, the next Rivers question is a different one.
		assertNotEquals("NILE", store.getQuestion());

		// Levels go by letter count without spaces: level 3 gives 10 or more, level 1 gives 6 or
		// fewer.
		store.fetchLevelQuestion(3);
		assertTrue(store.getQuestion().replace(" ", "").length() >= 10);
		store.fetchLevelQuestion(1);
		assertTrue(store.getQuestion().replace(" ", "").length() <= 6);
		store.fetchArcadeQuestion();
		assertEquals(4, store.getQuestion().length());
		// Game marks are kept apart from practice marks: with all 70 game-marked, arcade and
		// levels find nothing, resetAfterGame clears only game marks so the one practice mark
		// still counts, and resetDatabase clears that too.
		for (int id = 1; id <= 70; id++) {
			store.updateGameQuestion(id);
		}
		store.fetchArcadeQuestion();
		assertFalse(store.getGameState());
		store.fetchLevelQuestion(2);
		assertFalse(store.getGameState());
		store.resetAfterGame();
		store.fetchArcadeQuestion();
		assertTrue(store.getGameState());
		assertEquals(1, store.completedQuestions());

		store.resetDatabase();
		assertEquals(0, store.completedQuestions());
	}

	@Test
	public void updateDatabaseKeepsThePracticeFlagsEachTime() throws Exception {
		PersistantDataHandler store = launchedStore();
		store.updatePracticeQuestion(1);
		// Each rebuild keeps the 70 rows and the practice marks made before it, one in category 0
		// and one in 9.
		store.updateDatabase();
		store.updatePracticeQuestion(64);
		store.updateDatabase();
		assertEquals(70, store.totalQuestions());
		assertEquals(2, store.completedQuestions());
		assertEquals(1, store.completedCategoryQuestions(0));
		assertEquals(1, store.completedCategoryQuestions(9));
	}

	@Test
	public void categoryNamesToIndicesAndBack() throws Exception {
		for (int category = 0; category < 10; category++) {
			// Index 5 is left out of the round trip: its text, "Science & Tech", is not a name
			// getCategoryIndex knows.
			if (category != 5) {
				assertEquals(category,
						GlobalGameFunctions.getCategoryIndex(GlobalGameFunctions.getCategoryText(category)));
			}
		}
		assertEquals(5, GlobalGameFunctions.getCategoryIndex("Science & Technology"));
		assertEquals("Science & Tech", GlobalGameFunctions.getCategoryText(5));
		assertEquals(-1, GlobalGameFunctions.getCategoryIndex("Science & Tech"));
		// Lookups are exact and case-sensitive, so "rivers" gives -1; an index past 9 gives "Bad
		// Value".
		assertEquals(-1, GlobalGameFunctions.getCategoryIndex("rivers"));
		assertEquals("Bad Value", GlobalGameFunctions.getCategoryText(10));
	}
}
