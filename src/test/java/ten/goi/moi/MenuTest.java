/*
 * Drives the main menu through Phone once loading has finished. Taps hit the menu's stage, and
 * assertPicture reads which atlas region the tapped Image draws to tell a button's state. Setting
 * toggles are checked through the static Attr flags they write, and play is checked to open a full
 * board that offers a move.
 */
package ten.goi.moi;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	private Phone phone;

	@Before
	public void start()
	{
		assumeTrue(Phone.NATIVES);
		phone = new Phone().start();
	}

	static Actor actorAt(float x, float y)
	{
		// The stage set as the input processor answers which touchable actor lies at a game point.
		return ((Stage) Gdx.input.getInputProcessor()).hit(x, y, true);
	}

	private void assertPicture(String name, float x, float y)
	{
		TextureRegionDrawable drawable = (TextureRegionDrawable) ((Image) actorAt(x, y)).getDrawable();
		// The button must draw the very same region object that the gui atlas holds, not just an
		// equal one.
		assertSame(PMManager.getAtlas("atlas/gui.atlas").findRegion(name), drawable.getRegion());
	}

	@Test
	public void loadingReachesTheMenuWithEveryAssetLoaded()
	{
		assertTrue(phone.screen() instanceof MainMenu);
		assertEquals(1f, PMManager.asset.getProgress(), 0);
		assertEquals(1f, PMManager.assetSound.getProgress(), 0);
	}

	@Test
	public void settingButtonsFlipTheirSettingAndPicture()
	{
		assertTrue(PMManager.getMusic("sound/main_menu.mp3").isPlaying());
		// (308, 58), (408, 58) and (508, 58) toggle music, sound and vibration. The off picture's
		// name ends in c, and toggling music also stops and restarts the menu track.
		phone.tap(308, 58);
		assertFalse(Attr.IS_MUSIC);
		assertPicture("musicc", 308, 58);
		assertFalse(PMManager.getMusic("sound/main_menu.mp3").isPlaying());
		phone.tap(308, 58);
		assertTrue(Attr.IS_MUSIC);
		assertPicture("music", 308, 58);
		assertTrue(PMManager.getMusic("sound/main_menu.mp3").isPlaying());

		phone.tap(408, 58);
		assertFalse(Attr.IS_SOUND);
		assertPicture("soundc", 408, 58);
		phone.tap(508, 58);
		assertFalse(Attr.IS_VIBRATE);
		assertPicture("vibratec", 508, 58);
	}

	@Test
	public void playOpensABoardWithARemovablePair()
	{
		phone.tap(499, 177);
		// One frame after the tap, the game screen already shows.
		phone.frames(1);
		assertTrue(phone.screen() instanceof GameScreen);
		Board board = new Board((GameScreen) phone.screen());
		assertEquals(Level.NUMBER_POKES, board.pieces.size());
		assertNotNull(board.pair(true));
	}
}
