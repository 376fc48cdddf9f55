/*
 * Robolectric tests of the word list opened from the main screen's menu. They cover its rows, the
 * prefix search, deleting through the long-press menu, and opening the editor for an existing or a
 * new word. After each change the list, the live cache and the database are checked.
 */
package com.albenix.wordtutor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.wordtutor.domain.Phrase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PhraseListActivityTest extends WordTutorTestCase {

	/**
	 * Set by openList, so a test can check the main screen's cache after a change.
	 */
	private MainActivity main;

	/** Opens the word list from the main screen's menu. */
	private PhraseListActivity openList() {
		main = startMain();
		Intent intent = clickMenu(main, SOUND_MENU_ID);
		return Robolectric.buildActivity(PhraseListActivity.class, intent).setup().get();
	}

	/** The names the list shows, in order. */
	private static List<String> names(PhraseListActivity list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((Phrase) adapter.getItem(i)).getName());
		}
		return names;
	}

	private static int indexOf(PhraseListActivity list, String name) {
		return names(list).indexOf(name);
	}

	@Test
	public void listShowsEveryWordByNameWithItsCategory() throws Exception {
		PhraseListActivity list = openList();
		List<View> rows = rows(list.getListView());
		// One row for each of the 109 seeded words.
		assertEquals(109, rows.size());
		View banana = rows.get(indexOf(list, "banana"));
		assertEquals("banana", ((TextView) banana.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("Food", ((TextView) banana.findViewById(android.R.id.text2)).getText().toString());
		for (Phrase phrase : stored().getAllPhrases(false)) {
			assertTrue(phrase.getName(), names(list).contains(phrase.getName()));
		}
	}

	@Test
	public void searchListsTheWordsStartingWithTheTextIgnoringCase() {
		PhraseListActivity list = openList();
		EditText search = list.findViewById(R.id.inputSearch);

		// Matches a name prefix regardless of case: "Ba" finds exactly five words.
		search.setText("Ba");
		List<String> found = names(list);
		assertEquals(5, found.size());
		assertTrue(found.containsAll(List.of("banana", "ball", "balloon", "bag", "bath")));

		// An empty search shows every word again, and a text nothing starts with shows none.
		search.setText("");
		assertEquals(109, names(list).size());

		search.setText("xylophone");
		assertEquals(0, names(list).size());
	}

	@Test
	public void longPressDeleteRemovesTheWordFromTheSearchListDatabaseAndMainScreen() throws Exception {
		PhraseListActivity list = openList();
		ListView listView = list.getListView();
		EditText search = list.findViewById(R.id.inputSearch);
		// Filtering first means the delete acts on a position within the filtered list.
		search.setText("ba");
		int position = indexOf(list, "banana");
		Phrase banana = (Phrase) list.getListAdapter().getItem(position);

		// A long press opens the context menu as a list dialog, and its delete item is picked by
		// text.
		listView.showContextMenuForChild(rows(listView).get(position));
		idle();
		ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		shadowOf(menu).performItemClick(shadowOf(menu).findIndexOfItemContainingText(list.getString(R.string.delete)));
		idle();

		assertEquals(list.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
		assertEquals(-1, indexOf(list, "banana"));
		// The filtered list goes from five names to four.
		assertEquals(4, names(list).size());
		search.setText("");
		assertEquals(-1, indexOf(list, "banana"));
		assertEquals(108, names(list).size());
		assertEquals(108, main.mCategories.getAllPhrasesSize());
		assertEquals(108, stored().getAllPhrasesSize());
		// A lookup of a deleted id gives a phrase with id 0 rather than null.
		assertEquals(0, stored().getPhraseById(banana.getId()).getId());
		// The word's audio row is deleted with it.
		assertNull(storedAudioPath(banana.getId()));
	}

	@Test
	public void tappingAWordOpensTheEditorAndTheListShowsTheChangeOnReturn() {
		PhraseListActivity list = openList();
		int position = indexOf(list, "banana");
		Phrase banana = (Phrase) list.getListAdapter().getItem(position);

		shadowOf(list.getListView()).performItemClick(position);
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals(PhraseManagementActivity.class.getName(), edit.getComponent().getClassName());
		// The editor gets the word's id as a long extra.
		assertEquals(banana.getId(), edit.getLongExtra(PhraseManagementActivity.PHRASE_EDIT_KEY, 0));

		PhraseManagementActivity editor = Robolectric.buildActivity(PhraseManagementActivity.class, edit).setup().get();
		assertEquals("ba-na-na", ((EditText) editor.findViewById(R.id.phraseEditText)).getText().toString());
		((EditText) editor.findViewById(R.id.phraseEditText)).setText("ba-na-nas");
		// Going back stores the edit, as the editor tests show.
		editor.onBackPressed();
		// The list refreshes even when the result is RESULT_CANCELED.
		shadowOf(list).receiveResult(edit, Activity.RESULT_CANCELED, null);

		assertEquals(-1, indexOf(list, "banana"));
		assertTrue(indexOf(list, "bananas") >= 0);
	}

	@Test
	public void addMenuOpensAnEmptyEditorAndTheListShowsTheNewWordOnReturn() {
		PhraseListActivity list = openList();
		Intent add = clickMenu(list, ADD_MENU_ID);
		assertEquals(PhraseManagementActivity.class.getName(), add.getComponent().getClassName());
		// With no id extra, the editor opens on a new, empty word.
		assertFalse(add.hasExtra(PhraseManagementActivity.PHRASE_EDIT_KEY));

		PhraseManagementActivity editor = Robolectric.buildActivity(PhraseManagementActivity.class, add).setup().get();
		EditText label = editor.findViewById(R.id.phraseEditText);
		assertEquals("", label.getText().toString());
		label.setText("zeb-ra");
		editor.findViewById(R.id.savePhraseButton).performClick();
		shadowOf(list).receiveResult(add, Activity.RESULT_CANCELED, null);

		assertTrue(indexOf(list, "zebra") >= 0);
		// The new word takes the list from 109 to 110.
		assertEquals(110, list.getListAdapter().getCount());
	}
}
