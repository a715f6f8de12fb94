/*
 * Stand-in for the AdMob ad request: carries nothing, as the callers set nothing on it.
 */
package com.google.ads;

public class AdRequest {
}
