/*
 * Runs the word tutor screen, showing a random phrase from the active categories as text, a
 * picture and sound each time the layout is tapped. onCreate fills the enum labels and constant
 * maps, opens the database and loads every category, and the first phrase is shown before onCreate
 * returns. A menu opens the category dialog or starts the preferences, about or phrase-list
 * activity. The category dialog builds categoriesData and an adapter that reads this activity's
 * fields, mDbHelper, categoriesData, mCategories and checkedAll, so those are shared with
 * CategoryListAdapter. onDestroy releases the shared media player and closes the database.
 */
package com.albenix.wordtutor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.albenix.wordtutor.dao.DataConstants;
import com.albenix.wordtutor.dao.WordTutorDataAdapter;
import com.albenix.wordtutor.domain.Categories;
import com.albenix.wordtutor.domain.Category;
import com.albenix.wordtutor.domain.Phrase;
import com.albenix.wordtutor.domain.Resource;
import com.albenix.wordtutor.view.FontFitTextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Activity for the word tutor.
 * 
 */
public class MainActivity extends Activity implements IResourceContext {
	/** Tag used for logging. */
	private static final String TAG = "WordTutorActivity";

	/** File extension for image files. */
	private static final String FILE_EXTENSION = ".png";

	/** Default text colour. */
	private static final String DEFAULT_TEXT_COLOUR = "#980000";

	/** Holds phrase image */
	ImageView mImage;

	/** Holds word or phrase */
	TextView mText;

	/** Holds phrase that is currently shown on the screen */
	private String mCurrentPhraseHtmlText;

	/** Used to manage access to assets */
	AssetManager mAssets;

	/** Used to retrieve user preferences */
	SharedPreferences sharedPrefs;

	/**
	 * Consecutive ids starting at Menu.FIRST keep the four options distinct in
	 * onOptionsItemSelected.
	 */
	private final int CHOICES_MENU_ID = Menu.FIRST;
	private final int PREFERENCES_MENU_ID = Menu.FIRST + 1;
	private final int ABOUT_MENU_ID = Menu.FIRST + 2;
	private final int SOUND_MENU_ID = Menu.FIRST + 3;

	private static final int REQUEST_CODE_PHRASES = 1;

	/** Database connection object */
	WordTutorDataAdapter mDbHelper;

	/** Categories object */
	public Categories mCategories;
	/**
	 * Rebuilt each time the category dialog opens, so it reflects the categories at that moment.
	 */
	Categories.CategoryArray mAllCategoriesArray;

	/**
	 * Null until the first refresh, then passed back to getRandomPhrase as the previous phrase.
	 */
	Phrase mCurrentPhrase = null;

	/**
	 * Only this player is released in onDestroy. Sounds in consumeResources use their own players,
	 * which release themselves.
	 */
	MediaPlayer mMediaPlayer = new MediaPlayer();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Reset before any view exists. CategoryListAdapter reads this flag through getCheckedAll.
		checkedAll = true;

		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// Take care of default preferences
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Volume keys then adjust the music stream that the phrase sounds play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		mImage = (ImageView) findViewById(R.id.imageView);
		mText = (FontFitTextView) findViewById(R.id.text);

		// Manage access to assets
		mAssets = getAssets();

		// set labels from resource text strings
		setLabelsInCategoryEnum();
		setLabelsInSoundCategoryEnum();

		Constants.fillValueMaps(getApplicationContext());
		Constants.fillValueSoundMaps(getApplicationContext());

		// establish database connection
		mDbHelper = new WordTutorDataAdapter(this);
		// The connection must be open before categories are loaded below. It stays open until
		// onDestroy closes it.
		mDbHelper.open();

		// get categories array
		mCategories = mDbHelper.getAllCategoriesFull();

