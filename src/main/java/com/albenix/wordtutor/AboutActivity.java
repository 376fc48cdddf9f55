/*
 * Shows the about layout, and its back button finishes the activity, which returns to whichever
 * screen started it.
 */
package com.albenix.wordtutor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The about screen. Its back button returns to the screen that opened it.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		findViewById(R.id.aboutBackButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
