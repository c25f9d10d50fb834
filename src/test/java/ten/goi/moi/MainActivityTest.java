/*
 * Checks the activity's layout right after Robolectric creates it, without drawing any frame. The
 * libGDX view must sit first in glView, and the runlib.adstatus property chooses which banner goes
 * into adView.
 */
package ten.goi.moi;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.clevernet.android.sdk.ClevernetView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@After
	public void adStatus()
	{
		// Clearing the property after each test puts later tests back on the default AdMob banner.
		System.clearProperty("runlib.adstatus");
	}

	@Test
	public void startsWithGameViewAndAdMobBanner()
	{
		MainActivity activity = new Phone().activity;
		ViewGroup gl = activity.findViewById(R.id.glView);
		assertSame(((com.badlogic.gdx.backends.android.AndroidGraphics) Gdx.graphics).getView(), gl.getChildAt(0));
		View ad = ((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0);
		assertTrue(ad instanceof AdView);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// The AdMob banner is drawn at 0.7 alpha, and Clevernet's banner at 0.6.
		assertEquals(0.7f, ad.getAlpha(), 0);
	}

	@Test
	public void adStatusOneShowsClevernet()
	{
		System.setProperty("runlib.adstatus", "1");
		View ad = ((ViewGroup) new Phone().activity.findViewById(R.id.adView)).getChildAt(0);
		assertTrue(ad instanceof ClevernetView);
		assertEquals(0.6f, ad.getAlpha(), 0);
	}
}
