package com.lanveto.puzzle15.space;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.millennialmedia.android.MMAdView;

import java.util.Hashtable;

/**
 * Help screen with the help layout, the own-ads image and the ad banners.
 */
public class Help extends Activity {

	MMAdView mmAdView; // Ads banner of MillennialMedia
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
	    ImageView pairupAds = (ImageView)findViewById(R.id.ownads);
	    pairupAds.setOnClickListener(adsListener);		    	    
	    AdView adView =(AdView)this.findViewById(R.id.adMob);
	    adView.loadAd(new AdRequest());

	    //  Creating a new instance of MMAdView
	    Hashtable<String,String> metaMap = new Hashtable<String,String>();
	    // Built the same way as in About and Game; it is attached only when the layout has an
	    // allAds frame.
	    mmAdView = new MMAdView(this, AdListenerMM.MMAPID, "MMBannerAdBottom", 
	    				30, metaMap);
	    
	    //Telling MMAdView the id of the Layout that it may refer
	    mmAdView.setId(26823);
	    // Use this object to pass ad activity events to your app
	    MMAdView.MMAdListener listener = new AdListenerMM();
	    mmAdView.setListener(listener);		
	    // add ad view to your ui component
	    FrameLayout fl = (FrameLayout)this.findViewById(R.id.allAds);
	    // Without the allAds frame the banner exists but is never shown.
	    if(fl != null) fl.addView(mmAdView);	    
	}
	
	
	/**
	 * Opens the market search from AdListener.moreURI when the own-ads image is tapped.
	 */
	private View.OnClickListener adsListener = new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
	      //Open the more-apps search in the market
	        Intent i = new Intent(Intent.ACTION_VIEW, AdListener.moreURI);
	        startActivity(i);
	    }	
	};

	public void onClick(View v) {
		// Help does not implement View.OnClickListener and never registers this method; for
		// link_btn it opens the market search.
		switch(v.getId()){
		case R.id.link_btn:{
			Intent iLink = new Intent(Intent.ACTION_VIEW, AdListener.moreURI);
			startActivity(iLink);					
		}
		}
    }	
}
