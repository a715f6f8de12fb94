/*
 * Stand-in for the MillennialMedia banner: an empty frame that holds its listener and fetches
 * no ads, so no callback is ever made.
 */
package com.millennialmedia.android;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Hashtable;

public class MMAdView extends FrameLayout {

	private MMAdListener listener;

	public MMAdView(Context context, String apid, String adType, int refreshInterval,
			Hashtable<String, String> metaData) {
		super(context);
	}

	public void setListener(MMAdListener listener) {
		this.listener = listener;
	}

	public interface MMAdListener {
		void MMAdFailed(MMAdView adview);

		void MMAdReturned(MMAdView adview);

		void MMAdClickedToOverlay(MMAdView adview);

		void MMAdCachingCompleted(MMAdView adview, boolean success);

		void MMAdOverlayLaunched(MMAdView adview);

		void MMAdRequestIsCaching(MMAdView adview);
	}
}
