package vn.clevernet.android.sdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Clevernet ad SDK's banner, which no registry serves: a plain View; no
 * audience is targeted here.
 */
public class ClevernetView extends View
{
	public ClevernetView(Context context)
	{
		super(context);
	}

	public static void setAge(String age)
	{
	}

	public static void setGender(String gender)
	{
	}
}
