/*
 * Checks the app's dealings with the outside libraries: the menu's BACK dialog and the store link
 * it takes from RunLib, the banner's visibility as play moves between the menu and a game, and the
 * toast ToastAdListener shows for each ad callback. The first two need drawn frames and so need
 * natives, while the listener test needs only a context.
 */
package ten.goi.moi;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.ppwlib.atools.RunLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest
{
	private static AlertDialog dialog()
	{
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void backOnTheMenuOffersMoreGamesThenEnds()
	{
		assumeTrue(Phone.NATIVES);
		// Each button gets its own phone, because either button finishes the activity.
		for (int button : new int[] { BUTTON_POSITIVE, BUTTON_NEGATIVE })
		{
			Phone phone = new Phone().start();
			phone.back();
			assertEquals("More game", shadowOf(dialog()).getTitle());
			assertEquals(RunLib.getExitMsg(), shadowOf(dialog()).getMessage());
			dialog().getButton(button).performClick();
			// Idling the main looper lets any work the click posted run before the checks.
			shadowOf(Looper.getMainLooper()).idle();
			Intent link = shadowOf(phone.activity).getNextStartedActivity();
			assertEquals(button == BUTTON_POSITIVE, link != null);
			if (link != null)
			{
				assertEquals(Intent.ACTION_VIEW, link.getAction());
				// The link is RunLib's store search for the publisher that setup was given, here
				// pp.
				assertEquals("market://search?q=pub:pp", link.getDataString());
			}
			assertTrue(phone.activity.isFinishing());
		}
	}

	@Test
	public void bannerShowsOnTheMenuOnly()
	{
		assumeTrue(Phone.NATIVES);
		Phone phone = new Phone().start();
		View banner = phone.activity.findViewById(R.id.adView);
		phone.tap(499, 177);
		assertTrue(phone.until(() -> phone.screen() instanceof GameScreen));
		// The banner is hidden while a game is on and shown again once Exit leads back to the
		// menu.
		assertEquals(View.GONE, banner.getVisibility());
		phone.back();
		dialog().getButton(BUTTON_POSITIVE).performClick();
		assertTrue(phone.until(() -> phone.screen() instanceof MainMenu));
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void toastAdListenerNamesEachCallbackAndReason()
	{
		ToastAdListener listener = new ToastAdListener(RuntimeEnvironment.getApplication());
		listener.onAdLoaded();
		assertEquals("onAdLoaded()", ShadowToast.getTextOfLatestToast());
		listener.onAdOpened();
		assertEquals("onAdOpened()", ShadowToast.getTextOfLatestToast());
		listener.onAdClosed();
		assertEquals("onAdClosed()", ShadowToast.getTextOfLatestToast());
		listener.onAdLeftApplication();
		assertEquals("onAdLeftApplication()", ShadowToast.getTextOfLatestToast());
		int[] codes = { AdRequest.ERROR_CODE_INTERNAL_ERROR, AdRequest.ERROR_CODE_INVALID_REQUEST,
				AdRequest.ERROR_CODE_NETWORK_ERROR, AdRequest.ERROR_CODE_NO_FILL, 99 };
		// Known error codes get their names, and an unknown one such as 99 gives empty
		// parentheses.
		String[] reasons = { "Internal error", "Invalid request", "Network Error", "No fill", "" };
		for (int i = 0; i < codes.length; i++)
		{
			listener.onAdFailedToLoad(codes[i]);
			assertEquals("onAdFailedToLoad(" + reasons[i] + ")", ShadowToast.getTextOfLatestToast());
		}
	}
}
