/*
 * Reads and writes the word tutor's SQLite store of categories, concepts, phrases and their media
 * resources, and keeps one in-memory Categories tree shared by every adapter instance. A nested
 * SQLiteOpenHelper creates the schema and seeds it from the image and sound folder enums, and
 * open() must run before any query. getAllCategoriesFull loads the tree once, walking each
 * category to its phrases and each phrase to its concept and resources. The save and delete
 * methods write rows and then patch that same cached tree, so they expect it to be loaded already.
 */
package com.albenix.wordtutor.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.albenix.wordtutor.Constants;
import com.albenix.wordtutor.domain.Categories;
import com.albenix.wordtutor.domain.Category;
import com.albenix.wordtutor.domain.Concept;
import com.albenix.wordtutor.domain.Phrase;
import com.albenix.wordtutor.domain.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WordTutorDataAdapter
{
	private static final String TAG = "WordTutorDataAdapter";
	
	private WordTutorDatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    /**
     * Static cache that stays null until the first getAllCategoriesFull call. Because it is
     * static, it is shared by all adapters and survives close().
     */
    private static Categories mCategories;

    private static class WordTutorDatabaseHelper extends SQLiteOpenHelper
    {	
    	/**
    	 * Opening a database whose stored version is below DATABASE_VERSION routes through
    	 * onUpgrade, and a missing file routes through onCreate.
    	 */
    	WordTutorDatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

		@Override
        public void onCreate(SQLiteDatabase db)
        {
        	// Tables are created parent first, so each foreign key names a table that already
        	// exists.
        	db.execSQL("CREATE TABLE UserProfile (_id integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, name text NOT NULL, is_default boolean DEFAULT 0); ");
			db.execSQL("CREATE TABLE Category (_id integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, label text NOT NULL , is_active boolean DEFAULT 1); ");
			db.execSQL("CREATE TABLE ResourceType (_id integer PRIMARY KEY NOT NULL UNIQUE, desc text NOT NULL); ");
			db.execSQL("CREATE TABLE LocationType (_id integer PRIMARY KEY NOT NULL UNIQUE, desc text NOT NULL); ");
			db.execSQL("CREATE TABLE Concept (" +
					"_id integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, " +
					"category_id integer,"+
					"FOREIGN KEY (category_id) REFERENCES Category (_id) ON DELETE NO ACTION ON UPDATE NO ACTION);");
        	db.execSQL("CREATE TABLE Phrase (" +
					"_id integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, " +
					"concept_id integer, " +
					"label text NOT NULL, " +
					"name text NOT NULL, " +
					"is_default boolean DEFAULT 0, " +
		    		"is_active boolean DEFAULT 1, " +
		    		"FOREIGN KEY (concept_id) REFERENCES Concept (_id) ON DELETE NO ACTION ON UPDATE NO ACTION);");
        	db.execSQL("CREATE TABLE Resource (" +
					"_id integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, " +
					"filename text, "+
					"path text NOT NULL, "+
					"phrase_id integer NOT NULL, "+
					"resource_type_id integer NOT NULL, "+
					"location_type_id integer NOT NULL, "+
		    		"FOREIGN KEY (phrase_id) REFERENCES Phrase (_id) ON DELETE NO ACTION ON UPDATE NO ACTION, " +
		    		"FOREIGN KEY (resource_type_id) REFERENCES ResourceType (_id) ON DELETE NO ACTION ON UPDATE NO ACTION, " +
		    		"FOREIGN KEY (location_type_id) REFERENCES LocationType (_id) ON DELETE NO ACTION ON UPDATE NO ACTION); ");
        	// Lookup rows get fixed ids; the seeded resources below rely on audio being type 2 and
        	// the app files dir being location 1.
        	db.execSQL("INSERT INTO LocationType (_id, desc) VALUES (1, 'app files dir');");
	        db.execSQL("INSERT INTO LocationType (_id, desc) VALUES (2, 'gallery');");
	        db.execSQL("INSERT INTO LocationType (_id, desc) VALUES (3, 'external storage');");  
	        db.execSQL("INSERT INTO UserProfile (_id, name, is_default) VALUES (1, 'Alex', 1);");
	        db.execSQL("INSERT INTO ResourceType (_id, desc) VALUES (1, 'symbol')");
	        db.execSQL("INSERT INTO ResourceType (_id, desc) VALUES (2, 'audio')");
	        db.execSQL("INSERT INTO ResourceType (_id, desc) VALUES (3, 'video')");
	        
	        // Phrases go in first because every seeded resource row stores a phrase id taken from
	        // the phrase sequence.
	        loadInitialPhrases(db);
	        loadInitialResources(db);
	    }
		
		/**
		 * Gives categories ids 1..n in sorted folder order, and gives concepts and phrases one
		 * shared running id across all folders. For example, with 3 keys in the first folder and 2
		 * in the second, concepts and phrases 1–3 belong to category 1 and 4–5 to category 2.
		 */
		private void loadInitialPhrases(SQLiteDatabase db) 
		{
			int categoryCounter = 0;
			int conceptCounter = 0;
			Constants.IMAGE_FOLDER[] folders = Constants.IMAGE_FOLDER.values();
			// Sorting the folders and then the keys fixes the id order, which the resource seeding
			// below depends on.
			Arrays.sort(folders, Constants.IMAGE_FOLDER.ImageFolderNameComparator);
			for(Constants.IMAGE_FOLDER folder : folders)
			{
				String cat = folder.getLabel();
				categoryCounter++;
				db.execSQL("INSERT INTO Category (_id, label) VALUES ("+categoryCounter+", '"+cat+"');");
				List<String> keys = new ArrayList<String>();
				keys.addAll(folder.getValueMap().keySet());
				Collections.sort(keys);
				for(String key : keys)
				{
					String text = folder.getValueMap().get(key);
					// The stored name drops the hyphens, so the label "ba-na-na" gets the name
					// "banana".
					String name = text.replace("-", "");
					conceptCounter++;
					// every initial concept gets exactly one primary phrase with the same id
					db.execSQL("INSERT INTO Concept (_id, category_id) VALUES ("+conceptCounter+", "+categoryCounter+");");
					db.execSQL("INSERT INTO Phrase (_id, concept_id, label, name, is_default) VALUES ("+conceptCounter+", "+conceptCounter+", '"+text+"','"+name+"', 1);");
				}
			}
		}
		
		/**
		 * Numbers the audio files with a running counter over the sorted sound folders and sorted
		 * keys. Resource k is attached to phrase k.
		 */
		private void loadInitialResources(SQLiteDatabase db) 
		{
			int resourceCounter = 0;
			Constants.SOUND_FOLDER[] folders = Constants.SOUND_FOLDER.values();
			Arrays.sort(folders, Constants.SOUND_FOLDER.SoundFolderNameComparator);
			for(Constants.SOUND_FOLDER folder : folders)
			{				
				List<String> keys = new ArrayList<String>();
				keys.addAll(folder.getValueMap().keySet());
				Collections.sort(keys);
				for(String key : keys)
				{
					// Path and filename get the same value, the folder location joined to the key
					// by "/".
					String path = folder.getLocation()+"/"+key;
					String filename = folder.getLocation()+"/"+key;
					// The k-th sound only matches the k-th phrase if the sound folders and keys
					// sort in the same order as the image folders and keys.
					resourceCounter++;
					// audio resources in the app files dir, linked to the phrase with the same position
					db.execSQL("INSERT INTO Resource (" +
							"_id, " +
							"filename, " +
							"path, " +
							"phrase_id, "+
							"resource_type_id, "+
							"location_type_id) " +
							"VALUES ("+resourceCounter+", '"+filename+"','"+path+"',"+resourceCounter+", 2, 1);");
				}
			}
		}
		
		/**
		 * Adds is_active, defaulting to 1, to Category and Phrase, so existing rows keep their
		 * data and read as active. It runs the same two statements whatever oldVersion is.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{			
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
	        db.execSQL("ALTER TABLE Category ADD COLUMN is_active boolean DEFAULT 1");
	        db.execSQL("ALTER TABLE Phrase ADD COLUMN is_active boolean DEFAULT 1");
		}
    }
    
    /**
     * Must be called before any other method, since every query goes through mDb.
     * getWritableDatabase may trigger onCreate or onUpgrade here.
     */
    public WordTutorDataAdapter open() throws SQLException 
    {
        mDbHelper = new WordTutorDatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper's database, while the static category cache is kept.
     */
    public void close() {
    	mDbHelper.close();
    }
    
    private static final String DATABASE_NAME = "word_tutor_data.db";
    /**
     * Raising this number makes the next open() run onUpgrade on existing installs.
     */
    private static final int DATABASE_VERSION = 9;

    private final Context mCtx;

    public WordTutorDataAdapter(Context ctx) {
        this.mCtx = ctx;
    }
    
    /**
     * Loads every category ordered by label, each with its phrases, concepts and resources, on the
     * first call only. Later calls return the cached tree even if rows have changed since.
     */
    public Categories getAllCategoriesFull()
    {
    	if(mCategories == null)
    	{
    		mCategories = new Categories();
    		
    		String orderBy = "label";
    		Cursor cursor = this.mDb.query("Category", null, null, null, null, null, orderBy);
    		if(cursor != null && cursor.getCount() >= 1)
    		{
    			cursor.moveToFirst();
    			while(!cursor.isAfterLast())
    			{
    				Category category = new Category();
    				category.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
    				category.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("label")));
    				category.setActive(cursor.getInt(cursor.getColumnIndexOrThrow("is_active")) > 0);
    				// The category is added to the cache before its phrases load, because
    				// getPhrasesForCategory goes through getConcept and getCategory back into this
    				// method. That nested call then returns the already non-null cache and can
    				// find this category by id.
    				mCategories.addCategory(category);
    				category.setPhrases(getPhrasesForCategory(category));
    				cursor.moveToNext();
    			}
    		}
    		cursor.close();
    	}
    	return mCategories;
    }
    
    /**
     * Joins Phrase to Concept to Category and keeps the rows for this category's id, ordered by
     * phrase label. Each phrase also pulls its concept and its resources with further queries.
     */
    private List<Phrase> getPhrasesForCategory(Category cat)
    {
    	List<Phrase> phrases = new ArrayList<Phrase>();
    	
    	String sql = "select ph._id, ph.label, ph.name, ph.concept_id, ph.is_default, ph.is_active " +
    			"from Phrase ph, Concept con, Category cat " +
    			"where ph.concept_id = con._id and con.category_id = cat._id " +
    			"and cat._id = ? " +
    			"order by ph.label";
    	Cursor cursor = this.mDb.rawQuery(sql, new String[]{String.valueOf(cat.getId())});
    	if(cursor != null && cursor.getCount() >= 1)
    	{
    		cursor.moveToFirst();
    		while(!cursor.isAfterLast())
    		{
    			Phrase phrase = new Phrase();
    			phrase.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
    			phrase.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("label")));
    			phrase.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
    			// Only a stored 1 counts as primary, while is_active below accepts any value above
    			// 0.
    			phrase.setPrimary(cursor.getInt(cursor.getColumnIndexOrThrow("is_default"))==1);
    			phrase.setConcept(getConcept(cursor.getLong(cursor.getColumnIndexOrThrow("concept_id"))));
    			phrase.setActive(cursor.getInt(cursor.getColumnIndexOrThrow("is_active")) > 0);
    			phrase.setResources(getResourcesForPhrase(phrase.getId()));
    			phrases.add(phrase);
    			cursor.moveToNext();
    		}
    	}    	
    	cursor.close();
    	return phrases;
    }
    
    /**
     * Builds a map with at most one resource per resource type. The type and location ids are
     * turned into enum values, and DataConstants builds the matching Resource subclass.
     */
    private HashMap<DataConstants.RESOURCE_TYPE, Resource> getResourcesForPhrase(long phraseId)
    {
    	HashMap<DataConstants.RESOURCE_TYPE, Resource> resources = new HashMap<DataConstants.RESOURCE_TYPE, Resource>();
    	
    	String selection = "phrase_id == ?";
    	String orderBy = "resource_type_id";
    	
    	Cursor cursor = this.mDb.query("Resource", null, selection, new String[]{String.valueOf(phraseId)}, null, null, orderBy);
    	if(cursor != null && cursor.getCount() >= 1)
    	{
    		cursor.moveToFirst();
    		while(!cursor.isAfterLast())
    		{
    			DataConstants.RESOURCE_TYPE resourceType = DataConstants.RESOURCE_TYPE.getResourceTypeById((int)cursor.getLong(cursor.getColumnIndexOrThrow("resource_type_id")));
    			DataConstants.LOCATION_TYPE locationType = DataConstants.LOCATION_TYPE.getLocationTypeById((int)cursor.getLong(cursor.getColumnIndexOrThrow("location_type_id")));
    			String path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
    			String filename = cursor.getString(cursor.getColumnIndexOrThrow("filename"));
    			Resource r = DataConstants.RESOURCE_TYPE.getNewResourceByTypeAndPathAndLocationType(resourceType, path, locationType, filename);
    			// If two rows share a type, the later one replaces the earlier in the map.
    			resources.put(resourceType, r);
    			cursor.moveToNext();
    		}
    	}
    	cursor.close();
		return resources;    	
    }
    
    /**
     * Returns null when no Concept row has this id. The concept's category comes from the cache,
     * so it is the same object held in the tree.
     */
    private Concept getConcept(long id)
    {
    	Concept concept = null;
    	String selection = "_id=="+id;

    	Cursor cursor = this.mDb.query("Concept", null, selection, null, null, null, null);
    	if(cursor != null && cursor.getCount() >= 1)
    	{
    		cursor.moveToFirst();
    		concept = new Concept();
    		concept.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
    		concept.setCategory(getCategory(cursor.getLong(cursor.getColumnIndexOrThrow("category_id"))));
    	}
    	cursor.close();
		return concept;
    }
    
    /**
     * Looks the id up in the cached tree, loading it first if needed, so the result can be null
     * only if the cache has no such id.
     */
    public Category getCategory(long id)
    {
    	return this.getAllCategoriesFull().get(id);
    }
    
    /**
     * Saves the concept, and through it a new category if needed, before the phrase row, since the
     * row stores concept_id. An id of 0 marks a phrase not yet stored.
     */
    public long saveOrUpdatePhrase(Phrase phrase)
	{   
    	long conceptId = this.saveOrUpdateConcept(phrase.getConcept());
    	
    	ContentValues values = new ContentValues();
		values.put("concept_id", String.valueOf(conceptId));
		values.put("is_default", phrase.isPrimary() ? 1 : 0);
		values.put("label", phrase.getLabel());
		// The name is the label without its syllable delimiters, as the seeding stores it.
		phrase.setName(phrase.getLabel().replace(DataConstants.PHRASE_SYLLABLE_DELIMITER, ""));
		values.put("name", phrase.getName());
		
		long id = phrase.getId();
		if(id != 0)
		{
			this.mDb.update("Phrase", values, "_id == ?", new String[]{String.valueOf(phrase.getId())});
		}
		else
		{
			// A new phrase is appended to its cached category's list. This needs the cache loaded
			// and the category already in it, otherwise get returns null here.
			long catId = phrase.getConcept().getCategory().getId();
			Category category = mCategories.get(catId);
			category.getPhrases().add(phrase);
			
			// insert returns the new row id, or -1 on failure, and that id is written back onto
			// the object that was just added to the cache.
			phrase.setId(this.mDb.insert("Phrase", null, values));
		}
		
		// Resources are saved only after the phrase id is known, because each resource row stores
		// it.
		for(Resource resource : phrase.getResources().values())
		{
			this.saveOrUpdateResource(phrase.getId(), resource);
		}
		
		return phrase.getId();
	}

	/**
	 * Keeps at most one resource per phrase and type: an existing row for that pair is updated,
	 * otherwise a new row is inserted. Only path, phrase, type and location are written, so
	 * filename keeps its stored value on update and is null on insert. Returns the row id.
	 */
	public long saveOrUpdateResource(long phraseId, Resource resource)
	{
		ContentValues values = new ContentValues();
		values.put("path", resource.getPath());
		values.put("phrase_id", phraseId);
		values.put("resource_type_id", resource.getType().getId());
		values.put("location_type_id", resource.getLocationType().getId());
		
		long id = 0;
		Cursor cursor = this.mDb.query("Resource", new String[]{"_id"}, "phrase_id==? and resource_type_id==?", new String[]{String.valueOf(phraseId),String.valueOf(resource.getType().getId())}, null, null, null);
		if(cursor != null && cursor.getCount() >= 1)
		{
			cursor.moveToFirst();
			id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			this.mDb.update("Resource", values, "_id==?", new String[]{String.valueOf(id)});
		}
		else 
		{
			id = this.mDb.insert("Resource", null, values);
		}
		cursor.close();
		return id;
	}
	
	/**
	 * Deletes the one resource type of the phrase, in the database only.
	 */
	public void removeResource(long phraseId, DataConstants.RESOURCE_TYPE resType)
	{
		this.mDb.delete("Resource", "phrase_id==? and resource_type_id==?", new String[]{String.valueOf(phraseId),String.valueOf(resType.getId())});
	}
	
	/**
	 * Deletes every resource of the phrase, since the foreign keys declare no cascading delete.
	 */
	private void removeResources(long phraseId)
	{
		this.mDb.delete("Resource", "phrase_id==?", new String[]{String.valueOf(phraseId)});
	}
	
	/**
	 * Returns null when the phrase has no resource of this type.
	 */
	public String getResourcePath(long phraseId, DataConstants.RESOURCE_TYPE resType)
	{
		String resPath = null;
		Cursor cursor = this.mDb.query("Resource", new String[]{"path"}, "phrase_id == ? and resource_type_id == ?", new String[]{String.valueOf(phraseId),String.valueOf(resType.getId())}, null, null, null);
		if(cursor != null && cursor.getCount() >= 1)
		{
			cursor.moveToFirst();
			resPath = cursor.getString(cursor.getColumnIndexOrThrow("path"));
		}
		cursor.close();
		return resPath;
	}
	
	/**
	 * Builds a fresh Category with only its id and label, separate from the cached one, and
	 * returns null when no label matches.
	 */
	public Category getCategoryByName(String categoryName)
	{
		Category category = null;
		Cursor cursor = this.mDb.query("Category", null, "label == ?", new String[]{String.valueOf(categoryName)}, null, null, null);
		if(cursor != null && cursor.getCount() >= 1)
		{
			cursor.moveToFirst();
			category = new Category();
			category.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
			category.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("label")));
		}
		cursor.close();
		return category;
	}
	
	/**
	 * A category with id 0 is saved first so its new id can be stored in category_id. Returns the
	 * concept id, which is newly assigned when the concept's id was 0.
	 */
	public long saveOrUpdateConcept(Concept concept)
	{		
		long categoryId = concept.getCategory().getId();
		if(categoryId == 0)
		{
			categoryId = this.saveOrUpdateCategory(concept.getCategory());
		}
			
		ContentValues values = new ContentValues();
		values.put("category_id", categoryId);
		
		long id = concept.getId();
		
		if(id != 0)
		{
			this.mDb.update("Concept", values, "_id == ?", new String[]{String.valueOf(concept.getId())});
			id = concept.getId();
		}
		else
		{
			concept.setId(this.mDb.insert("Concept", null, values));
			id = concept.getId();
		}
		
		return id;
	}

	/**
	 * Writes only the label, so new rows take the default is_active of 1. A newly inserted
	 * category is also added to the cache, which must already be loaded.
	 */
	public long saveOrUpdateCategory(Category category)
	{
		ContentValues values = new ContentValues();
		values.put("label", category.getLabel());
		
		long id = category.getId();		
		if(id != 0)
		{
			this.mDb.update("Category", values, "_id == ?", new String[]{String.valueOf(category.getId())});
			id = category.getId();
		}
		else
		{
			category.setId(this.mDb.insert("Category", null, values));
			mCategories.addCategory(category);
			id = category.getId();
		}
		
		return id;
	}
	
	/**
	 * Removes the phrase row, its concept when it is the primary phrase, its cached entry and then
	 * its resources.
	 */
	public void deletePhrase(Phrase phrase) 
	{
		this.mDb.delete("Phrase", "_id == ?", new String[]{String.valueOf(phrase.getId())});
		// Only the primary phrase owns the concept; the row is deleted on that flag alone,
		// whatever other phrases point to it.
		if(phrase.isPrimary())
		{
			this.mDb.delete("Concept", "_id == ?", new String[]{String.valueOf(phrase.getConcept().getId())});
		}
		mCategories.DeletePhrase(phrase.getConcept().getCategory().getId(), phrase);
		removeResources(phrase.getId());
	}
	
	/**
	 * Id 0 marks an unsaved category and is skipped. The boolean is stored as 1 or 0, which the
	 * loader reads back with > 0, and only the database row changes.
	 */
	public void updateCategoryState(long categoryId, boolean isActive)
	{
		ContentValues values = new ContentValues();
		values.put("is_active", isActive);
		
		if(categoryId != 0)
		{
			this.mDb.update("Category", values, "_id == ?", new String[]{String.valueOf(categoryId)});
		}
	}
	
	/**
	 * Same rule as for categories: id 0 is skipped, and only the Phrase row's is_active is
	 * written.
	 */
	public void updatePhraseState(long phraseId, boolean isActive)
	{
		ContentValues values = new ContentValues();
		values.put("is_active", isActive);
		
		if(phraseId != 0)
		{
			this.mDb.update("Phrase", values, "_id == ?", new String[]{String.valueOf(phraseId)});
		}
	}
}
