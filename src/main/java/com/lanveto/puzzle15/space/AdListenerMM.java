/*
 * Listener for MillennialMedia banner events whose callbacks all have empty bodies. Each activity
 * builds one per MMAdView and registers it with setListener, so ad events arrive and are ignored.
 */
package com.lanveto.puzzle15.space;

import com.millennialmedia.android.MMAdView;

public class AdListenerMM implements MMAdView.MMAdListener{
	
	/**
	 * Passed as the ad id to every MMAdView the activities build.
	 */
	public static final String MMAPID = "YOUR_MM_APID";

	@Override
	public void MMAdFailed(MMAdView adview) {
	}

	@Override
	public void MMAdReturned(MMAdView adview) {
	}

	public void MMAdClickedToNewBrowser(MMAdView adview) {
	}

	@Override
	public void MMAdClickedToOverlay(MMAdView adview) {
	}

	@Override
	public void MMAdCachingCompleted(MMAdView adview, boolean arg1) {
	}

	@Override
	public void MMAdOverlayLaunched(MMAdView adview) {
	}

	@Override
	public void MMAdRequestIsCaching(MMAdView adview) {
	}

}
