/*
 * Robolectric tests of the word editor. It opens on a word when given its id extra and on an empty
 * form without one. Back stores an edited word, and the save button stores a new one. The tests
 * also cover adding a category, recording, playing and removing audio. Results are checked in the
 * live cache, in the database through stored() and storedAudioPath, and on the main screen.
 */
package com.albenix.wordtutor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.albenix.wordtutor.dao.DataConstants.RESOURCE_TYPE;
import com.albenix.wordtutor.domain.AudioResource;
import com.albenix.wordtutor.domain.Categories;
import com.albenix.wordtutor.domain.Category;
import com.albenix.wordtutor.domain.Phrase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

public class PhraseManagementActivityTest extends WordTutorTestCase {

	/**
	 * The content URI the recorder hands back as its result data.
	 */
	private static final String RECORDING = "content://media/external/audio/media/7";

	/** Opens the editor as the word list does: on a word, or with no extra for a new word. */
	private static PhraseManagementActivity openEditor(Phrase phrase) {
		Intent intent = new Intent();
		if (phrase != null) {
			intent.putExtra(PhraseManagementActivity.PHRASE_EDIT_KEY, phrase.getId());
		}
		return Robolectric.buildActivity(PhraseManagementActivity.class, intent).setup().get();
	}

	/**
	 * Starting the main screen first loads the cache that the editor also reads.
	 */
	private static Phrase cachedBanana() {
		return startMain().mCategories.getPhraseByLabel("ba-na-na");
	}

