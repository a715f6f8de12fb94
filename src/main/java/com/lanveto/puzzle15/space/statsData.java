/*
 * Keeps one level's play count, win count, fastest time and average time, persisted in shared
 * preferences under keys formed from a prefix plus the level number. The constructor loads stored
 * values; reset, addGame and addWon change the fields and then stage every field on the caller's
 * editor, which the caller must commit.
 */
package com.lanveto.puzzle15.space;

import android.content.SharedPreferences;

public class statsData {
	public int level;
	public int played;
	public int won;
	public long fastest;
	public long average;

	/**
	 * Keys get the level appended, so level 1 uses "statPlay1".
	 */
	private static final String STATS_PLAY = "statPlay";
	private static final String STATS_WON = "statWon";
	private static final String STATS_FAST = "statFast";
	private static final String STATS_AVG = "statAvg";

	public statsData(int level, SharedPreferences settings) {
		this.level = level;
		played = 0;
		won = 0;
		fastest = -1;
		average = 0;
		readStatData(settings);
	}

	private void readStatData(SharedPreferences settings) {
		// Restore statistic preferences
		played = settings.getInt(STATS_PLAY + level, 0);
		won = settings.getInt(STATS_WON + level, 0);
		// A fastest value of -1 means no winning time is recorded yet.
		fastest = settings.getLong(STATS_FAST + level, -1);
		average = settings.getLong(STATS_AVG + level, 0);
	}

	private void saveStatData(SharedPreferences.Editor editor) {
		// save settings
		editor.putInt(STATS_PLAY + level, played);
		editor.putInt(STATS_WON + level, won);
		editor.putLong(STATS_FAST + level, fastest);
		editor.putLong(STATS_AVG + level, average);
	}

	public void reset(SharedPreferences.Editor editor) {
		// save settings

		played = 0;
		won = 0;
		fastest = -1;
		average = 0;
		saveStatData(editor);
	}

	public void addGame(SharedPreferences.Editor editor) {
		// save settings
		++played;
		saveStatData(editor);
	}

	public boolean addWon(SharedPreferences.Editor editor, long time) {
		// adjust statistics
		// first compute adjusted average
		long totalTime = average * won + time;
		boolean record = false;
		if ((time < fastest) || (fastest == -1)) {
			// new fastest record
			fastest = time;
			if (fastest != -1)
				record = true;
		}
		++won;
		if (won > 0) {
			average = totalTime / won;
		}

		// now save it in preferences
		saveStatData(editor);

		return record;
	}
	
}
