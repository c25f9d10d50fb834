package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the old AdMob API's banner view, which no registry serves in this form. There is
 * no ad server here: loadAd reports a loaded ad to the listener at once.
 */
public class AdView extends FrameLayout
{
	private AdListener adListener;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdSize(AdSize adSize)
	{
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request)
	{
		if (adListener != null)
			adListener.onAdLoaded();
	}
}