	private static void selectCategory(PhraseManagementActivity editor, String label) {
		Spinner spinner = editor.findViewById(R.id.phraseCategorySpinner);
		// Matches on toString; if no item matches, the selection is left unchanged.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (label.equals(spinner.getItemAtPosition(i).toString())) {
				spinner.setSelection(i);
			}
		}
	}

	private static void type(PhraseManagementActivity editor, int id, String text) {
		((EditText) editor.findViewById(id)).setText(text);
	}

	/** Answers the recorder that the record button started with a content URI. */
	private static void record(PhraseManagementActivity editor) {
		editor.findViewById(R.id.recordAudioButton).performClick();
		Intent recorder = shadowOf(editor).getNextStartedActivity();
		assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, recorder.getAction());
		shadowOf(editor).receiveResult(recorder, Activity.RESULT_OK, new Intent().setData(Uri.parse(RECORDING)));
	}

	private static void assertAudioButtons(PhraseManagementActivity editor, boolean enabled) {
		assertEquals(enabled, editor.findViewById(R.id.playAudioButton).isEnabled());
		assertEquals(enabled, editor.findViewById(R.id.removeAudioButton).isEnabled());
	}

	@Test
	public void editShowsTheWordAndBackStoresItsNewLabelAndCategory() throws Exception {
		Categories cache = startMain().mCategories;
		Phrase banana = cache.getPhraseByLabel("ba-na-na");
		PhraseManagementActivity editor = openEditor(banana);
		assertEquals("ba-na-na", ((EditText) editor.findViewById(R.id.phraseEditText)).getText().toString());
		assertEquals("banana", ((TextView) editor.findViewById(R.id.phraseTextView)).getText().toString());
		assertEquals("Food", ((Spinner) editor.findViewById(R.id.phraseCategorySpinner)).getSelectedItem().toString());
		assertAudioButtons(editor, true);
		// Editing hides the save button, because back stores the changes.
		assertEquals(View.INVISIBLE, editor.findViewById(R.id.savePhraseButton).getVisibility());

		type(editor, R.id.phraseEditText, "ba-na-nas");
		// The name view follows the label as it is typed, without the hyphens.
		assertEquals("bananas", ((TextView) editor.findViewById(R.id.phraseTextView)).getText().toString());
		selectCategory(editor, "Play");
		editor.onBackPressed();

		assertEquals("bananas", banana.getName());
		assertEquals("Play", banana.getConcept().getCategory().getLabel());
		// The word is moved into the new category's phrase list in the cache.
		assertTrue(cache.getCategory(banana.getConcept().getCategory().getId()).getPhrases().contains(banana));
		Phrase stored = stored().getPhraseById(banana.getId());
		assertEquals("ba-na-nas", stored.getLabel());
		assertEquals("bananas", stored.getName());
		assertEquals("Play", stored.getConcept().getCategory().getLabel());
		// Still 109 words, so the edit updated the row instead of adding one.
		assertEquals(109, stored().getAllPhrasesSize());
	}

	@Test
	public void saveStoresANewWordClearsTheFormAndTheMainScreenShowsIt() throws Exception {
		startMain();
		PhraseManagementActivity editor = openEditor(null);
		View save = editor.findViewById(R.id.savePhraseButton);
		// Save stays off until the label has text.
		assertFalse(save.isEnabled());
		type(editor, R.id.phraseEditText, "zeb-ra");
		assertTrue(save.isEnabled());
		selectCategory(editor, "Animals");
		save.performClick();

		// After a save the form is emptied and save turns off again.
		assertEquals("", ((EditText) editor.findViewById(R.id.phraseEditText)).getText().toString());
		assertFalse(save.isEnabled());
		Phrase zebra = stored().getPhraseByLabel("zeb-ra");
		assertEquals("zebra", zebra.getName());
		assertEquals("Animals", zebra.getConcept().getCategory().getLabel());
		assertTrue(zebra.isActive());

		// A fresh start with only the new word on, so the tap must show it.
		MainActivity main = startMain();
		main.mCategories.setAllCategoriesActive(false);
		Phrase shown = main.mCategories.getPhraseById(zebra.getId());
		shown.getConcept().getCategory().setActive(true);
		shown.setActive(true);
		assertSame(shown, tap(main));
		assertEquals("zebra", ((TextView) main.findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void addCategoryStoresItFirstInTheSpinnerAndAWordCanBeSavedIntoIt() throws Exception {
		startMain();
		PhraseManagementActivity editor = openEditor(null);
		EditText name = editor.findViewById(R.id.phraseCategoryEditText);
		name.setText("Sea");
		((ViewGroup) name.getParent()).getChildAt(1).performClick();

		assertEquals(editor.getString(R.string.phrase_category_added), ShadowToast.getTextOfLatestToast());
		assertEquals("", name.getText().toString());
		Spinner spinner = editor.findViewById(R.id.phraseCategorySpinner);
		// A new category goes first in the spinner and is stored in the database.
		Category sea = (Category) spinner.getItemAtPosition(0);
		assertEquals("Sea", sea.getLabel());
		assertEquals("Sea", stored().getCategory(sea.getId()).getLabel());

		spinner.setSelection(0);
		type(editor, R.id.phraseEditText, "wa-ter");
		editor.findViewById(R.id.savePhraseButton).performClick();
		assertEquals("Sea", stored().getPhraseByLabel("wa-ter").getConcept().getCategory().getLabel());
	}

	@Test
	public void recordingGivesANewWordItsAudioAndSavingStoresIt() throws Exception {
		startMain();
		PhraseManagementActivity editor = openEditor(null);
		// Play and remove are off until there is audio, and they turn off again when the save
		// clears the form.
		assertAudioButtons(editor, false);
		record(editor);
		assertAudioButtons(editor, true);

		type(editor, R.id.phraseEditText, "zeb-ra");
		editor.findViewById(R.id.savePhraseButton).performClick();
		assertAudioButtons(editor, false);
		Phrase zebra = stored().getPhraseByLabel("zeb-ra");
		assertTrue(zebra.getResources().get(RESOURCE_TYPE.AUDIO) instanceof AudioResource);
		// The stored audio path is the recording's URI string.
		assertEquals(RECORDING, storedAudioPath(zebra.getId()));
	}

	@Test
	public void playPlaysTheSeededSoundFromAssetsAndARecordingFromItsPath() throws Exception {
		PhraseManagementActivity editor = openEditor(cachedBanana());
		editor.findViewById(R.id.playAudioButton).performClick();
		ShadowMediaPlayer seeded = lastPlayer();
		// A seeded sound plays from its asset under "sounds/".
		assertEquals(asset("sounds/food/banana.mp3"), seeded.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, seeded.getState());

		record(editor);
		editor.findViewById(R.id.playAudioButton).performClick();
		// Runs queued main-looper work before the newest player is inspected.
		idle();
		ShadowMediaPlayer recording = lastPlayer();
		assertEquals(DataSource.toDataSource(RECORDING), recording.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, recording.getState());
		// Each player is freed once its sound has ended.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(ShadowMediaPlayer.State.END, seeded.getState());
		assertEquals(ShadowMediaPlayer.State.END, recording.getState());
	}

	@Test
	public void playFreesThePlayerWhenTheSeededSoundOrTheRecordingFailsToLoad() throws Exception {
		PhraseManagementActivity editor = openEditor(cachedBanana());
		// Even when loading fails, the player must end up released.
		ShadowMediaPlayer.addException(asset("sounds/food/banana.mp3"), new IOException("unreadable"));
		editor.findViewById(R.id.playAudioButton).performClick();
		assertEquals(ShadowMediaPlayer.State.END, lastPlayer().getState());

		record(editor);
		ShadowMediaPlayer.addException(DataSource.toDataSource(RECORDING), new IOException("unreadable"));
		editor.findViewById(R.id.playAudioButton).performClick();
		assertEquals(ShadowMediaPlayer.State.END, lastPlayer().getState());
	}

	@Test
	public void removeDeletesTheAudioRowAndDisablesPlayAndRemove() {
		Phrase banana = cachedBanana();
		PhraseManagementActivity editor = openEditor(banana);
		// The seeded audio row holds the relative path.
		assertEquals("food/banana", storedAudioPath(banana.getId()));

		editor.findViewById(R.id.removeAudioButton).performClick();
		assertNull(storedAudioPath(banana.getId()));
		assertAudioButtons(editor, false);
		assertEquals(editor.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
	}
}
