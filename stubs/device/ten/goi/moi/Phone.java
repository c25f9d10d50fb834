package ten.goi.moi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the phone under Robolectric, which has no GPU and no GL thread. It starts
 * MainActivity, then does the GL thread's part: the surface is created and sized 800x480, and
 * each frame is drawn on a GL10 that draws nothing. Touches (in game points) and the BACK key go
 * to the game view. Each screen the game shows is printed.
 */
public class Phone
{
	/** libGDX 0.9.9 ships desktop natives for x86 only; elsewhere no frame can be drawn. */
	public static final boolean NATIVES = Arrays.asList("amd64", "x86_64", "x86", "i386")
			.contains(System.getProperty("os.arch"));

	static
	{
		GdxNativesLoader.disableNativesLoading = !NATIVES;
	}

	public final MainActivity activity;
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, EGLContext.NOTHING);
	private AndroidGraphics graphics;
	private Screen shown;

	/** A new process: the game's settings start at their defaults. */
	public Phone()
	{
		Attr.IS_MUSIC = Attr.IS_SOUND = Attr.IS_VIBRATE = true;
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	/** The surface comes up, then frames are drawn until the main menu shows. */
	public Phone start()
	{
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, 800, 480);
		until(() -> screen() instanceof MainMenu);
		return this;
	}

	/** Draws n frames, a few milliseconds apart, letting the UI thread run between them. */
	public void frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			try
			{
				Thread.sleep(5);
			}
			catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
			graphics.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idle();
			if (screen() != shown)
			{
				shown = screen();
				System.out.println("Screen: " + shown.getClass().getSimpleName());
			}
		}
	}

	/** Draws frames for the given seconds of the game's time (a frame's step is 1/30 s at most). */
	public void seconds(float seconds)
	{
		long end = System.nanoTime() + (long) (seconds * 1e9f);
		while (System.nanoTime() < end)
		{
			frames(1);
		}
	}

	/** Draws frames until done holds, for 20 seconds at most; tells whether it holds. */
	public boolean until(BooleanSupplier done)
	{
		long end = System.nanoTime() + 20000000000L;
		while (!done.getAsBoolean() && System.nanoTime() < end)
		{
			frames(1);
		}
		return done.getAsBoolean();
	}

	public Screen screen()
	{
		return ((Game) Gdx.app.getApplicationListener()).getScreen();
	}

	/** A tap at game point (x, y), handled on the next frame. */
	public void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	private void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 480 - y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	public void back()
	{
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	private View view()
	{
		return graphics.getView();
	}
}
