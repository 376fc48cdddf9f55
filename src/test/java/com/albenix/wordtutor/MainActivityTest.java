/*
 * Robolectric tests of the main screen. Each tap picks a word, then shows its name in alternating
 * syllable colours, its picture and its sound. They also cover freeing media players, the
 * preference settings, label casing and the about screen. The seeded data is 12 categories and 109
 * words.
 */
package com.albenix.wordtutor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenix.wordtutor.dao.DataConstants.RESOURCE_TYPE;
import com.albenix.wordtutor.domain.Categories;
import com.albenix.wordtutor.domain.Phrase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;

public class MainActivityTest extends WordTutorTestCase {

	@Test
	public void startSeedsAndEachTapShowsAnotherWordWithPictureSyllablesAndSound() throws Exception {
		MainActivity main = startMain();

		Categories stored = stored();
		assertEquals(12, stored.size());
		assertEquals(109, stored.getAllPhrasesSize());
		// Labels carry the hyphens and names do not.
		Phrase banana = stored.getPhraseByLabel("ba-na-na");
		assertEquals("banana", banana.getName());
		assertEquals("Food", banana.getConcept().getCategory().getLabel());
		// The path is relative; assertShown builds the asset from it as "sounds/" + path + ".mp3".
		assertEquals("food/banana", banana.getResources().get(RESOURCE_TYPE.AUDIO).getPath());

		assertShown(main);
		boolean sawSyllables = false;
		// Runs at least six taps and stops once a hyphenated label has appeared, or after 300
		// taps.
		for (int tap = 0; tap < 300 && !(sawSyllables && tap > 5); tap++) {
			Phrase previous = main.mCurrentPhrase;
			assertNotSame(previous, tap(main));
			assertShown(main);
			sawSyllables |= main.mCurrentPhrase.getLabel().contains("-");
		}
		assertTrue(sawSyllables);
	}

	/** The current word in alternating black and red syllables, its picture, and its sound playing. */
	private void assertShown(MainActivity main) throws Exception {
		Phrase phrase = main.mCurrentPhrase;
		// The name is the label without its hyphens, so each syllable should cover the next run of
		// the text.
		String[] syllables = phrase.getLabel().split("-");
		Spanned text = (Spanned) ((TextView) main.findViewById(R.id.text)).getText();
		assertEquals(phrase.getName(), text.toString());
		ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(syllables.length, colours.length);
		for (int i = 0; i < colours.length; i++) {
			assertEquals(syllables[i], text.subSequence(text.getSpanStart(colours[i]), text.getSpanEnd(colours[i])).toString());
			// For "ba-na-na" this gives "ba" black, "na" red, "na" black.
			assertEquals(i % 2 == 0 ? Color.BLACK : Color.RED, colours[i].getForegroundColor());
		}
		assertNotNull(((ImageView) main.findViewById(R.id.imageView)).getDrawable());
		String path = phrase.getResources().get(RESOURCE_TYPE.AUDIO).getPath();
		// Both sources go through the same file-descriptor transform, so an equal source means the
		// same asset.
		assertEquals(asset("sounds/" + path + ".mp3"), lastPlayer().getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());
	}

	@Test
	public void eachWordsSoundFreesItsPlayerWhenItEndsOrFailsToLoad() throws Exception {
		MainActivity main = startMain();
		ShadowMediaPlayer first = lastPlayer();
		// Every source lasts 1000 ms in the setup, so two seconds let it end; END means the player
		// was released.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(ShadowMediaPlayer.State.END, first.getState());

		// Only banana is left on, so the next tap must show it.
		main.mCategories.setAllCategoriesActive(false);
		Phrase banana = main.mCategories.getPhraseByLabel("ba-na-na");
		banana.getConcept().getCategory().setActive(true);
		banana.setActive(true);
		// Loading that asset now throws, and the player still has to reach END.
		ShadowMediaPlayer.addException(asset("sounds/food/banana.mp3"), new IOException("unreadable"));
		assertSame(banana, tap(main));
		assertEquals(ShadowMediaPlayer.State.END, lastPlayer().getState());
	}

	@Test
	public void preferencesTurnSyllablesPictureAndSoundOffAndSetCaseAndColour() {
		MainActivity main = startMain();
		Intent intent = clickMenu(main, PREFERENCES_MENU_ID);
		assertEquals(AppPreferences.class.getName(), intent.getComponent().getClassName());
		// Setting the preferences stores their values, which the main screen reads on its next
		// word.
		AppPreferences preferences = Robolectric.buildActivity(AppPreferences.class, intent).setup().get();
		((CheckBoxPreference) preferences.findPreference("checkboxShowSyllablesPref")).setChecked(false);
		((CheckBoxPreference) preferences.findPreference("checkboxShowPicturePref")).setChecked(false);
		((CheckBoxPreference) preferences.findPreference("checkboxPlayAudioPref")).setChecked(false);
		((ListPreference) preferences.findPreference("letterCaps")).setValue("3");
		((ListPreference) preferences.findPreference("letterColour")).setValue("#0000FF");
		preferences.finish();

		// No new player after the tap means no sound was started.
		int playersBefore = players.size();
		tap(main);

		TextView text = main.findViewById(R.id.text);
		// Letter case id 3 gives all capitals, and "#0000FF" is Color.BLUE.
		assertEquals(main.mCurrentPhrase.getName().toUpperCase(), text.getText().toString());
		assertEquals(Color.BLUE, text.getCurrentTextColor());
		assertNull(((ImageView) main.findViewById(R.id.imageView)).getDrawable());
		assertEquals(playersBefore, players.size());
	}

	@Test
	public void letterCaseIdsGiveSmallFirstCapitalOrAllCapitalsAndUnknownIdsSmall() {
		assertEquals("ba-na-na", Phrase.getLabel("Ba-Na-Na", 1));
		assertEquals("Ba-na-na", Phrase.getLabel("ba-NA-na", 2));
		assertEquals("BA-NA-NA", Phrase.getLabel("ba-na-na", 3));
		// An unknown id such as 0 falls back to small letters.
		assertEquals("ba-na-na", Phrase.getLabel("BA-NA-NA", 0));
	}

	@Test
	public void aboutOpensShowsItsTextAndItsBackButtonReturns() {
		Intent intent = clickMenu(startMain(), ABOUT_MENU_ID);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		// The two texts are the first children of the back button's parent, in this order.
		ViewGroup layout = (ViewGroup) about.findViewById(R.id.aboutBackButton).getParent();
		int[] texts = { R.string.about_disclaimer, R.string.about_app_author };
		for (int i = 0; i < texts.length; i++) {
			TextView text = (TextView) layout.getChildAt(i);
			assertEquals(about.getString(texts[i]), text.getText().toString());
			assertTrue(text.isShown());
		}
		about.findViewById(R.id.aboutBackButton).performClick();
		assertTrue(about.isFinishing());
	}
}