		// set up first random phrase
		refresh();
	}

	/**
	 * Get labels for categories in right language
	 */
	private void setLabelsInCategoryEnum() {

		Constants.IMAGE_FOLDER.ANIMALS.setLabel(getString(R.string.animal_menu_label));
		Constants.IMAGE_FOLDER.TRANSPORT.setLabel(getString(R.string.transport_menu_label));
		Constants.IMAGE_FOLDER.CLOTHES.setLabel(getString(R.string.clothes_menu_label));
		Constants.IMAGE_FOLDER.EVERYDAY_ITEMS.setLabel(getString(R.string.everyday_menu_label));
		Constants.IMAGE_FOLDER.HOME.setLabel(getString(R.string.home_menu_label));
		Constants.IMAGE_FOLDER.FOOD.setLabel(getString(R.string.food_menu_label));
		Constants.IMAGE_FOLDER.PLAY.setLabel(getString(R.string.play_menu_label));
		Constants.IMAGE_FOLDER.OUTSIDE.setLabel(getString(R.string.outside_menu_label));
		Constants.IMAGE_FOLDER.BODY.setLabel(getString(R.string.body_menu_label));
		Constants.IMAGE_FOLDER.VERB.setLabel(getString(R.string.verb_menu_label));
		Constants.IMAGE_FOLDER.ADJECTIVES.setLabel(getString(R.string.adjectives_menu_label));
		Constants.IMAGE_FOLDER.OTHER.setLabel(getString(R.string.other_menu_label));
	}

	private void setLabelsInSoundCategoryEnum() {

		Constants.SOUND_FOLDER.ANIMALS.setLabel(getString(R.string.animal_menu_label));
		Constants.SOUND_FOLDER.TRANSPORT.setLabel(getString(R.string.transport_menu_label));
		Constants.SOUND_FOLDER.CLOTHES.setLabel(getString(R.string.clothes_menu_label));
		Constants.SOUND_FOLDER.EVERYDAY_ITEMS.setLabel(getString(R.string.everyday_menu_label));
		Constants.SOUND_FOLDER.HOME.setLabel(getString(R.string.home_menu_label));
		Constants.SOUND_FOLDER.FOOD.setLabel(getString(R.string.food_menu_label));
		Constants.SOUND_FOLDER.PLAY.setLabel(getString(R.string.play_menu_label));
		Constants.SOUND_FOLDER.OUTSIDE.setLabel(getString(R.string.outside_menu_label));
		Constants.SOUND_FOLDER.BODY.setLabel(getString(R.string.body_menu_label));
		Constants.SOUND_FOLDER.VERB.setLabel(getString(R.string.verb_menu_label));
		Constants.SOUND_FOLDER.ADJECTIVES.setLabel(getString(R.string.adjectives_menu_label));
		Constants.SOUND_FOLDER.OTHER.setLabel(getString(R.string.other_menu_label));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// All four items share group 0 and order 0, so they appear in the order they are added.
		menu.add(0, CHOICES_MENU_ID, 0, R.string.word_category)
				.setIcon(android.R.drawable.ic_menu_agenda);
		menu.add(0, PREFERENCES_MENU_ID, 0, R.string.preferences_label)
				.setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(0, ABOUT_MENU_ID, 0, R.string.about).setIcon(android.R.drawable.ic_menu_help);
		menu.add(0, SOUND_MENU_ID, 0, R.string.sound).setIcon(android.R.drawable.ic_menu_add);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		boolean selectionResult;

		// Each handled id returns true. Other ids fall back to the framework result.
		switch (item.getItemId()) {
		case CHOICES_MENU_ID:
			showCategoryChoiceDialog();

			selectionResult = true;
			break;
		case PREFERENCES_MENU_ID:
			// Run preferences activity
			Intent intent = new Intent(this, AppPreferences.class);
			startActivityForResult(intent, 0);

			selectionResult = true;
			break;
		case ABOUT_MENU_ID:
			Intent i = new Intent(this, AboutActivity.class);
			startActivity(i);
			selectionResult = true;
			break;
		case SOUND_MENU_ID:
			// Started with REQUEST_CODE_PHRASES so a result from the phrase list can be told apart
			// from the preferences result, which uses code 0.
			Intent phrases = new Intent(this, PhraseListActivity.class);
			startActivityForResult(phrases, REQUEST_CODE_PHRASES);
			selectionResult = true;
			break;
		default:
			selectionResult = super.onOptionsItemSelected(item);
		}

		return selectionResult;
	}

	/** List for categories */
	ListView categoriesListView;

	/** Array for all categories. */
	CategoryRow[] categoriesData;

	CategoryListAdapter categoriesAdapter;

	boolean checkedAll;

	/**
	 * Create a dialog for category choices.
	 */
	private void showCategoryChoiceDialog() {

		// Rows are built fresh from the categories' parallel arrays, which share an index:
		// category, status and label at index i form row i.
		mAllCategoriesArray = mCategories.getAllCategoriesArray();
		checkedAll = true;

		categoriesData = new CategoryRow[mAllCategoriesArray.getSize()];
		for (int i = 0; i < mAllCategoriesArray.getSize(); ++i) {
			categoriesData[i] = new CategoryRow(mAllCategoriesArray.getCategories()[i],
					mAllCategoriesArray.getStatuses()[i], mAllCategoriesArray.getLabels()[i]);
			// checkedAll ends true only if every status is true. For statuses true, false and true
			// it becomes false. An empty array leaves it true.
			checkedAll &= mAllCategoriesArray.getStatuses()[i];
		}

		// Must come after categoriesData is assigned, because the adapter's constructor copies
		// this activity's categoriesData field.
		categoriesAdapter = new CategoryListAdapter(this, R.layout.category_list_item,
				categoriesData);

		LayoutInflater inflater = getLayoutInflater();

		// The dialog becomes the layout's parent, so it is inflated without one.
		View dialogLayout = inflater.inflate(R.layout.category_list_all, null);

		categoriesListView = (ListView) dialogLayout.findViewById(R.id.list_view);

		categoriesListView.setAdapter(categoriesAdapter);

		AlertDialog.Builder al = new AlertDialog.Builder(this);
		al.setTitle(getString(R.string.word_category_choose));
		al.setView(dialogLayout);

		al.show();

		View.OnClickListener onCheckAllClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox chk = (CheckBox) v;

				int itemCount = categoriesListView.getCount();

				// Every row, category and phrase gets the box's state in memory and in the
				// database before the list is redrawn.
				for (int i = 0; i < itemCount; i++) {
					categoriesData[i].checkBox = chk.isChecked();

					Category category = categoriesData[i].category;
					mDbHelper.updateCategoryState(category.getId(), chk.isChecked());

					List<Phrase> phrases = category.getPhrases();
					for (Phrase phrase : phrases) {
						mDbHelper.updatePhraseState(phrase.getId(), chk.isChecked());
					}
				}

				// A new adapter over the changed rows forces every visible row checkbox to redraw.
				categoriesAdapter = new CategoryListAdapter(MainActivity.this,
						R.layout.category_list_item, categoriesData);

				categoriesListView.setAdapter(categoriesAdapter);

				checkedAll = chk.isChecked();

				// Keeps the in-memory categories in line with the database writes above, so the
				// next refresh picks from the right set.
				mCategories.setAllCategoriesActive(checkedAll);
			}
		};

		CheckBox chkAll = (CheckBox) dialogLayout.findViewById(R.id.chkAll);
		chkAll.setChecked(checkedAll);
		chkAll.setOnClickListener(onCheckAllClickListener);
	}

	/**
	 * Refresh the user interface: select a new current phrase and publish it.
	 */
	private void refresh() {
		// With nothing active, a toast is shown and the current phrase and screen stay unchanged.
		if (mCategories == null || mCategories.isEmpty() || mCategories.getActivePhrasesSize() == 0) {
			Toast.makeText(getApplicationContext(),
					R.string.error_msg_no_category_chosen,
					Toast.LENGTH_LONG).show();
		} else {
			mCurrentPhrase = mCategories.getRandomPhrase(mCurrentPhrase);
			consumeResources();
		}
	}

	/**
	 * Needs showCategoryChoiceDialog to have run first, since it sets both categoriesListView and
	 * categoriesData.
	 */
	public void updateCategoriesList() {
		categoriesAdapter = new CategoryListAdapter(this, R.layout.category_list_item,
				categoriesData);

		categoriesListView.setAdapter(categoriesAdapter);
	}

	/**
	 * Displays the current phrase.
	 */
	private void consumeResources() {
		InputStream stream = null;

		// Verify display settings
		boolean displaySyllables = sharedPrefs.getBoolean("checkboxShowSyllablesPref", true);
		boolean displayPicture = sharedPrefs.getBoolean("checkboxShowPicturePref", true);
		// The caps preference is stored as a string and parsed to an int. A value that is not an
		// integer throws NumberFormatException.
		int capsValue = Integer.valueOf(sharedPrefs.getString("letterCaps", "1"));

		String phraseLabel = mCurrentPhrase.getLabel();
		try {
			// The picture asset is named from the audio resource's filename plus FILE_EXTENSION,
			// so with pictures on, a phrase without an audio resource shows no image.
			if (displayPicture && mCurrentPhrase.getResources().containsKey(DataConstants.RESOURCE_TYPE.AUDIO)) {
				try {
					// stream stays null when pictures are off, the phrase has no audio resource to
					// name its picture, or the file is not found.
					stream = mAssets.open(mCurrentPhrase.getResources()
							.get(DataConstants.RESOURCE_TYPE.AUDIO).getFilename()
							+ FILE_EXTENSION);
				} catch (FileNotFoundException fnfe) {
					Log.e(TAG, "Error loading " + mCurrentPhrase.getLabel(), fnfe);
				}
			}

			if (displaySyllables) {
				// Show syllables in alternating colours, assuming the
				// input is of format "word1-word2-word3"

				String strHelper = Phrase.getLabel(phraseLabel, capsValue);
				// For the label "ba-na-na" this gives three syllables, wrapped black, red, black.
				// Each font tag is closed before the next opens.
				String[] syllables = strHelper.split("-");
				String strFColorOne = "<font color=\"black\">";
				String strFColorTwo = "<font color=\"red\">";
				String strFColor = "";
				String strFontClose = "</font>";
				StringBuffer sbFontWord = new StringBuffer("");

				for (int i = 0; i < syllables.length; ++i) {
					// Even indexes get black and odd ones red, so neighbouring syllables always
					// differ.
					strFColor = (i % 2 == 0) ? strFColorOne : strFColorTwo;
					sbFontWord.append(strFColor).append(syllables[i]).append(strFontClose);
				}

				mText.setText(Html.fromHtml(sbFontWord.toString()));
			} else {
				// Remove hyphens from phrase
				String composite = phraseLabel.replace("-", "");
				// Without syllables the whole word takes the colour from the "letterColour"
				// preference, defaulting to DEFAULT_TEXT_COLOUR.
				mCurrentPhraseHtmlText = Phrase.getLabel(composite, capsValue);

				// Set font colour
				mText.setTextColor(Color.parseColor(sharedPrefs.getString(
						"letterColour", DEFAULT_TEXT_COLOUR)));

				mText.setText(Html.fromHtml(mCurrentPhraseHtmlText));

			}

			// The stream is decoded before it is closed. An IOException from opening or closing it
			// is logged, and the image view is not updated.
			Drawable image = Drawable.createFromStream(stream, phraseLabel);
			if (stream != null) {
				stream.close();
			}

			mImage.setImageDrawable(image);
		} catch (IOException e) {
			Log.e(TAG, "Error loading " + phraseLabel, e);
		}

		// Play audio
		if (sharedPrefs.getBoolean("checkboxPlayAudioPref", true)) {
			// Every resource of the phrase is handled, so a phrase with several sound resources
			// plays each of them.
			for (Resource resource : mCurrentPhrase.getResources().values()) {
				// if sound location is the app's data, read from assets folder
				if (resource.getLocationType().getId() == DataConstants.LOCATION_TYPE.APP_DATA.getId()) {
					String path = resource.getPath();
					MediaPlayer mp = new MediaPlayer();
					// The player is released when its sound ends, or at once if the sound fails to
					// load.
					mp.setOnCompletionListener(MediaPlayer::release);

					// The descriptor is closed when the try ends, also when loading fails.
					try (AssetFileDescriptor afd = getAssets().openFd("sounds/" + path + ".mp3")) {
						mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
								afd.getLength());
						mp.prepare();
						mp.setVolume(1f, 1f);
						mp.start();
					} catch (IOException e) {
						// Only the failed player is released here, and playback of the other
						// resources goes on.
						mp.release();
						e.printStackTrace();
					}

				} else {
					// Other location types handle themselves, and this activity is passed as the
					// IResourceContext they can query.
					resource.consume(this);
				}
			}
		}
	}

	/**
	 * Called when the main layout is clicked on.
	 */
	public void mainLinearLayout_onClick(View v) {
		// Get the next random picture
		refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		// Closes the connection opened in onCreate. Adapters that are still alive must not use
		// mDbHelper after this.
		mDbHelper.close();
	}

	@Override
	public boolean playAudio() {
		// Reads the same preference and default (true) that consumeResources checks before playing
		// sounds.
		return sharedPrefs.getBoolean("checkboxPlayAudioPref", true);
	}

	/**
	 * CategoryListAdapter reads this in each getView and sets it to false when a category's
	 * phrases are all unchecked.
	 */
	public boolean getCheckedAll() {
		return this.checkedAll;
	}

	public void setCheckedAll(boolean isActive) {
		this.checkedAll = isActive;
	}
}
