/*
 * Shows the preferences screen built from R.xml.preferences, whose values MainActivity reads on
 * each word.
 */
package com.albenix.wordtutor;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The preferences screen, built from R.xml.preferences. MainActivity reads the values on each
 * word it shows.
 */
public class AppPreferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
