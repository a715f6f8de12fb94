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
 * Info screen. Both the link button and the own-ads image open the same market search,
 * AdListener.moreURI.
 */
public class About extends Activity implements View.OnClickListener{
		
	MMAdView mmAdView; // Ads banner of MillennialMedia
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);		
					
		View linkButton = findViewById(R.id.link_btn);
		linkButton.setOnClickListener(this);
		
		ImageView pairupAds = (ImageView)findViewById(R.id.ownads);
	    pairupAds.setOnClickListener(adsListener);
	    
	    AdView adView =(AdView)this.findViewById(R.id.adMob);
	    adView.loadAd(new AdRequest());
	    
	    //  Creating a new instance of MMAdView
	    Hashtable<String,String> metaMap = new Hashtable<String,String>();
	    // The MillennialMedia banner is built in code, not in the layout. It is shown only if the
	    // layout has an allAds frame.
	    mmAdView = new MMAdView(this, AdListenerMM.MMAPID, "MMBannerAdBottom", 
	    				30, metaMap);
	    
	    //Telling MMAdView the id of the Layout that it may refer
	    mmAdView.setId(26823);
	    // Use this object to pass ad activity events to your app
	    MMAdView.MMAdListener listener = new AdListenerMM();
	    mmAdView.setListener(listener);		
	    // add ad view to your ui component
	    FrameLayout fl = (FrameLayout)this.findViewById(R.id.allAds);
	    // Without an allAds frame the banner is created and given a listener but never attached.
	    if(fl != null) fl.addView(mmAdView);		    
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// There is no break, but this is the only case, so nothing falls through. Any other view
		// id does nothing.
		case R.id.link_btn:{
			Intent iLink = new Intent(Intent.ACTION_VIEW, AdListener.moreURI);
			startActivity(iLink);					
		}
		}
    }	

	private View.OnClickListener adsListener = new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
	      //Open the more-apps search in the market
	        Intent i = new Intent(Intent.ACTION_VIEW, AdListener.moreURI);
	        startActivity(i);
	    }	
	};	
}
