/*
 * Robolectric tests of the menu screens, settings, stats table and ad banners. clickOpens presses
 * a button and names the next started intent, either by its component class or as action plus data
 * for the external link. Each assertion then pins where one button leads, or what a screen shows
 * after it is set up or reset.
 */
package com.lanveto.puzzle15.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.ads.AdView;
import com.millennialmedia.android.MMAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private static String clickOpens(Activity activity, int button) {
		activity.findViewById(button).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Explicit intents give a short class name such as ".Game"; implicit ones give the text
		// compared with MORE_APPS.
		return next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction() + " " + next.getData();
	}

	/**
	 * The external VIEW intent on AdListener.moreURI that every more-apps link and ad must send.
	 */
	private static final String MORE_APPS = Intent.ACTION_VIEW + " " + AdListener.moreURI;

	@Test
	public void mainMenuOpensItsScreens() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		assertEquals(".SelGallery", clickOpens(menu, R.id.new_button));
		assertEquals(".Game", clickOpens(menu, R.id.continue_button));
		assertEquals(".HelpOptions", clickOpens(menu, R.id.help_options_button));
		assertEquals(".Stats", clickOpens(menu, R.id.time_button));
		assertEquals(MORE_APPS, clickOpens(menu, R.id.link_button));
		// The tracker stub logs hits only in dispatch, so this line proves the stats page view was
		// both tracked and dispatched.
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalyticsTracker").toString().contains("page /stats"));
		menu.findViewById(R.id.exit_button).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void helpOptionsButtons() {
		HelpOptions menu = Robolectric.setupActivity(HelpOptions.class);
		assertEquals(".Help", clickOpens(menu, R.id.help_button));
		assertEquals(".Options", clickOpens(menu, R.id.options_button));
		assertEquals(".About", clickOpens(menu, R.id.about_button));
		assertEquals(MORE_APPS, clickOpens(menu, R.id.link_button));
		// About names its link button link_btn, not link_button.
		assertEquals(MORE_APPS, clickOpens(Robolectric.setupActivity(About.class), R.id.link_btn));
		menu.findViewById(R.id.back_button).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void optionsShowBothSettingsWithTheirDefaults() {
		Options options = Robolectric.setupActivity(Options.class);
		CheckBoxPreference time = (CheckBoxPreference) options.findPreference("time");
		CheckBoxPreference numbers = (CheckBoxPreference) options.findPreference("show_numbers");
		// These are the defaults from the settings resource: clock on, numbers off.
		assertTrue(time.isChecked());
		assertFalse(numbers.isChecked());
	}

	@Test
	public void statsShowStoredTimeAndResetClearsIt() {
		Stats stats = Robolectric.setupActivity(Stats.class);
		TextView fastest = (TextView) stats.findViewById(R.id.t1r2c2);
		TextView average = (TextView) stats.findViewById(R.id.t1r2c3);
		// No stored win yet, so the table shows the no-time text.
		assertEquals("--:--", fastest.getText().toString());

		SharedPreferences prefs = stats.getSharedPreferences("puzzle15Space", 0);
		SharedPreferences.Editor editor = prefs.edit();
		// addWon only writes to the editor, so the commit is needed before updateScreen reads the
		// preferences again. One 65 s win makes both fastest and average 1:05.
		new statsData(1, prefs).addWon(editor, 65000);
		editor.commit();
		stats.updateScreen();
		assertEquals("1:05", fastest.getText().toString());
		assertEquals("1:05", average.getText().toString());

		// Reset must clear the table as well as the stored times.
		stats.findViewById(R.id.reset_button).performClick();
		assertEquals("--:--", fastest.getText().toString());
		assertEquals("--:--", average.getText().toString());
	}

	@Test
	public void everyScreenPlacesBannersAndItsOwnAdOpensMoreApps() {
		Class<?>[] screens = { MainActivity.class, Game.class, About.class, Help.class, HelpOptions.class,
				Preview.class, Stats.class };
		for (Class<?> screen : screens) {
			Activity activity = Robolectric.setupActivity(screen.asSubclass(Activity.class));
			// The AdView stub sets "Ad" only in loadAd, so this text shows that each screen loaded
			// its banner.
			assertEquals("Ad", ((AdView) activity.findViewById(R.id.adMob)).getText().toString());
			FrameLayout allAds = (FrameLayout) activity.findViewById(R.id.allAds);
			// The MillennialMedia stub is an empty FrameLayout, so only its place as the first
			// child of allAds can be checked.
			assertTrue(allAds.getChildAt(0) instanceof MMAdView);
			assertEquals(MORE_APPS, clickOpens(activity, R.id.ownads));
		}
	}
}
