/*
 * Activity that hosts the puzzle: it wires a GameView, a chronometer and a status text, then in
 * onCreate picks one of three paths: start a new game, continue the game stored in activity
 * preferences, or rebuild the board from a saved instance bundle. Play time is kept in msElapsed;
 * start() rebases the chronometer on it and stop() folds the running time back in, so stop must
 * come before any read of getMsElapsed that is saved. GameView calls back into setWin and
 * updateWin when the board is solved, and new games and wins are counted through statsData in the
 * "puzzle15Space" preferences.
 */
package com.lanveto.puzzle15.space;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.millennialmedia.android.MMAdView;

import java.util.Hashtable;

public class Game extends Activity implements View.OnClickListener{
	/**
	 * Intent extra read in onCreate. DIFFICULTY_CONTINUE (-1) selects a restore from activity
	 * preferences; any other value starts a new game.
	 */
	public static final String KEY_DIFFICULTY =
		"com.lanveto.Puzzle15.difficulty";
	   public static final String KEY_SEL_INDEX = "com.lanveto.Puzzle15.selImageIndex"; 
	public static final int DIFFICULTY_EASY = 0;	
	protected static final int DIFFICULTY_CONTINUE = -1;	
		
	private static final String TAG = "altairPuzzle15";
	private	TextView		mStatusText;

	private GameView mView;
	private	Chronometer		mChronometer;

	/**
	 * Set to true by either restore path and cleared by each save, so a stored state is applied at
	 * most once between saves.
	 */
	private boolean	restored = false;
	
		public TextView getStatusText() {
		Log.d(TAG, "getStatusText");
		return mStatusText;
	}

	public void setStatusText(TextView mStatusText) {
		Log.d(TAG, "setStatusText");
		this.mStatusText = mStatusText;
	}

	/**
	 * Called by the GameView at the end of a game
	 */
	public void setWin() {
		// The clock is stopped before reading the time so msElapsed holds the final duration. The
		// status text becomes the record time only when statsWonGame reports a new best.
		Log.d(TAG, "setWin");
		mStatusText.setVisibility(View.VISIBLE);
		stop();
		long msec = getMsElapsed();
		if(statsWonGame(1, msec)){ // yes, record
			String msg = "Record Time: " + Stats.convertMsToString(msec);
			mStatusText.setText(msg);
		}
	}

	/**
	 * Called by the GameView when needed.
	 */
	public void updateWin(boolean win) {
		Log.d(TAG, "updateWin");
		if(win) {// win => show
			mStatusText.setVisibility(View.VISIBLE);
		}else{ // !win=>hide
			mStatusText.setVisibility(View.INVISIBLE);
		}
	}


    /**
     * Milliseconds of play accumulated up to the last stop(). While the clock runs, the live
     * figure is elapsedRealtime minus the chronometer base.
     */
    public	long	msElapsed;
    private	boolean	showNumbers;
    private boolean trackTime;
    
