/*
 * Shows a menu screen whose buttons open the help, options and about screens, open an external
 * link, or close the screen, and it fills its ad area with banners. onCreate wires every button to
 * this activity as one shared listener, and onClick picks the action from the clicked view's id.
 * The image in the ad area has its own listener with the same link target as the link button.
 */
package com.lanveto.puzzle15.space;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.millennialmedia.android.MMAdView;

import java.util.Hashtable;

public class HelpOptions extends Activity implements OnClickListener{
	private static final String TAG = "altairPuzzle15_help_opt";
	MMAdView mmAdView;
	
	/**
	 * Opens AdListener.moreURI with a VIEW intent, so whichever installed app handles that URI
	 * shows it while this screen stays on the back stack.
	 */
	private OnClickListener adsListener = new OnClickListener() {
		public void onClick(View arg0) {
			Intent intent = new Intent(Intent.ACTION_VIEW, AdListener.moreURI );
			startActivity(intent);
		}
		
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.help_options);
        
    	View helpButton = findViewById(R.id.help_button);
    	helpButton.setOnClickListener(this);
     	
    	View optionsButton = findViewById(R.id.options_button);
    	optionsButton.setOnClickListener(this);
    	
     	View aboutButton = findViewById(R.id.about_button);
    	aboutButton.setOnClickListener(this);
     	
    	View linkButton = findViewById(R.id.link_button);
    	linkButton.setOnClickListener(this);
     	
    	View backButton = findViewById(R.id.back_button);
    	backButton.setOnClickListener(this);
    	
    	ImageView pairupAds = (ImageView) findViewById(R.id.ownads);
    	pairupAds.setOnClickListener(adsListener);
    	
    	// The layout banner loads at once with an empty request; the second banner below is built
    	// in code and has no layout slot of its own.
    	AdView adView = (AdView) findViewById(R.id.adMob);
    	adView.loadAd(new AdRequest());

    	Hashtable<String, String> map = new Hashtable<String,String>();
    	mmAdView = new MMAdView(this, AdListenerMM.MMAPID, "MMBannerAdBottom", 30, map);
    	mmAdView.setId(26823);
		MMAdView.MMAdListener listener = new AdListenerMM();
    	mmAdView.setListener(listener);
    	
		// The code-built banner is attached only when the layout has an allAds frame; without one
		// it is created but never shown.
		FrameLayout fl = (FrameLayout) findViewById(R.id.allAds);
		if(fl != null){
			fl.addView(mmAdView);
		}    	

    }

    public void onClick(View v) {
	
		switch (v.getId()) {
		case R.id.help_button:
            Intent iHelp = new Intent(this, Help.class);
            startActivity(iHelp);
			break;
			
		case R.id.options_button:
            Intent iOptions = new Intent(this, Options.class);
            startActivity(iOptions);
			break;
			
		case R.id.about_button:
            Intent iAbout = new Intent(this, About.class);
            startActivity(iAbout);
			break;
			
		case R.id.link_button:
			startActivity(new Intent(Intent.ACTION_VIEW,  AdListener.moreURI ));
			break;
			
		// Back finishes this screen, returning to whichever activity started it.
		case R.id.back_button:
			finish();
			break;
		
		default:
			break;	
		}
	}

}
