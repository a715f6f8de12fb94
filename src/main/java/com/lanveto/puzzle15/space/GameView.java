/*
 * Custom view on GameBase that turns touches into tile grab, drag and drop, detects a solved
 * board, reports it to the owning Game, and serializes the board. The board is flattened into two
 * int arrays indexed by position, tile numbers and tile colors with -1 for an empty slot. These
 * arrays are stored either as indexed SharedPreferences keys or as Bundle arrays, together with
 * elapsed ms, the selected image and the empty index. setGame must be called before any restore,
 * touch release or checkSolved, because each of these calls back into game.
 */
package com.lanveto.puzzle15.space;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * View that draws, takes keystrokes, etc. for the Puzzle15 game.
 * 
 * Has a mode which ranges from 0 to 3 -- PAUSE, READY, RUNNING, WON
 */
public class GameView extends GameBase {
    private static final String TAG = "altair-Puzzle15";

	// Private variables 
	private Game game;
/**
     * Current mode.
     */
	public static final int	PAUSE	= 0;
	public static final int	READY	= 1;
	public static final int	RUNNING	= 2;
	public static final int	WON		= 3;
    /**
     * Only setMode reads or writes this, and it uses it solely to choose the status text
     * visibility.
     */
    private int mMode = READY;
    
    /**
     * Key names shared by the preferences and Bundle formats. Preferences append the position, so
     * with mSizeSqr 16 the keys run from viewProblem0 to viewProblem15.
     */
    private static final String VIEW_PROBLEM = "viewProblem";
    private static final String VIEW_STATE = "viewState" ;  
    private static final String VIEW_MS = "viewMSeconds"  ;  
    private static final String VIEW_SEL_IMAGE = "viewSelImage"  ;  
    private static final String VIEW_EMPTY_IDX = "viewEmptyIdx"  ;  
    private static final String VIEW_PARCE = "viewParcelable"  ;  
    	
	public void setTextView(TextView newView) {
		this.mStatusText = newView;
	}
    private TextView mStatusText;
    
    /**
     * Current score.
     */
    private long mScore = 0;
    	
    public Game getGame() {
		return game;
	}
	
