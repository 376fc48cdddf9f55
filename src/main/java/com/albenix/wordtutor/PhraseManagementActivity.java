package com.albenix.wordtutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.albenix.wordtutor.dao.DataConstants.LOCATION_TYPE;
import com.albenix.wordtutor.dao.DataConstants.RESOURCE_TYPE;
import com.albenix.wordtutor.dao.WordTutorDataAdapter;
import com.albenix.wordtutor.domain.AudioResource;
import com.albenix.wordtutor.domain.Category;
import com.albenix.wordtutor.domain.Phrase;
import com.albenix.wordtutor.domain.Resource;
import com.albenix.wordtutor.helpers.ViewHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds or edits one phrase: its label, category, audio and symbol. Opened with PHRASE_EDIT_KEY it
 * edits that phrase. Without it, new phrases can be saved one after another.
 */
public class PhraseManagementActivity extends Activity implements IResourceContext {
	
	public static final String PHRASE_EDIT_KEY = "com.albenix.wordtutor.PhraseManagementActivity.phraseToBeEdited";
	private static final int RECORD_AUDIO_REQUEST = 1890;

	EditText mPhraseCategoryEditText;
	Spinner mPhraseCategorySpinner;
	EditText mPhraseEditText;
	TextView mPhraseTextView;
	Button mSavePhraseButton;
	ImageButton mPlayAudioButton;
	ImageButton mRemoveAudioButton;
	boolean mIsNewPhrase;
	WordTutorDataAdapter mDbHelper;
	List<Category> mCategories;
	CategorySpinnerAdapter mCatAdapter;
	private Phrase mPhrase = null;
	private ImageView imageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phrase_management);
		
		// Volume keys adjust the media stream used for playback here.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mDbHelper = new WordTutorDataAdapter(this);
		mDbHelper.open();
		mapViewsAndInitiateWidgets();
		mIsNewPhrase = true;
		// With no extra, -1 is looked up. A null result, or an id of 0, keeps the screen in
		// new-phrase mode.
		long phraseId = -1;
		if( (getIntent().getExtras() != null) && getIntent().getExtras().containsKey(PHRASE_EDIT_KEY)) {
			phraseId = getIntent().getExtras().getLong(PHRASE_EDIT_KEY);
	    }
		
		mPhrase = mDbHelper.getAllCategoriesFull().getPhraseById(phraseId);
		
		// An id of 0 counts as unsaved, so only a stored phrase fills the fields and switches to
		// edit mode.
		if (mPhrase != null && mPhrase.getId() != 0) {
			mPhraseEditText.setText(mPhrase.getLabel());
			updatePhraseDisplay();
			int currentPhraseCategoryPosition = ((CategorySpinnerAdapter) mPhraseCategorySpinner.getAdapter()).getPosition(mPhrase.getConcept().getCategory());
			mPhraseCategorySpinner.setSelection(currentPhraseCategoryPosition);
			if (mPhrase.getResources() != null) {
				if (mPhrase.getResources().containsKey(RESOURCE_TYPE.SYMBOL)) {
					// Passes this activity, as the IResourceContext, to the symbol resource.
					mPhrase.getResources().get(RESOURCE_TYPE.SYMBOL).consume(this);
				}
			}
			updateAudioButtonState();
			updateSavePhraseButtonState();
			mIsNewPhrase = false;
			// In edit mode the save button is hidden, and changes are saved from onBackPressed
			// instead.
			mSavePhraseButton.setVisibility(View.INVISIBLE);
			
		}
		if (null == mPhrase) {
			mPhrase = new Phrase();
		}
	}
	
	private void mapViewsAndInitiateWidgets() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
		
		mPhraseEditText = (EditText) findViewById(R.id.phraseEditText);
		mPhraseTextView = (TextView) findViewById(R.id.phraseTextView);
		mPhraseCategorySpinner = (Spinner) findViewById(R.id.phraseCategorySpinner);
		mPhraseCategoryEditText = (EditText) findViewById(R.id.phraseCategoryEditText);
		mSavePhraseButton = (Button) findViewById(R.id.savePhraseButton);
		mPlayAudioButton = (ImageButton) findViewById(R.id.playAudioButton);
		// The audio buttons start disabled. updateAudioButtonState enables them once an available
		// audio resource exists.
		mPlayAudioButton.setEnabled(false);
		mRemoveAudioButton = (ImageButton) findViewById(R.id.removeAudioButton);
		mRemoveAudioButton.setEnabled(false);
		
		mCategories = new ArrayList<Category>(mDbHelper.getAllCategoriesFull().values());
		mCatAdapter = new CategorySpinnerAdapter(this, android.R.layout.simple_spinner_item, mCategories);
		mCatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mPhraseCategorySpinner.setAdapter(mCatAdapter);
		mPhraseEditText.addTextChangedListener(new PhraseTextWatcher());
	}
	
	/**
	 * Resets the form and starts a fresh Phrase after saving, so the next save inserts a new
	 * record instead of updating this one.
	 */
	public void savePhraseButton_onClick(View v) {

			saveOrUpdatePhrase();
			
			mPhraseEditText.setText("");
			if (imageView != null) {
				imageView.setImageBitmap(null);
			}
			mPhrase = new Phrase();
			updateAudioButtonState();
	}

	public void savePhraseCategoryButton_onClick(View v) {
		Toast.makeText(this, this.getString(R.string.phrase_category_added), Toast.LENGTH_SHORT).show();
		Category category = new Category();
		category.setLabel(mPhraseCategoryEditText.getText().toString());
		// The returned id is stored on the category. Inserting at position 0 puts the new category
		// first in the spinner.
		category.setId(mDbHelper.saveOrUpdateCategory(category));
		mCatAdapter.insert(category, 0);
		mPhraseCategoryEditText.setText("");
	}
	
	public void recordAudioButton_onClick(View v) {
		Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
		startActivityForResult(intent, RECORD_AUDIO_REQUEST);
	}
	
	public void playAudioButton_onClick(View v) {

		if (mPhrase != null && mPhrase.getResources().containsKey(RESOURCE_TYPE.AUDIO)) {
			// Location type APP_DATA is played from the app assets as sounds/<path>.mp3. Any other
			// location is handed to the resource itself.
			if (mPhrase.getResources().get(RESOURCE_TYPE.AUDIO).getLocationType().getId() == LOCATION_TYPE.APP_DATA.getId()) {
				String path = mPhrase.getResources().get(RESOURCE_TYPE.AUDIO).getPath();
				MediaPlayer mp = new MediaPlayer();
				// The player is released when its sound ends, or at once if the sound fails to load.
				mp.setOnCompletionListener(MediaPlayer::release);
				// The descriptor is closed when the try ends, also when loading fails.
				try (AssetFileDescriptor afd = getAssets().openFd("sounds/" + path + ".mp3")) {
					mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					mp.prepare();
					mp.setVolume(1f, 1f);
					mp.start();
				}
				catch (IOException e) {
					mp.release();
					e.printStackTrace();
				}
			} else {
				mPhrase.getResources().get(RESOURCE_TYPE.AUDIO).consume(this);
			}
		}
	}

	public void removeAudioButton_onClick(View v) {
		
		// Only a stored phrase (id not 0) has a database entry to remove. The in-memory resource
		// is cleared either way.
		if (mPhrase != null && mPhrase.getId() != 0) {
			mDbHelper.removeResource(mPhrase.getId(), RESOURCE_TYPE.AUDIO);
		}

		if (mPhrase != null && mPhrase.getResources().containsKey(RESOURCE_TYPE.AUDIO)) {
			Resource res = mPhrase.getResources().get(RESOURCE_TYPE.AUDIO);
			// The audio entry stays in the map with an emptied path. The button state below
			// follows its isAvailable.
			res.setPath("");
		}
		
		updateAudioButtonState();
		Toast.makeText(this, R.string.deleted, Toast.LENGTH_LONG).show();
	}
	
	private void updatePhraseDisplay() {
		// The preview shows the label without hyphens: "ba-na-na" displays as "banana".
		mPhraseTextView.setText(mPhraseEditText.getText().toString().replace("-", ""));
	}
	
	private void updateSavePhraseButtonState() {
		if (ViewHelper.isEditTextEntered(mPhraseEditText)) {
			mSavePhraseButton.setEnabled(true);
		} else {
			mSavePhraseButton.setEnabled(false);
		}
	}
	
	public void updateAudioButtonState() {
		
		// Play and remove share one rule: they are enabled only when an audio entry exists and
		// reports itself available.
		if (mPhrase.getResources().containsKey(RESOURCE_TYPE.AUDIO)
		    && mPhrase.getResources().get(RESOURCE_TYPE.AUDIO).isAvailable()) {
			mPlayAudioButton.setEnabled(true);
			mRemoveAudioButton.setEnabled(true);
		} else {
			mPlayAudioButton.setEnabled(false);
			mRemoveAudioButton.setEnabled(false);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RECORD_AUDIO_REQUEST:
			// Nothing changes when the recorder returns no data or no URI.
			if (data != null && data.getData() != null) {
				String filename = null;
				String pathToAudio = "content://media" + data.getData().getPath();
				// The old audio resource is dissolved before the new one takes its place, and the
				// new one keeps the old filename.
				if (mPhrase.getResources().containsKey(RESOURCE_TYPE.AUDIO)) {
					filename = mPhrase.getResources().get(RESOURCE_TYPE.AUDIO).getFilename();
					mPhrase.getResources().get(RESOURCE_TYPE.AUDIO).dissolve();
				}
				Resource audio = new AudioResource(pathToAudio, LOCATION_TYPE.EXTERNAL_STORAGE, filename);
			    mPhrase.getResources().put(RESOURCE_TYPE.AUDIO, audio);
			    updateAudioButtonState();
			}
			break;
		}
	}
	
	private void saveOrUpdatePhrase() {
		Category category = (Category) mPhraseCategorySpinner.getSelectedItem();
		// The spinner item is compared by reference. When a stored category (id not 0) differs,
		// the phrase moves between the cached categories' phrase lists.
		if (category != mPhrase.getConcept().getCategory()) {
			
			if(mPhrase.getConcept().getCategory().getId() != 0) {
				mDbHelper.getAllCategoriesFull().DeletePhrase(mPhrase.getConcept().getCategory().getId(), mPhrase);
				mDbHelper.getAllCategoriesFull().get(category.getId()).getPhrases().add(mPhrase);
			}
		}
		mPhrase.getConcept().setCategory(category);

		mPhrase.setLabel(mPhraseEditText.getText().toString());
		mPhrase.setPrimary(true);
		// Storing the returned id makes the next call update this record instead of inserting
		// another.
		mPhrase.setId(mDbHelper.saveOrUpdatePhrase(mPhrase));
		Toast.makeText(this, this.getString(R.string.phrase_added), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaving an edited phrase saves it. Leaving in new-phrase mode dissolves the current
		// phrase's resources instead.
		if(!mIsNewPhrase) {
			saveOrUpdatePhrase();
		}
		else if(mPhrase != null && mPhrase.getResources() != null) {
			for(Resource r: mPhrase.getResources().values()) {
				r.dissolve();
			}
		}		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDbHelper.close();
	}
	
	@Override
	public boolean playAudio() {
		return true;
	}

	/**
	 * getCount and getItem read the list passed to super, so inserts made through this adapter
	 * show up in the spinner. Item ids are plain positions.
	 */
	private class CategorySpinnerAdapter extends ArrayAdapter<Category> {

		private List<Category> values;

		private CategorySpinnerAdapter(Context context, int textViewResourceId, List<Category> objects) {
			super(context, textViewResourceId, objects);
			values = objects;
		}

		@Override
		public int getCount() {
			return values.size();
		}

		@Override
		public Category getItem(int position) {
			return values.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
	
	private class PhraseTextWatcher implements TextWatcher {
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Not used.
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Not used.
		}

		/**
		 * Every edit re-checks whether saving is allowed and refreshes the hyphen-free preview.
		 */
		public void afterTextChanged(Editable s) {
			updateSavePhraseButtonState();
			updatePhraseDisplay();
		}
	}
}
