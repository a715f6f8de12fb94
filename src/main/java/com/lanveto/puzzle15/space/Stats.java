package com.lanveto.puzzle15.space;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.millennialmedia.android.MMAdView;

import java.util.Formatter;
import java.util.Hashtable;

/**
 * Shows the stored best and average times and resets the statistics for all levels.
 */
public class Stats extends Activity implements View.OnClickListener {
	MMAdView mmAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_layout);
	      // our ads
		ImageView pairupAds = (ImageView) findViewById(R.id.ownads);
		pairupAds.setOnClickListener(adsListener);

		// Create a BannerView and insert it into your layout
		AdView adView = (AdView)this.findViewById(R.id.adMob);
		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());
		
        // Create the banner ad
    	Hashtable<String, String> map = new Hashtable<String, String>();

		mmAdView = new MMAdView(this, AdListenerMM.MMAPID, // Publisher's sites & apps
												// ID
				"MMBannerAdBottom", // banner size
				30, // auto-refresh interval in seconds
				map);

		// Set the ID for the blank view
		mmAdView.setId(26823);
		{
			// (Optional) Listen for clicks on an ad
			// and MMAd state change
			MMAdView.MMAdListener listener = new AdListenerMM();

			mmAdView.setListener(listener);
		}
		FrameLayout fl = (FrameLayout) findViewById(R.id.allAds);
		if ( fl != null ) {
			fl.addView(mmAdView);
		}
		
		// Setup the click listener for the reset button
		View resetButton = findViewById(R.id.reset_button);
		resetButton.setOnClickListener(this);
		updateScreen();
		

	}

	private View.OnClickListener adsListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_VIEW, AdListener.moreURI);
			startActivity(intent);
		}
	};	

	public void updateScreen() {
		SharedPreferences settings = getSharedPreferences("puzzle15Space", MODE_APPEND);
		statsData stats[] = new statsData[4];
		for (int i = 0; i < 4; i++) {
			stats[i] = new statsData(i, settings);
		}
		// update fastest and average times
		((TextView)findViewById(R.id.t1r1c2)).setText("Fastest");
		((TextView)findViewById(R.id.t1r1c3)).setText("Average");
		
		((TextView)findViewById(R.id.t1r2c1)).setText("4 x 4");
		TextView mt1r2c2 = (TextView)findViewById(R.id.t1r2c2);
		// Only level index 1 is shown, labelled 4 x 4. A level with no win stores fastest as -1,
		// which also goes to convertMsToString and comes back as "--:--".
		if (stats[1].fastest==0) {
			mt1r2c2.setText("--:--");
		} else {
			mt1r2c2.setText(convertMsToString(stats[1].fastest));
		}

		TextView mt1r2c3 = (TextView)findViewById(R.id.t1r2c3);
		if (stats[1].average==0) {
			mt1r2c3.setText("--:--");
		} else {
			mt1r2c3.setText(convertMsToString(stats[1].average));
		}
	}
	/**
	 * Formats as minutes:seconds, with seconds truncated and minutes unbounded; 125400 gives
	 * "2:05". Zero or negative input returns "--:--".
	 */
	public static String convertMsToString(long ms) {
		String t = "--:--";
		if ( ms > 0 ) {
			long min = ms / 60000;
			long sec = (ms - min*60000)/ 1000;
			Formatter fmt = new Formatter();
			t = fmt.format("%d:%02d", min, sec).toString();
		}
		return t;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_button:
			SharedPreferences settings = getSharedPreferences("puzzle15Space", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// reset stats
			statsData stats[] = new statsData[4];
			// All four levels are cleared through one editor, so a single commit writes them
			// together.
			for (int i = 0; i < 4; i++) {
				stats[i] = new statsData(i, settings);
				stats[i].reset(editor);
			}
			// Commit before refreshing so updateScreen reads the cleared values.
			editor.commit();
			updateScreen();
			break;
		default:
			// do nothing
			break;
		}
	}

}
