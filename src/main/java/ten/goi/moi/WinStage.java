/*
 * Shows an overlay at the end of a round. show takes input, picks the count-up step and swaps the
 * game music for the win sound; the owner then calls drawStage each frame. drawStage darkens the
 * view and draws the board, an animated sprite and a score that climbs by step per frame. Once the
 * climb passes the final score, the score clamps there and replay and share buttons are added
 * once. The back key only opens the exit dialog after those buttons exist.
 */
package ten.goi.moi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class WinStage extends Stage
{

	private boolean isShow;
	/**
	 * Set by addButtons; it stops the buttons being added again on later frames and enables the
	 * back-key dialog.
	 */
	private boolean isShowButton;
	private PikachuMini game;
	private ShapeRenderer shapeRenderer;
	private TextureAtlas uiAtlas;
	/**
	 * The displayed score is a float so fractional steps accumulate; it is shown and shared
	 * truncated to int.
	 */
	private float score;
	private BitmapFont font;
	private float step;

	private Animation pikaAnimation;
	private float stateTime = 0;

	public WinStage(TextureAtlas uiAtlas, BitmapFont font, PikachuMini game)
	{
		super(800, 480, true);
		this.game = game;
		this.uiAtlas = uiAtlas;
		shapeRenderer = new ShapeRenderer();
		this.font = font;
		Image boardImage = new Image(uiAtlas.findRegion("board"));
		boardImage.setPosition(180, 65);
		addActor(boardImage);

		score = 0;

		// animation frames are the first row of the 264x264 sprite sheet
		TextureRegion[][] sprites = new TextureRegion(
				PMManager.getTexture("mainmenu/win.png")).split(264, 264);
		// Each frame lasts 0.1 seconds, and drawStage loops the animation.
		pikaAnimation = new Animation(0.1f, sprites[0]);

	}

	public void addButtons()
	{
		isShowButton = true;
		// replay
		final Image replayButton = new Image(uiAtlas.findRegion("replay"));
		replayButton.setPosition(250, 20);
		// Pivot for the 0.9 press scale, so the button shrinks about this point rather than its
		// lower-left corner.
		replayButton.setOrigin(47, 47);
		addActor(replayButton);

		replayButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				if (pointer > 0)
				{
					return true;
				}

				replayButton.setScale(0.9f);
				replayButton.setDrawable(getDrawable("replayc", uiAtlas));

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button)
			{
				if (pointer > 0)
				{
					return;
				}
				// Restores the unpressed look, then asks for a new game screen, which is posted to
				// the render thread and switches on the next frame.
				replayButton.setScale(1f);
				replayButton.setDrawable(getDrawable("replay", uiAtlas));

				// GOTO GAME SCREEN
				game.showGameScreen();
				super.touchUp(event, x, y, pointer, button);
			}
		});

		// facebook
		Image facebookButton = new Image(uiAtlas.findRegion("facebook"));
		facebookButton.setPosition(460, 20);
		facebookButton.setOrigin(47, 47);
		addActor(facebookButton);

		facebookButton.addListener(new ClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button)
			{
				if (pointer > 0)
				{
					return;
				}
				game.shareFacebook((int) score);
				super.touchUp(event, x, y, pointer, button);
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

	public void drawStage(SpriteBatch spriteBatch, int scoreInt, float delta)
	{
		// The overlay and actors are drawn first, so the sprite and score text land on top of the
		// board.
		draw();
		spriteBatch.begin();
		spriteBatch.draw(pikaAnimation.getKeyFrame(stateTime, true), 10, 10,
				264, 264);

		font.setColor(Color.WHITE);
		// Scale is set on the BitmapFont object passed in, so anything else drawing with that font
		// sees the 1.2 scale too.
		font.setScale(1.2f);
		font.drawMultiLine(spriteBatch, (int) score + "", 260, 240, 300,
				HAlignment.CENTER);

		spriteBatch.end();
		// The step is added after drawing. With a final score of 1000 and step 10, the 100th call
		// reaches exactly 1000, which is not greater, so the clamp and buttons come on the 101st
		// call.
		score += step;
		if (score > scoreInt)
		{
			score = scoreInt;
			if (!isShowButton)
			{
				addButtons();
			}
		}

		stateTime += delta;
	}

	public TextureRegionDrawable getDrawable(String region,
			TextureAtlas atlas)
	{
		return new TextureRegionDrawable(atlas.findRegion(region));
	}

	public boolean getShow()
	{
		return isShow;
	}

	@Override
	public boolean keyDown(int keyCode)
	{
		// Back is ignored while the score is still counting up.
		if (keyCode == Keys.BACK && isShowButton)
		{
			game.showDialog("Exit", "Do you want to exit?", "yes", "no", null,
					new IRequest() {
						@Override
						public void positive()
						{
							game.showMainMenu();
						}

						@Override
						public void neutral()
						{
							game.shareFacebook((int) score);
						}

						@Override
						public void negative()
						{

						}
					});
		}
		return super.keyDown(keyCode);
	}

	public void renderBlack()
	{
		shapeRenderer.setProjectionMatrix(getCamera().combined);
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
		isShow = true;
		Gdx.input.setInputProcessor(this);

		// Large scores take about 100 increments: 5000 gives step 50. A score of 150 is under 200,
		// so it counts by 1 over 150 frames, and 0 would give step 0, which is forced to 1.
		step = score / 100f;
		if (step == 0 || score < 200)
		{
			step = 1;
		}
		System.out.println("Step : " + step);

		if (Attr.IS_MUSIC)
		{
			// Stop rather than pause, so the track restarts from the beginning when played again.
			PMManager.getMusic("sound/game.mp3").stop();
		}

		if (Attr.IS_SOUND)
		{
			PMManager.getSound("sound/win.mp3").play();
		}
	}
}
