/*
 * Holds event names as public static strings that other code can reference when reporting user
 * actions such as sign-ups, sharing, playback, offline saving and subscriptions.
 */
package com.sydetix.mymusic;

/**
 * The fields are not final, so any caller can reassign a name for every later reader.
 */
public class AdjustKeys {
	public static String setFav = "Added to favorite";
	public static String shareFB="Facebook Share";
	public static String facebookLogin="Sign Up FB";
	public static String playSong="Song Played";
	public static String shareTwitter="Twitter Share";
	public static String googleLogin="Sign Up Google";
	public static String emailRegister="Sign Up Email";
	public static String youTubeVideo="Video Streamed";
	public static String savedOffline="Saved Offline";
	public static String subscription_daily="Subscription Daily";
	public static String subscription_weekly="Subscription Weekly";
	public static String subscription_monthly="Subscription Monthly";
	public static String subscription_trial="Subscription Tria";
	public static String subscription_other="Subscription Other";

}
