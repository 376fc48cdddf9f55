/*
 * Holds the SQLite schema and seed-data SQL for the tutor's database, the table and column names
 * they are built from, and two enums that turn integer ids stored in rows back into resource and
 * location types. The table and key constants are concatenated into the CREATE and INSERT strings,
 * so renaming one changes the generated schema too. Resource rows reference Phrase, ResourceType
 * and LocationType, Phrase references Concept, and Concept references Category. The enum ids must
 * stay equal to the ids seeded by the LOAD statements, because rows store only the integer.
 */
package com.albenix.wordtutor.dao;

import android.util.Log;

import com.albenix.wordtutor.domain.AudioResource;
import com.albenix.wordtutor.domain.Resource;

public class DataConstants {

    public static final String TAG = "DataConstants";

    public static final String TABLE_PHRASE = "Phrase";
    public static final String TABLE_CATEGORY = "Category";
    public static final String TABLE_CONCEPT = "Concept";
    public static final String TABLE_USER_PROFILE = "UserProfile";
    public static final String TABLE_LOCATION_TYPE = "LocationType";
    public static final String TABLE_RESOURCE = "Resource";
    public static final String TABLE_RESOURCE_TYPE = "ResourceType";

    public static final String KEY_ID = "_id";
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_CONCEPT_ID = "concept_id";
    public static final String KEY_IS_ACTIVE = "is_active";
    public static final String KEY_IS_DEFAULT = "is_default";
    public static final String KEY_LABEL = "label";
    public static final String KEY_DESC = "desc";

    /**
     * Category rows get an autoincremented id and a required label, and they start active because
     * is_active defaults to 1.
     */
    public static final String CREATE_CATEGORY = "CREATE TABLE "+TABLE_CATEGORY + " (" +KEY_ID
            +" integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, "
            +KEY_LABEL+" text NOT NULL , "+KEY_IS_ACTIVE+" boolean DEFAULT 1); ";

    /**
     * A concept stores only its id and an optional category_id. With NO ACTION, deleting a
     * category that concepts still reference is rejected once SQLite foreign keys are enforced.
     */
    public static final String CREATE_CONCEPT = "CREATE TABLE "+TABLE_CONCEPT+ " (" +KEY_ID+
        " integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, "+KEY_CATEGORY_ID+" integer,FOREIGN KEY ("+KEY_CATEGORY_ID+") REFERENCES "
            + DataConstants.TABLE_CATEGORY +" ("+KEY_ID+") ON DELETE NO ACTION ON UPDATE NO ACTION);";

    /**
     * This table has no AUTOINCREMENT because its ids are supplied explicitly by the
     * LOAD_LOCATION_TYPE inserts, so that they match LOCATION_TYPE ids.
     */
    public static final String CREATE_LOCATION_TYPE = "CREATE TABLE "+TABLE_LOCATION_TYPE+" ("+
            KEY_ID+" integer PRIMARY KEY NOT NULL UNIQUE, "+KEY_DESC+" text NOT NULL); ";

    /**
     * A phrase requires both label and name. A new phrase is active but not the default unless the
     * insert says otherwise.
     */
    public static final String CREATE_PHRASE = "CREATE TABLE "+TABLE_PHRASE + " (" +KEY_ID
            +" integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, "+KEY_CONCEPT_ID+" integer, "+KEY_LABEL
            +" text NOT NULL, name text NOT NULL, "+KEY_IS_DEFAULT+" boolean DEFAULT 0, "+KEY_IS_ACTIVE
            +" boolean DEFAULT 1, FOREIGN KEY ("+KEY_CONCEPT_ID+") REFERENCES "+TABLE_CONCEPT
            +" ("+KEY_ID+") ON DELETE NO ACTION ON UPDATE NO ACTION);";

    public static final String CREATE_USER_PROFILE = "CREATE TABLE "+TABLE_USER_PROFILE + " (" +KEY_ID
            +" integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, name text NOT NULL, "+KEY_IS_DEFAULT+" boolean DEFAULT 0); ";

    /**
     * filename may be null but path may not, and every resource must point at one phrase, one
     * resource type and one location type.
     */
    public static final String CREATE_RESOURCE = "CREATE TABLE "+TABLE_RESOURCE + " (" +KEY_ID
            +" integer PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, filename text, path text NOT NULL, phrase_id integer NOT NULL, "+
            "resource_type_id integer NOT NULL, location_type_id integer NOT NULL, FOREIGN KEY (phrase_id) REFERENCES " +
            DataConstants.TABLE_PHRASE +
            " (_id) ON DELETE NO ACTION ON UPDATE NO ACTION, FOREIGN KEY (resource_type_id) REFERENCES "+
            DataConstants.TABLE_RESOURCE_TYPE +
            " (_id) ON DELETE NO ACTION ON UPDATE NO ACTION, FOREIGN KEY (location_type_id) REFERENCES "+
            DataConstants.TABLE_LOCATION_TYPE +
            " (_id) ON DELETE NO ACTION ON UPDATE NO ACTION); ";

    /**
     * Like LocationType, ids here are set explicitly so that they line up with RESOURCE_TYPE.
     */
    public static final String CREATE_RESOURCE_TYPE = "CREATE TABLE "+TABLE_RESOURCE_TYPE + " (" +KEY_ID
            +" integer PRIMARY KEY NOT NULL UNIQUE, "+KEY_DESC +" text NOT NULL); ";

