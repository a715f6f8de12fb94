/*
 * Holds static ad and app constants that the activities read, most visibly moreURI, the market
 * search that the About, Game and Help "own ads" click handlers open. Each constructor looks up
 * the adMob view in the given activity's current layout and keeps it in adMobView.
 */
package com.lanveto.puzzle15.space;

import android.net.Uri;

import com.google.ads.AdView;

//Holds the ad settings shared by the activities.
public class AdListener
{
	public static final String TAG = "altairSudoku-AdListener";
	
	public static final boolean testAd = false;
	
	public static final String APP_NAME = "puzzle 15";
	public static final String KEYWORDS = "game+servers,game+server+hosting,games,online+games,free+online+games,funny+games,action+games,addicting+games,puzzle+games,flash+games,shooting+games,puzzle,adventure+games,fighting+games,sports+games,war+games,3D,arcade+games,borad+games,card+games,casino+games,dice+games,free+games,educational+games,word+games,trivia+games,strategy+games,simulation+games,kids+games,racing+games,games+website";
	public static final String COMPANY_NAME = "Sample Studio";
	public static final String CLIENT_ID = "YOUR_ADMOB_CLIENT_ID";
	public static final String CHANNEL_ID = "YOUR_CHANNEL_ID";
	/**
	 * Used as the data URI of the ACTION_VIEW intents fired from the ad image and link button
	 * clicks.
	 */
	public static final Uri moreURI = Uri.parse("market://search?q=samplestudio");	
			
	private AdView	adMobView;
	
	/**
	 * The constructors differ only in the activity type they accept. Each must run after that
	 * activity's setContentView, or findViewById finds no adMob view.
	 */
	public AdListener(MainActivity context)
	{
		adMobView =(AdView)context.findViewById(R.id.adMob);		
	}
	
	public AdListener(Game context){
		adMobView =(AdView)context.findViewById(R.id.adMob);				
	}
	
	public AdListener(About context){
		adMobView =(AdView)context.findViewById(R.id.adMob);		
	}
	
	public AdListener(Help context){
		adMobView =(AdView)context.findViewById(R.id.adMob);		
	}

	public AdListener(Stats context){
		adMobView =(AdView)context.findViewById(R.id.adMob);		
	}
}