	public void setGame(Game game) {
		this.game = game;
	}
	
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGameView();
    }

    public GameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGameView();
    }

    /**
     * Makes the view focusable.
     */
    private void initGameView() {
        // Focus is needed for the view to receive key events through onKeyDown.
        setFocusable(true);
    }
    
    public void initNewGame() {
    }

    /**
     * Tile numbers by position, -1 for an empty slot.
     */
    public int[] problemToArray() {
    	// Example: tiles numbered 3, an empty slot, then 1 give [3, -1, 1].
    	int[] rawArray = new int[mSizeSqr];
    	for (int i = 0; i < mSizeSqr; i++) {
    		if (mTiles[i] != null) {
        		rawArray[i] = mTiles[i].mNumber;
    		} else {
        		rawArray[i] = -1;
    		}
    	}
    	return rawArray;
    }

    public int[] stateToArray() {
    	// Same per-position walk as problemToArray, but it records each tile's mColor.
    	int[] rawArray = new int[mSizeSqr];
    	for (int i = 0; i < mSizeSqr; i++) {
    		if (mTiles[i] != null) {
        		rawArray[i] = mTiles[i].mColor;
    		} else {
        		rawArray[i] = -1;
    		}
    	}
    	return rawArray;
    }
    
    /**
     * Stores the game in the given preferences editor.
     */
    
    public void saveActivityPreferences(SharedPreferences.Editor editor, long ms) {
        // Writes mSizeSqr entries for each array plus the three scalars, then commits them.
        editor.putLong(VIEW_MS, ms);
        editor.putInt(VIEW_SEL_IMAGE, selIndex);
        editor.putInt(VIEW_EMPTY_IDX, mEmptyIndex);
        
	   	int[] stArray = stateToArray();
    	for(int i = 0; i < mSizeSqr; i++){
	    	    editor.putInt(VIEW_STATE + i, stArray[i]);
	    } 
    	
    	int[] rawArray = problemToArray();    	
	    for(int i = 0; i < mSizeSqr; i++){
	    	editor.putInt(VIEW_PROBLEM + i, rawArray[i]);
	    }
	    
        editor.commit();
	}

    /**
     * Same content as the preferences format but stored as whole arrays. The bundle is not
     * persisted here; Game stores it under its ICICLE_KEY.
     */
    public Bundle saveState(long ms) {
	   	Bundle map=new Bundle();
    	int[] stArray = stateToArray();
	    map.putIntArray(VIEW_STATE, stArray);
    	int[] rawArray = problemToArray();    	
	    map.putIntArray(VIEW_PROBLEM, rawArray);
	    map.putLong(VIEW_MS, ms);
	    map.putInt(VIEW_SEL_IMAGE, selIndex);
	    map.putInt(VIEW_EMPTY_IDX, mEmptyIndex);
	    return map;
    }
    
    /*
     * Saves the view state together with the game.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // The superclass state is nested under VIEW_PARCE so onRestoreInstanceState can hand it
        // back. The time comes from game, so setGame must already have run.
        Parcelable superState = super.onSaveInstanceState();
		Log.d(TAG, "onSaveInstanceState");
	   	Bundle map=new Bundle();
	   	map.putParcelable(VIEW_PARCE, superState);
    	int[] stArray = stateToArray();
	    map.putIntArray(VIEW_STATE, stArray);
    	int[] rawArray = problemToArray();    	
	    map.putIntArray(VIEW_PROBLEM, rawArray);
	    map.putLong(VIEW_MS, game.getMsElapsed());
	    map.putInt(VIEW_SEL_IMAGE, selIndex);
	    map.putInt(VIEW_EMPTY_IDX, mEmptyIndex);
        return map;
    }

    public void restoreActivityPreferences(SharedPreferences prefs){
		// Missing keys read as 0. The elapsed time is pushed to game before the board is rebuilt.
		int[] stArray = new int[mSizeSqr];
    	for(int i = 0; i < mSizeSqr; i++){
    		stArray[i] =  prefs.getInt(VIEW_STATE + i, 0);
    	}
    	int[] rawArray = new int[mSizeSqr];
    	for(int i = 0; i < mSizeSqr; i++){
    		rawArray[i] = prefs.getInt(VIEW_PROBLEM + i, 0);
    	}
    	
    	game.setMsElapsed(prefs.getLong(VIEW_MS, 0L));
    	
	    restoreGame(rawArray, stArray);
	
	    // These are assigned after restoreGame, so restoreGame runs with the values the view held
	    // before this call.
	    selIndex = prefs.getInt(VIEW_SEL_IMAGE, 0);
	    mEmptyIndex = prefs.getInt(VIEW_EMPTY_IDX, 0);

        // If the restored board is solved, this can fire game.setWin, which stops the clock and
        // records stats.
        checkSolved();
	}
	
    /*
     * Restores the game from a bundle made by saveState.
     */
    public void restoreState(Bundle icicle) {
        // PAUSE is not RUNNING, so the status text is cleared and shown.
        setMode(PAUSE);
    	int[] rawArray = icicle.getIntArray(VIEW_PROBLEM);
    	int[] stArray = icicle.getIntArray(VIEW_STATE);
    	restoreGame(rawArray, stArray);
    	game.setMsElapsed(icicle.getLong(VIEW_MS, 0L));
	    selIndex = icicle.getInt(VIEW_SEL_IMAGE, 0);
	    mEmptyIndex = icicle.getInt(VIEW_EMPTY_IDX, 0);
	    checkSolved();
	}    
    	
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
		Log.d(TAG, "onRestoreInstanceState");

		// The state is expected to be the Bundle built by onSaveInstanceState above.
		Bundle icicle=(Bundle)state;
		super.onRestoreInstanceState(icicle.getParcelable(VIEW_PARCE));
	
    	int[] rawArray = icicle.getIntArray(VIEW_PROBLEM);
    	int[] stArray = icicle.getIntArray(VIEW_STATE);
    	restoreGame(rawArray, stArray);
    	game.setMsElapsed(icicle.getLong(VIEW_MS, 0L));
	    selIndex = icicle.getInt(VIEW_SEL_IMAGE, 0);
	    mEmptyIndex = icicle.getInt(VIEW_EMPTY_IDX, 0);
	    checkSolved();
    }

	/**
	 * Moves tiles by touch and checks whether the puzzle is solved.
	 */
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	        boolean handled = false;
	        // The superclass sees every event, but tile moves stop once the board is solved, and
	        // the method then returns false.
	        super.onTouchEvent(event);
	        if (!isSolved()) {
	            int action = event.getAction();
	            switch (action) {
	            case MotionEvent.ACTION_DOWN:
	                grabTile(event.getX(), event.getY());
	                handled = true;
	                break;
	            case MotionEvent.ACTION_MOVE:
	                dragTile(event.getX(), event.getY());
	                handled = true;
	                break;
	            case MotionEvent.ACTION_UP:
	                dropTile(event.getX(), event.getY());
	                // checkSolved already calls setWin once through its won flag; this block adds
	                // a second once-only guard on mSolved.
	                if(checkSolved()) { // if finished =>win;
						game.updateWin(true);
						if(!mSolved) { // first time executing setWin()
							game.setWin();
							mSolved = true;
						}
	    			}
	                handled = true;
	                break;
	            }
	        }
	        return handled;
	    }
	
	/**
	 * Override panel method to check if game is solved
	 */
	@Override
	public boolean checkSolved() {
		// A solved board triggers updateWin(true) on every call, but setWin only on the first. The
		// method then returns won, which is true from that point on; an unsolved board returns
		// false.
		if(!super.checkSolved()) {
			return false;
		} else {
			game.updateWin(true);
			if(!won) { // first time executing setWin()
				game.setWin();
				won = true;
			}
		}
		return won;
	}

    /*
     * handles key events in the game. 
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
    	return super.onKeyDown(keyCode, msg);
    }
    
    /**
     * Sets the game mode. The status text is hidden when entering
     * RUNNING, otherwise it is cleared and shown.
     *
     * @param mode one of PAUSE, READY, RUNNING, WON
     */
    public void setMode(int mode) {
        int oldMode = mMode;
        mMode = mode;
        // The non-short-circuit & evaluates both tests. Only a change into RUNNING hides the text;
        // for example, RUNNING to RUNNING takes the else branch and shows an empty text.
        if ((oldMode != RUNNING) & (mMode == RUNNING)) {
            mStatusText.setVisibility(View.INVISIBLE);
        } else {
            mStatusText.setText("");
            mStatusText.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Called from Game.onPause after the state is saved; the body is empty.
	 */
	public void recycle() {
	   }	
}
