/*
 * Shows a dimmed overlay while a game is paused. show stores the score, takes over input, pauses
 * the game music, calls showPopupView and plays a sleep sound. Tapping the pause image with the
 * first finger gives input back to the processor passed to the constructor and resumes the music.
 * The back key opens an exit dialog whose yes button returns to the main menu.
 */
package ten.goi.moi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class PauseStage extends Stage
{

	private boolean isShow;
	private PikachuMini game;
	private ShapeRenderer shapeRenderer;
	private int score;

	public PauseStage(final InputProcessor inputProcessor, PikachuMini game)
	{
		// Uses a fixed 800x480 virtual size with aspect ratio kept, matching the full-screen
		// rectangle drawn in renderBlack.
		super(800, 480, true);
		this.game = game;
		shapeRenderer = new ShapeRenderer();
		Image pauseImage = new Image(PMManager.getTexture("mainmenu/pause.png"));
		pauseImage.setPosition(10, 7);
		addActor(pauseImage);

		pauseImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Extra fingers are consumed without unpausing.
				if (pointer > 0)
				{
					return true;
				}
				isShow = false;
				Gdx.input.setInputProcessor(inputProcessor);
				if (Attr.IS_MUSIC)
				{
					PMManager.getMusic("sound/game.mp3").play();
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	@Override
	public void draw()
	{
		renderBlack();
		super.draw();
	}

	@Override
	public void dispose()
	{
		super.dispose();
		shapeRenderer.dispose();
	}

	public boolean getShow()
	{
		return isShow;
	}

	@Override
	public boolean keyDown(int keyCode)
	{
		if (keyCode == Keys.BACK)
		{
			game.showDialog("Exit", "Do you want to exit?", "yes", "no",
					null, new IRequest() {

						@Override
						public void positive()
						{
							game.showMainMenu();
						}

						@Override
						public void neutral()
						{
							game.shareFacebook(score);
						}

						// Choosing no does nothing, so the game stays paused.
						@Override
						public void negative()
						{

						}
					});
		}
		// The key still goes on to the stage's own handling after the dialog request.
		return super.keyDown(keyCode);
	}

	public void renderBlack()
	{
		shapeRenderer.setProjectionMatrix(getCamera().combined);
		// Blending lets the 0.6 alpha fill darken the scene behind instead of covering it in
		// opaque black; it is turned off again afterwards.
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(0, 0, 0, 0.6f);
		shapeRenderer.rect(0, 0, 800, 480);
		shapeRenderer.end();
		Gdx.gl.glDisable(GL10.GL_BLEND);
	}

	public void show(int score)
	{
		// Kept for the dialog's share callback.
		this.score = score;
		isShow = true;
		Gdx.input.setInputProcessor(this);
		if (Attr.IS_MUSIC)
		{
			PMManager.getMusic("sound/game.mp3").pause();
		}
		game.showPopupView();
		if (Attr.IS_SOUND)
		{
			PMManager.getSound("sound/sleep.mp3").play();
		}
	}
}
