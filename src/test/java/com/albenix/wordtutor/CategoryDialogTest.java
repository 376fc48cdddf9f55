/*
 * Robolectric tests of the category dialog that the main menu opens, and of the word dialog that
 * tapping a category's title opens. Each tick is checked in three places: the category objects in
 * MainActivity's cache, a fresh read of the database through stored(), and which words tap() then
 * shows.
 */
package com.albenix.wordtutor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.wordtutor.domain.Category;
import com.albenix.wordtutor.domain.Phrase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CategoryDialogTest extends WordTutorTestCase {

	/**
	 * Row positions in the dialog, which lists the categories in the same order as
	 * MainActivity.categoriesData.
	 */
	private static final int ADJECTIVES_ROW = 0;
	private static final int FOOD_ROW = 5;
	/** Its row view is the one first made for row 0, so a listener that kept its position is caught. */
	private static final int HOME_ROW = 6;

	/**
	 * The latest dialog is the one the choices menu item just opened.
	 */
	private static ListView openCategoryDialog(MainActivity main) {
		clickMenu(main, CHOICES_MENU_ID);
		return ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
	}

	/** Taps a category's title and returns the word dialog. */
	private static Dialog openWordDialog(ListView categories, int row) {
		// Clicks the title view rather than the check box, which is what opens the word dialog.
		rows(categories).get(row).findViewById(R.id.rowId).performClick();
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private static CheckBox box(View row) {
		return (CheckBox) row.findViewById(R.id.icon);
	}

	@Test
	public void untickingACategoryKeepsItsWordsOffTheMainScreenUntilTickedAgainAndAcrossARestart() throws Exception {
		MainActivity main = startMain();
		List<View> rows = rows(openCategoryDialog(main));
		// The seeded data has 12 categories, all ticked on a fresh database.
		assertEquals(12, rows.size());
		for (View row : rows) {
			assertTrue(box(row).isChecked());
		}
		assertEquals("Food", ((TextView) rows.get(FOOD_ROW).findViewById(R.id.rowId)).getText().toString());
		Category food = main.categoriesData[FOOD_ROW].category;

		box(rows.get(FOOD_ROW)).performClick();
		assertFalse(food.isActive());
		assertFalse(stored().getCategory(food.getId()).isActive());
		// Picks are random, so 60 taps without a Food word is a strong check, not proof.
		for (int tap = 0; tap < 60; tap++) {
			assertNotEquals(food, tap(main).getConcept().getCategory());
		}

		// Dropping the cache and starting again reloads the categories from the database, as a new
		// process would.
		dropCache();
		MainActivity restarted = startMain();
		assertFalse(restarted.mCategories.getCategory(food.getId()).isActive());
		box(rows(openCategoryDialog(restarted)).get(FOOD_ROW)).performClick();
		assertTrue(stored().getCategory(food.getId()).isActive());
		boolean foodShown = false;
		// Up to 1000 taps, since Food may take a while to come up at random.
		for (int tap = 0; tap < 1000 && !foodShown; tap++) {
			foodShown = food.equals(tap(restarted).getConcept().getCategory());
		}
		assertTrue(foodShown);
	}

	@Test
	public void bothDialogsOpenWhileTheMainScreenHasFocus() {
		MainActivity main = startMain();
		// As with a keyboard or D-pad, which focuses the clickable screen.
		shadowOf(main).setCurrentFocus(main.findViewById(R.id.mainLinearLayout));
		ListView categories = openCategoryDialog(main);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Dialog words = openWordDialog(categories, HOME_ROW);
		assertTrue(words.isShowing());
		// The word dialog has one row for each phrase of the category.
		assertEquals(main.categoriesData[HOME_ROW].category.getPhrases().size(), rows((ListView) words.findViewById(R.id.listView)).size());
	}

	@Test
	public void checkAllTurnsEveryCategoryAndWordOffAndOn() throws Exception {
		MainActivity main = startMain();
		openCategoryDialog(main);
		CheckBox all = ShadowDialog.getLatestDialog().findViewById(R.id.chkAll);
		assertTrue(all.isChecked());

		all.performClick();
		for (Category category : stored().values()) {
			assertFalse(category.isActive());
		}
		// Both the database and the live cache count no active words.
		assertEquals(0, stored().getActivePhrasesSize());
		assertEquals(0, main.mCategories.getActivePhrasesSize());
		tap(main);
		// With nothing chosen, a tap shows a toast instead of a word.
		assertEquals(main.getString(R.string.error_msg_no_category_chosen), ShadowToast.getTextOfLatestToast());

		all.performClick();
		// Ticking again brings back all 109 seeded words.
		assertEquals(109, stored().getActivePhrasesSize());
		assertEquals(109, main.mCategories.getActivePhrasesSize());
	}

	@Test
	public void untickingWordsKeepsThemOffAndUntickingAllOfACategoryTurnsItOff() throws Exception {
		MainActivity main = startMain();
		ListView categories = openCategoryDialog(main);
		Category home = main.categoriesData[HOME_ROW].category;
		ListView words = openWordDialog(categories, HOME_ROW).findViewById(R.id.listView);
		List<View> wordRows = rows(words);
		assertEquals(home.getPhrases().size(), wordRows.size());
		Phrase first = home.getPhrases().get(0);
		assertEquals(first.getName(), ((TextView) wordRows.get(0).findViewById(R.id.rowId)).getText().toString());

		box(wordRows.get(0)).performClick();
		assertFalse(first.isActive());
		assertFalse(stored().getPhraseById(first.getId()).isActive());
		for (int tap = 0; tap < 60; tap++) {
			// Identity check against the cached object, which is the one tap() returns.
			assertNotSame(first, tap(main));
		}
		// A category stays on while any of its words is ticked.
		assertTrue(home.isActive());

		for (View row : wordRows.subList(1, wordRows.size())) {
			box(row).performClick();
		}
		assertFalse(home.isActive());
		assertFalse(stored().getCategory(home.getId()).isActive());
		// Only the emptied category's box is cleared; the other rows are left as they were.
		assertFalse(box(rows(categories).get(HOME_ROW)).isChecked());
		assertTrue(box(rows(categories).get(ADJECTIVES_ROW)).isChecked());
	}

	@Test
	public void checkAllInTheWordDialogSetsEveryWordOfTheCategoryAndItsBox() throws Exception {
		MainActivity main = startMain();
		ListView categories = openCategoryDialog(main);
		Category home = main.categoriesData[HOME_ROW].category;
		CheckBox all = openWordDialog(categories, HOME_ROW).findViewById(R.id.chkAll);
		assertTrue(all.isChecked());

		all.performClick();
		Category stored = stored().getCategory(home.getId());
		assertFalse(stored.isActive());
		for (Phrase phrase : stored.getPhrases()) {
			assertFalse(phrase.isActive());
		}
		assertFalse(box(rows(categories).get(HOME_ROW)).isChecked());
		assertTrue(box(rows(categories).get(ADJECTIVES_ROW)).isChecked());
		// The live count drops by exactly the number of the category's words.
		assertEquals(109 - home.getPhrases().size(), main.mCategories.getActivePhrasesSize());

		all.performClick();
		// Read again, because stored() returns a new snapshot on each call.
		stored = stored().getCategory(home.getId());
		assertTrue(stored.isActive());
		assertEquals(109, stored().getActivePhrasesSize());
		assertTrue(box(rows(categories).get(HOME_ROW)).isChecked());
		assertEquals(109, main.mCategories.getActivePhrasesSize());
	}
}
