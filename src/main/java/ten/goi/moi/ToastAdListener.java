/*
 * Each AdMob callback shows a short toast on the given Context naming that callback, with a
 * readable reason added for load failures.
 */
package ten.goi.moi;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * A listener for debugging AdMob integration on Android. It toasts a message
 * whenever one of the {@code AdListener} callbacks is called.
 */
public class ToastAdListener extends AdListener
{

	/**
	 * Context that every toast is shown on.
	 */
	private Context mContext;

	public ToastAdListener(Context context)
	{
		this.mContext = context;
	}

	@Override
	public void onAdLoaded()
	{
		Toast.makeText(mContext, "onAdLoaded()", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		String errorReason = "";
		// Codes without a case leave the reason empty, so the toast reads onAdFailedToLoad().
		switch (errorCode)
		{
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		// For example, ERROR_CODE_NO_FILL yields the toast text onAdFailedToLoad(No fill).
		Toast.makeText(mContext,
				String.format("onAdFailedToLoad(%s)", errorReason),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdOpened()
	{
		Toast.makeText(mContext, "onAdOpened()", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdClosed()
	{
		Toast.makeText(mContext, "onAdClosed()", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdLeftApplication()
	{
		Toast.makeText(mContext, "onAdLeftApplication()", Toast.LENGTH_SHORT)
				.show();
	}
}
