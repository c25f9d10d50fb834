package vn.clevernet.android.sdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Clevernet ad SDK's banner, which no registry serves: a plain View that keeps
 * the audience it is given.
 */
public class ClevernetView extends View
{
	private static String age;
	private static String gender;

	public ClevernetView(Context context)
	{
		super(context);
	}

	public static void setAge(String age)
	{
		ClevernetView.age = age;
	}

	public static void setGender(String gender)
	{
		ClevernetView.gender = gender;
	}
}
