/*
 * Shows a splash layout and, after a delay, opens the main menu in its place.
 */
package com.lanveto.puzzle15.space;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreen extends Activity{

	private Handler mHandler;
	private Runnable mSplash;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splash_screen);
		
		mHandler = new Handler();
		// After 2000 ms on the UI thread, this opens MainActivity, unless the splash is left before.
		mSplash = new splashhandler();
		mHandler.postDelayed(mSplash, 2000);
		
		
	}

	@Override
	protected void onDestroy() {
		// Dropping the pending runnable here keeps a destroyed splash from starting MainActivity
		// later.
		mHandler.removeCallbacks(mSplash);
		super.onDestroy();
	}

	class splashhandler implements Runnable {
		public void run() {
			startActivity(new Intent(getApplication(), MainActivity.class));
			// Finishing the splash keeps it off the back stack, so going back from the menu does
			// not return here.
			SplashScreen.this.finish();
		}
	}

}
