package com.google.android.gms.ads;

/** Stand-in for the old AdMob API's ad sizes. */
public class AdSize
{
	public static final AdSize BANNER = new AdSize();
}
