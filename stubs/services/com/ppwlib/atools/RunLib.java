package com.ppwlib.atools;

import android.content.Context;

/**
 * Stand-in for the outside "more games" library, which no registry serves. It keeps the publisher
 * that setup is given, builds its store link, and answers the ad network chosen in the
 * system property "runlib.adstatus" (1 Clevernet, anything else or unset AdMob).
 */
public class RunLib
{
	private static String publisher;

	public static void setup(Context context, String appId, String icon, String store,
			String publisher)
	{
		RunLib.publisher = publisher;
	}

	public static String getExitMsg()
	{
		return "Do you want to see more games?";
	}

	public static String getExitLink()
	{
		return "market://search?q=pub:" + publisher;
	}

	public static int getAdStatus()
	{
		return Integer.getInteger("runlib.adstatus", 0);
	}
}