	MMAdView mmAdView; 
    
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.game_layout);		
				
		mView = (GameView) findViewById(R.id.puzzle);
		mStatusText = (TextView) findViewById(R.id.game_text);
		mView.setTextView((TextView) findViewById(R.id.game_text));
	    
		View viewButton = findViewById(R.id.view_button);
		viewButton.setOnClickListener(this);
	    
	    mView.setGame(this);	    
	    
		mChronometer = (Chronometer) findViewById(R.id.chronometer);
		mChronometer.setFormat("Time: %s");
		
		Log.d(TAG, "onCreate");
		SharedPreferences prefs =
            	PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults: timing is on and tile numbers are hidden unless the settings screen stored
        // other values.
        trackTime = prefs.getBoolean("time", true);
        showNumbers = prefs.getBoolean("show_numbers", false);

        mView.mShowNumbers = showNumbers;
        // With no extra the value is DIFFICULTY_EASY (0), so a plain launch takes the new-game
        // branch.
        int diff = getIntent().getIntExtra(KEY_DIFFICULTY,DIFFICULTY_EASY);
        // Selected puzzle image
        mView.selIndex = PrefUtil.getPref(this.getApplicationContext(),KEY_SEL_INDEX, 0);
        // A null bundle means a fresh launch rather than a recreation by the system.
        if (savedInstanceState == null){
    	// We were just launched -- set up a new game
    			if (diff == DIFFICULTY_CONTINUE) {
    			// Loads the board and msElapsed from activity preferences, and also stops or
    			// starts the clock itself; the restored flag makes this a no-op if it already ran
    			// since the last save.
    			restoreActivityPreferences();
    			if (mView.isSolved()) { // do the finishing touches immediately
	    			mStatusText.setVisibility(View.VISIBLE);
	    			stop();
	    			// Show chronometer
	    			if(trackTime) {
	    				mChronometer.setVisibility(View.VISIBLE);
	    			}
    			} else { // just start the game
	    			start();
    			}
    		}else {
    				int blankLoc = 1;
	    			mView.newGame(null, blankLoc, mChronometer);
	    			statsNewGame(diff);
				mStatusText.setVisibility(View.INVISIBLE);
				if(trackTime) {
					start();
				}else {
					// With timing off the clock is never started, so isRunning stays false and
					// stop() leaves msElapsed unchanged.
					mChronometer.setVisibility(View.INVISIBLE);
				}
    		}
    	} else {
	    	// We are restoring from a previous state
	    	Bundle map = savedInstanceState.getBundle(ICICLE_KEY);
	    	// A null map means the bundle lacks the ICICLE_KEY entry, so the else branch starts a
	    	// new game. The tiles and blank position are read from the top-level keys "tiles" and
	    	// "blank_first", not from map.
	    	if (map != null) {
	    		mView.newGame(
	    				(Tile[])savedInstanceState.getParcelableArray("tiles"), 
	    				savedInstanceState.getInt("blank_first"),
	    				mChronometer);
	    		if (mView.isSolved()) {
	    			mStatusText.setVisibility(View.VISIBLE);
	    			stop();

	    			// Show chronometer
	    			if(trackTime) {
	    				mChronometer.setVisibility(View.VISIBLE);
	    			}
	    		} else {
	    			start();
	    		}
	    	} else { // Starting from scratch -- create a new game
	    		int blankLoc = 1;
	    		mView.newGame(null, blankLoc, mChronometer);
	    		statsNewGame(diff);
				mStatusText.setVisibility(View.INVISIBLE);
				if(trackTime) {
					start();
				}else {
					mChronometer.setVisibility(View.INVISIBLE);
				}
	    	}
    	}
    	
    	// Rewrites the launching intent so any later onCreate that reads it without a saved bundle
    	// takes the continue branch instead of starting over.
    	getIntent().putExtra(KEY_DIFFICULTY, DIFFICULTY_CONTINUE);
    	
    	/*************************
    	 * Advertisement
    	 ************************/    	
    	
	    ImageView pairupAds = (ImageView)findViewById(R.id.ownads);
	    pairupAds.setOnClickListener(adsListener);		    
	    
	    AdView adView =(AdView)this.findViewById(R.id.adMob);
	    adView.loadAd(new AdRequest());
	    
	    //  Creating a new instance of MMAdView
	    Hashtable<String,String> metaMap = new Hashtable<String,String>();
	    // Banner built with the shared id from AdListenerMM and an empty metadata map; it is added
	    // to the screen only when the layout has the allAds frame.
	    mmAdView = new MMAdView(this, AdListenerMM.MMAPID, "MMBannerAdBottom", 
	    				30, metaMap);
	    
	    //Telling MMAdView the id of the Layout that it may refer
	    mmAdView.setId(26823);
	    // Use this object to pass ad activity events to your app
	    MMAdView.MMAdListener listener = new AdListenerMM();
	    mmAdView.setListener(listener);		
	    // add ad view to your ui component
	    FrameLayout fl = (FrameLayout)this.findViewById(R.id.allAds);
	    if(fl != null) fl.addView(mmAdView);		    
	}
	@Override
	protected void onStart() {
	    Log.d(TAG, "onStart");
	    super.onStart();	      
	}
	@Override
    protected void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();		
    }
	@Override
	protected void onStop() {
		Log.d(TAG, "onStop");
	    super.onStop();
	}
    @Override
    protected void onRestart() {
	    Log.d(TAG, "onRestart");
    	super.onRestart();    	
	    // Runs when returning from another activity such as Preview. A solved board keeps the
	    // clock stopped; otherwise timing resumes from msElapsed.
	    if (mView.isSolved()) { // do the finishing touches immediately
	    	mStatusText.setVisibility(View.VISIBLE);
	    	mChronometer.stop();	
	    	// Show chronometer
	    	if(trackTime) {
	    		mChronometer.setVisibility(View.VISIBLE);
	    	}
	    } else { // just start the game
	    		start();
	    }	    
   }	
   @Override
   protected void onPause() {
	   super.onPause();	
	   Log.d(TAG, "onPause");

	    // stop() runs before saving so the running time is folded into msElapsed. The second stop
	    // inside saveActivityPreferences leaves it unchanged, because isRunning is false by then.
	    mView.setMode(GameView.PAUSE);
	    stop();
	    
	    saveActivityPreferences();
	    mView.recycle();
   }
   
   public void onClick(View v) {
		switch(v.getId()){
		case R.id.view_button:{
		    Intent iPreview = new Intent(this, Preview.class);
		    startActivity(iPreview);
			break;
			}
		}
    }
   
    public long getMsElapsed() {
    	Log.d(TAG, "getMsElapsed");
    	return msElapsed;
    }
    
    /**
     * When the value changes, the chronometer base is moved back by ms. Example: base 10000 and ms
     * 5000 give base 5000. start() later resets the base from msElapsed anyway.
     */
    public void setMsElapsed(long ms) {
    	Log.d(TAG, "setMsElapsed");
	    	if (msElapsed != ms) {
	    		mChronometer.setBase(mChronometer.getBase()-ms);
	    	}
	    	msElapsed = ms;
	    }
    
	/**
	 * The base is set to now minus msElapsed. Example: elapsedRealtime 100000 and msElapsed 30000
	 * give base 70000, so the display resumes at 0:30.
	 */
	public void start() {
		Log.d(TAG, "start");
	    mChronometer.start();
	    mChronometer.setBase(SystemClock.elapsedRealtime() - msElapsed);
	    isRunning = true;
	}

	public void stop() {
		Log.d(TAG, "stop");
		mChronometer.stop();
	    // The guard stops a second stop() call from counting the paused gap since the last stop as
	    // play time.
	    if (isRunning) {
	        msElapsed = (int) (SystemClock.elapsedRealtime() - mChronometer.getBase());
	    }
	    isRunning = false;
	}    
	public boolean isRunning = false;
	
   /**
    * Stats helpers
    */
   public void statsNewGame(int diff) {
       Log.d(TAG, "statsNewGame");
	   SharedPreferences prefs = getSharedPreferences("puzzle15Space", MODE_PRIVATE);
	   SharedPreferences.Editor editor = prefs.edit();
	   statsData stats = new statsData(1, prefs);
	   stats.addGame(editor);
	   editor.commit();
   }

   public boolean statsWonGame(int diff, long ms) {
	   Log.d(TAG, "statsWonGame");
	   SharedPreferences prefs = getSharedPreferences("puzzle15Space", MODE_PRIVATE);
	   SharedPreferences.Editor editor = prefs.edit();
	   statsData stats = new statsData(1, prefs);
	   // The result reports whether ms set a new best time, and setWin uses it to choose the
	   // status message.
	   boolean record = stats.addWon(editor, ms);
	   editor.commit();
	   return record;
   }
    /**
     * GameView writes and commits the board and time itself. Clearing restored lets the next
     * restore read this fresh copy.
     */
    protected void saveActivityPreferences() {
    	Log.d(TAG, "saveActivityPreferences");
        SharedPreferences activityPreferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = activityPreferences.edit();        
        stop();
        mView.saveActivityPreferences(editor, getMsElapsed());
        restored = false; // allow restore to kick in again
    }
 
    /**
     * Restores the board and elapsed time from activity preferences, then either shows the
     * finished state or restarts the clock.
     */
    public void restoreActivityPreferences(){
    	Log.d(TAG, "restoreActivityPreferences");
		if (!restored) {
			restored = true; // only once please
			SharedPreferences prefs = getPreferences(MODE_PRIVATE);
			mView.restoreActivityPreferences(prefs);
			if (mView.isSolved()) { // do the finishing touches immediately
	    			mStatusText.setVisibility(View.VISIBLE);
		    	mChronometer.stop();	
		    	// Show chronometer
		    	if(trackTime) {
		    		mChronometer.setVisibility(View.VISIBLE);
		    	}
			} else { // just start the game
				start();
	    }	  	
		}
	}
   
    /** 
     * Handles simple lifecycle events.
     */
    @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
   	Log.d(TAG, "onSaveInstanceState");
		stop();
		// Stored under ICICLE_KEY; onCreate and onRestoreInstanceState both look it up there.
		outState.putBundle(ICICLE_KEY, mView.saveState(getMsElapsed()));
		restored = false; // allow restore to kick in again
	}

	
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	   	Log.d(TAG, "onRestoreInstanceState");
    	// Runs after onStart. The bundle is applied only if no restore has happened since the last
    	// save.
    	if (savedInstanceState != null && !restored) {
	    	restored = true; // only once please
	    	Bundle map = savedInstanceState.getBundle(ICICLE_KEY);
	    	if (map != null) {
	    		mView.restoreState(map);
	    	}
			// If map was null, this check still runs against the board that onCreate built.
			if (mView.isSolved()) { // do the finishing touches immediately
	    			mStatusText.setVisibility(View.VISIBLE);
		    	mChronometer.stop();
		    	// Show chronometer		    	
		    	if(trackTime) {
		    		mChronometer.setVisibility(View.VISIBLE);
		    	}
			} else { // just start the game
				start();
	    	}
    	}
    }
    
// variables definition
    private static String ICICLE_KEY = "altairPuzzle15-view";	
    
	/**
	 * Shared handler for the own-ads image: it opens the market search at AdListener.moreURI.
	 */
	private View.OnClickListener adsListener = new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
	      //Open the more-apps search in the market
	        Intent i = new Intent(Intent.ACTION_VIEW, AdListener.moreURI);
	        startActivity(i);
	    }	
	};	
}
