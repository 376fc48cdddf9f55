/*
 * Base for the Robolectric tests: it resets the data adapter's shared cache before each test,
 * makes every media source play for 1000 ms, and records each player created. Its helpers start
 * the main screen, tap it, click menu items, read the database apart from the cache, and lay out
 * list rows.
 */
package com.albenix.wordtutor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.albenix.wordtutor.dao.DataConstants;
import com.albenix.wordtutor.dao.WordTutorDataAdapter;
import com.albenix.wordtutor.domain.Categories;
import com.albenix.wordtutor.domain.Phrase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Common set-up: each test starts on a fresh database, so the data adapter's static cache, which
 * outlives a Robolectric test, is dropped; media players accept any source and are recorded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WordTutorTestCase {

	/**
	 * Item ids of the main screen's options menu, counted from Menu.FIRST.
	 */
	static final int CHOICES_MENU_ID = Menu.FIRST;
	static final int PREFERENCES_MENU_ID = Menu.FIRST + 1;
	static final int ABOUT_MENU_ID = Menu.FIRST + 2;
	static final int SOUND_MENU_ID = Menu.FIRST + 3;
	/** The word list's menu item that adds a word. */
	static final int ADD_MENU_ID = Menu.FIRST;

	/** Every media player the app created, with its shadow. */
	final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void setUpWordTutor() throws Exception {
		dropCache();
		// Every source lasts 1000 ms with no preparation delay, so idling two seconds ends any
		// sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(shadow));
		// File descriptors become "asset@" plus the offset, so asset() builds a source equal to
		// the app's for the same file.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
	}

	/** The data adapter's static cache of categories, which every adapter and activity shares. */
	static Field cache() throws Exception {
		// Reflection on the static field, hence the null receiver in get and set.
		Field cache = WordTutorDataAdapter.class.getDeclaredField("mCategories");
		cache.setAccessible(true);
		return cache;
	}

	/** Forgets the cached categories, as a new process would, so the next load reads the database. */
	static void dropCache() throws Exception {
		cache().set(null, null);
	}

	/** The categories as stored in the database; the app keeps its cache. */
	static Categories stored() throws Exception {
		// Keeps the live cache aside, reads the database into new objects, then puts the live
		// cache back. Its results are therefore never the same objects as the app's.
		Object live = cache().get(null);
		dropCache();
		WordTutorDataAdapter adapter = new WordTutorDataAdapter(RuntimeEnvironment.getApplication()).open();
		Categories categories = adapter.getAllCategoriesFull();
		adapter.close();
		cache().set(null, live);
		return categories;
	}

	/** The path of the phrase's audio row in the database, or null. */
	static String storedAudioPath(long phraseId) {
		WordTutorDataAdapter adapter = new WordTutorDataAdapter(RuntimeEnvironment.getApplication()).open();
		String path = adapter.getResourcePath(phraseId, DataConstants.RESOURCE_TYPE.AUDIO);
		adapter.close();
		return path;
	}

	static MainActivity startMain() {
		// setup drives the activity through create, start and resume.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps the main screen and returns the word it then shows. */
	static Phrase tap(MainActivity main) {
		main.findViewById(R.id.mainLinearLayout).performClick();
		return main.mCurrentPhrase;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks an options menu item and returns the activity it started. */
	static Intent clickMenu(Activity activity, int menuId) {
		// Idling lets posted work run before the started intent is taken; the result is null if
		// nothing was started.
		shadowOf(activity).clickMenuItem(menuId);
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The source a player gets for the asset at path. */
	static DataSource asset(String path) throws Exception {
		AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd(path);
		DataSource source = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		afd.close();
		return source;
	}

	/** The player that the app created last. */
	ShadowMediaPlayer lastPlayer() {
		// Throws IndexOutOfBoundsException if no player has been created yet.
		return players.get(players.size() - 1);
	}

	/** The list's row views, all laid out. */
	static List<View> rows(ListView list) {
		// Lays out the rows so that getChildAt returns them.
		shadowOf(list).populateItems();
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}
}
