package ten.goi.moi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app on the stand-in phone (README: the start command): MainActivity is created, the
 * surface comes up and frames are drawn for a few seconds, printing each screen as it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void run()
	{
		Phone phone = new Phone();
		if (Phone.NATIVES)
		{
			phone.start().seconds(3);
		}
	}
}
