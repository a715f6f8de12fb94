/*
 * Shows a preview of the currently selected puzzle image, with a back button and banner ads. The
 * image comes from the KEY_SEL_INDEX preference that MainActivity's startGame writes, read with a
 * fallback of 0 when none is stored.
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

public class Preview extends Activity implements OnClickListener{

	MMAdView mmAdView;
    
	private OnClickListener adsListener = new OnClickListener() {
		public void onClick(View arg0) {
			Intent intent = new Intent(Intent.ACTION_VIEW, AdListener.moreURI );
			startActivity(intent);
 		}
		
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.preview_layout);
		
		View backButton = findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		// Starts at the first image so that cases 6 and 7, which set nothing, and any index
		// outside 0 to 7 all show it; index 3 shows default_image4, while index 6 shows
		// default_image.
		int imageSource = R.drawable.default_image;
		ImageView img = (ImageView)findViewById(R.id.preview);
		int selIndex = PrefUtil.getPref(getApplicationContext(),Game.KEY_SEL_INDEX, 0);
		switch(selIndex){
			case 0: imageSource = R.drawable.default_image; break;
			case 1: imageSource = R.drawable.default_image2; break;
			case 2: imageSource = R.drawable.default_image3; break;
			case 3: imageSource = R.drawable.default_image4; break;
			case 4: imageSource = R.drawable.default_image5; break;
			case 5: imageSource = R.drawable.default_image6; break;
			case 6: break;
			case 7: break;
			default: imageSource = R.drawable.default_image;
		}
		
		img.setImageResource(imageSource);

    	ImageView pairupAds = (ImageView) findViewById(R.id.ownads);
    	pairupAds.setOnClickListener(adsListener);

    	AdView adView = (AdView) findViewById(R.id.adMob);
    	adView.loadAd(new AdRequest());

    	Hashtable<String, String> map = new Hashtable<String,String>();
    	mmAdView = new MMAdView(this, AdListenerMM.MMAPID, "MMBannerAdBottom", 30, map);
    	mmAdView.setId(26823);
		MMAdView.MMAdListener listener = new AdListenerMM();
    	mmAdView.setListener(listener);
    	
		// The code-built banner goes into the allAds frame only when the layout has one.
		FrameLayout fl = (FrameLayout) findViewById(R.id.allAds);
		if(fl != null){
			fl.addView(mmAdView);
		}    	

	}

    public void onClick(View v) {
	
		switch (v.getId()) {
		// Back is the only handled id; finishing returns to the screen that opened the preview.
		case R.id.back_button:
            finish();
			break;
		
		default:
			break;	
		}
	}

}