    /**
     * Seeds exactly one default profile with id 1. Running the statement a second time fails on
     * the primary key.
     */
    public static final String LOAD_USER_PROFILE = "INSERT INTO "+TABLE_USER_PROFILE + " ("+KEY_ID+", name, "+KEY_IS_DEFAULT+") VALUES (1, 'Sam', 1);";

    /**
     * Ids 1 to 3 match LOCATION_TYPE. The stored desc for id 1 reads differently from the enum's
     * desc, so match these rows by id, not by text.
     */
    public static final String LOAD_LOCATION_TYPE_1 = "INSERT INTO "+TABLE_LOCATION_TYPE + " ("+KEY_ID+", "+KEY_DESC+") VALUES (1, 'app files dir');";
    public static final String LOAD_LOCATION_TYPE_2 = "INSERT INTO "+TABLE_LOCATION_TYPE + " ("+KEY_ID+", "+KEY_DESC+") VALUES (2, 'gallery');";
    public static final String LOAD_LOCATION_TYPE_3 = "INSERT INTO "+TABLE_LOCATION_TYPE + " ("+KEY_ID+", "+KEY_DESC+") VALUES (3, 'external storage');";

    /**
     * Ids 1 to 3 match RESOURCE_TYPE.SYMBOL, AUDIO and VIDEO.
     */
    public static final String LOAD_RESOURCE_TYPE_1 = "INSERT INTO "+TABLE_RESOURCE_TYPE + " ("+KEY_ID+", "+KEY_DESC+") VALUES (1, 'symbol')";
    public static final String LOAD_RESOURCE_TYPE_2 = "INSERT INTO "+TABLE_RESOURCE_TYPE + " ("+KEY_ID+", "+KEY_DESC+") VALUES (2, 'audio')";
    public static final String LOAD_RESOURCE_TYPE_3 = "INSERT INTO "+TABLE_RESOURCE_TYPE + " ("+KEY_ID+", "+KEY_DESC+") VALUES (3, 'video')";

    public static final String PHRASE_SYLLABLE_DELIMITER = "-";

    public enum RESOURCE_TYPE {

        SYMBOL (1, "symbol"), AUDIO (2, "audio"), VIDEO (3, "video");

        private int id;
        private String desc;

        RESOURCE_TYPE(int id, String desc) {
            this.id = id;
            this.desc = desc;
        }

        public int getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }

        @Override
        public String toString() {
            // For example, AUDIO prints as "id: 2, desc: audio". The log message in the factory
            // method relies on this format.
            return "id: " + id + ", desc: " + desc;
        }

        /**
         * Converts a stored resource_type_id back to its constant. An unknown id such as 0 is
         * logged and null is returned, so callers must handle null.
         */
        public static RESOURCE_TYPE getResourceTypeById(int id) {
            RESOURCE_TYPE result = null;
            switch (id) {
                case 1 : result = SYMBOL; break;
                case 2 : result = AUDIO; break;
                case 3 : result = VIDEO; break;
                default : Log.e(DataConstants.TAG,
                            "RESOURCE_TYPE getResourceTypeById unknown resource type id passed into method: "
                            + id);
            }
            return result;
        }

        /**
         * Only AUDIO yields an object. SYMBOL returns null without logging, and VIDEO falls to the
         * default branch, which logs and returns null. A null resourceType throws
         * NullPointerException at the switch itself.
         */
        public static Resource getNewResourceByTypeAndPathAndLocationType(RESOURCE_TYPE resourceType, String path,
                LOCATION_TYPE locationType, String filename) {
            Resource result = null;
            switch (resourceType) {
                case SYMBOL : break;
                // The arguments are passed to AudioResource in the order path, locationType,
                // filename, which differs from this method's own parameter order.
                case AUDIO : result = new AudioResource(path, locationType, filename); break;
                default : Log.e(DataConstants.TAG
                        , "RESOURCE_TYPE getNewResourceByTypeAndPathAndLocationType unknown resource type passed into method "
                        + (resourceType != null ? resourceType.toString() : ""));
            }
            return result;
        }
    }

    /**
     * Each id is the value stored in Resource.location_type_id and in the seeded LocationType
     * rows.
     */
    public enum LOCATION_TYPE {

        APP_DATA (1, "app data"), GALLERY (2, "gallery"), EXTERNAL_STORAGE (3, "external storage");

        private int id;
        private String desc;

        LOCATION_TYPE(int id, String desc) {
            this.id = id;
            this.desc = desc;
        }

        public int getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Same contract as getResourceTypeById: ids 1 to 3 map to a constant, and any other id is
         * logged and yields null.
         */
        public static LOCATION_TYPE getLocationTypeById(int id) {
            LOCATION_TYPE result = null;
            switch(id) {
                case 1 : result = APP_DATA; break;
                case 2 : result = GALLERY; break;
                case 3 : result = EXTERNAL_STORAGE; break;
                default : Log.e(DataConstants.TAG,
                            "LOCATION_TYPE getLocationTypeById unknown location type id passed into method: "
                            + id);
            }
            return result;
        }

    }
}
