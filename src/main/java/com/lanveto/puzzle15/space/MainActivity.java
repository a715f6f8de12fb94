/*
 * Runs the main menu: each button starts a screen, opens an external link or ends the activity,
 * and most clicks are first recorded as analytics page views. onCreate starts the tracker, reads
 * the revision string, wires every button to onClick and loads the banner ads. Games start through
 * startGame, which passes the chosen index to Game and saves it as the selected image unless it is
 * the continue value. The tracker is stopped in onDestroy, and every tracker call is wrapped so
 * that an analytics failure does not stop navigation.
 */
package com.lanveto.puzzle15.space;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.millennialmedia.android.MMAdView;

import java.util.Hashtable;

public class MainActivity extends Activity implements OnClickListener {

	MMAdView mmAdView;
	
	private GoogleAnalyticsTracker tracker = null;
	private Dialog dialog = null;
	/**
	 * Index of the image picked in the selection dialog; it stays -1 until one of the img cases in
	 * onClick sets it.
	 */
	private int selIndex = -1;
	/**
	 * Revision text from resources, sent as its own page view on each new game.
	 */
	private String rev = "";
	    
	private OnClickListener adsListener = new OnClickListener() {
		public void onClick(View arg0) {
			track("/more apps - from Ad");
			Intent intent = new Intent(Intent.ACTION_VIEW, AdListener.moreURI );
			startActivity(intent);
		}
		
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// If getting the tracker throws, tracker stays null and every later track call does
		// nothing.
		try {
			tracker = GoogleAnalyticsTracker.getInstance();
		} catch (Exception e) {
		}
		if (tracker != null)
			tracker.start("UA-XXXXXXXX-X", this);

		rev = getResources().getString(R.string.app_rev);

		View newButton = findViewById(R.id.new_button);
		newButton.setOnClickListener(this);

		View continueButton = findViewById(R.id.continue_button);
		continueButton.setOnClickListener(this);

		View helpOptionsButton = findViewById(R.id.help_options_button);
		helpOptionsButton.setOnClickListener(this);

		View timeButton = findViewById(R.id.time_button);
		timeButton.setOnClickListener(this);

		View linkButton = findViewById(R.id.link_button);
		linkButton.setOnClickListener(this);

		View exitButton = findViewById(R.id.exit_button);
		exitButton.setOnClickListener(this);

    	ImageView pairupAds = (ImageView) findViewById(R.id.ownads);
    	pairupAds.setOnClickListener(adsListener);
    	
    	AdView adView = (AdView) findViewById(R.id.adMob);
    	adView.loadAd(new AdRequest());

    	Hashtable<String, String> map = new Hashtable<String,String>();
    	mmAdView = new MMAdView(this, AdListenerMM.MMAPID, "MMBannerAdBottom", 30, map);
    	mmAdView.setId(26823);
		MMAdView.MMAdListener listener = new AdListenerMM();
    	mmAdView.setListener(listener);
    	
		// The code-built banner is shown only when the layout has an allAds frame.
		FrameLayout fl = (FrameLayout) findViewById(R.id.allAds);
		if(fl != null){
			fl.addView(mmAdView);
		}    	
	}

	/*
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/*
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/*
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/*
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/*
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Both bundle methods only delegate to super; selIndex and rev are not written to or read from
	 * the bundle.
	 */
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.link_button:
			track("/more apps - from Puzzle 15");
			startActivity(new Intent(Intent.ACTION_VIEW,  AdListener.moreURI ));
			break;

		case R.id.new_button:
			track("/new game");
			// A second page view carries the revision, for example "/" followed by the app_rev
			// text.
			track("/" + rev);
			Intent iGallery = new Intent(this, SelGallery.class);
			startActivity(iGallery);
			break;

		case R.id.continue_button:
			track("/continue");
			// Continue passes Game.DIFFICULTY_CONTINUE instead of an image index, so startGame
			// leaves the saved selection as it was.
			this.startGame(Game.DIFFICULTY_CONTINUE);
			break;

		case R.id.help_options_button:
			track("/help_options");
			Intent iHelpOptions = new Intent(this, HelpOptions.class);
			startActivity(iHelpOptions);
			break;

		case R.id.time_button:
			track("/stats");
			Intent iStats = new Intent(this, Stats.class);
			startActivity(iStats);
			break;

		case R.id.exit_button:
			finish();
			break;

		// The img cases hide the dialog built by openNewGameDialog, so they need that dialog to
		// exist; img1 to img4 map to indexes 0 to 3.
		case R.id.img1:
			selIndex = 0;
			dialog.hide();
			this.startGame(selIndex);
			break;

		case R.id.img2:
			selIndex = 1;
			dialog.hide();
			this.startGame(selIndex);
			break;

		case R.id.img3:
			selIndex = 2;
			dialog.hide();
			this.startGame(selIndex);
			break;

		case R.id.img4:
			selIndex = 3;
			dialog.hide();
			this.startGame(selIndex);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a new dialog on each call, blurring the screen behind it, and makes this activity the
	 * listener of its four images so that a pick reaches onClick.
	 */
	private void openNewGameDialog() {
		dialog = new Dialog(this);
		Window window = dialog.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		dialog.setTitle("Select Image");
		dialog.setContentView(R.layout.select_img_layout);
		View img1 = dialog.findViewById(R.id.img1);
		img1.setOnClickListener(this);

		View img2 = dialog.findViewById(R.id.img2);
		img2.setOnClickListener(this);

		View img3 = dialog.findViewById(R.id.img3);
		img3.setOnClickListener(this);

		View img4 = dialog.findViewById(R.id.img4);
		img4.setOnClickListener(this);
		
		dialog.show();
	}

	private void startGame(int index) {

		Log.d(AdListener.TAG, "clicked on " + index);
		Intent intent = new Intent(this, Game.class);
		intent.putExtra(Game.KEY_DIFFICULTY, index);
		
		// Only a real image index is saved under KEY_SEL_INDEX, which Preview reads later; picking
		// img3 stores 2, while continue keeps the earlier value.
		if(index != Game.DIFFICULTY_CONTINUE)
			PrefUtil.updatePref(getApplicationContext(),Game.KEY_SEL_INDEX, index);
	
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Errors from stopping the tracker are ignored so that super.onDestroy still runs.
		if (tracker != null) {
			try {
				tracker.stop();
			} catch (Exception ex) {
			}
		}
		super.onDestroy();
	}

	private void track(String category, String action, String label, int value) {
		if (tracker != null) {
			try {
				tracker.trackEvent(category, // Category
						action, // Action
						label, // Label
						value); // Value
				// Dispatch is called after every event, so each record is handed off as soon as it
				// is queued.
				tracker.dispatch();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Records one page view under the given path and dispatches it; exceptions are swallowed so a
	 * failing tracker never breaks the click that called it.
	 */
	private void track(String page) {
		if (tracker != null) {
			try {
				tracker.trackPageView(page);
				tracker.dispatch();
			} catch (Exception e) {
			}
		}
	}

}
