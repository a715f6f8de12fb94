package com.lanveto.puzzle15.space;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen for "time" and "show_numbers", which Game reads on start.
 */
public class Options extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
