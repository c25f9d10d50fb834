/*
 * Builds and draws the title screen: a background, two images that slide and grow in, a play
 * button, three toggles for music, sound and vibration, and an animated logo on top. The toggles
 * flip the shared Attr flags and swap their icons. Play hands off to game.showGameScreen(). show()
 * builds every object and gives input to the stage. hide() stops the menu music, hides the ad view
 * and disposes the batch and stage, so show() must run again before render().
 */
package ten.goi.moi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MainMenu implements Screen {

	private SpriteBatch spriteBatch;
	private OrthographicCamera camera;
	private PikachuMini game;

	private Texture bgTexture;

	private Animation logoAnimation;
	private TextureAtlas uiAtlas;

	private float stateTime = 0;

	private Stage stage;

	public MainMenu(PikachuMini game) {
		this.game = game;
	}
	
	/**
	 * position is the index from createButtons: 0 is music, 1 is sound and 2 is vibrate. Each
	 * flips its Attr flag and shows the icon name, or the name plus "c" when off. Only music acts
	 * at once, by starting or stopping the menu track.
	 */
	private void button_clicked(Image image, int position) {
		switch (position) {
		case 0:
			Attr.IS_MUSIC = !Attr.IS_MUSIC;
			image.setDrawable(getDrawable(Attr.IS_MUSIC ? "music" : "musicc"));
			if (Attr.IS_MUSIC) {
				PMManager.getMusic("sound/main_menu.mp3").play();
			} else {
				PMManager.getMusic("sound/main_menu.mp3").stop();
			}
			break;
		case 1:
			Attr.IS_SOUND = !Attr.IS_SOUND;
			image.setDrawable(getDrawable(Attr.IS_SOUND ? "sound" : "soundc"));
			break;
		case 2:
			Attr.IS_VIBRATE = !Attr.IS_VIBRATE;
			image.setDrawable(getDrawable(Attr.IS_VIBRATE ? "vibrate" : "vibratec"));
		}
	}
	
	private void createButtons(TextureAtlas ui) {
		final String[] names = { "music", "sound", "vibrate" };
		
		// The starting icons follow the current Attr flags, so a menu shown again keeps the
		// toggles as they were last set.
		final boolean[] state = { Attr.IS_MUSIC, 
				Attr.IS_SOUND,
				Attr.IS_VIBRATE, };
		
		final float[] xs = { 280, 380, 480 };
		final float[] ys = { 30, 30, 30 };
		for(int i = 0; i < names.length; i++)
		{
			
			Image image = new Image(getDrawable(state[i] ? names[i] : names[i] + "c"));
			image.setOrigin(28, 28);
			image.setPosition(xs[i], ys[i]);
			stage.addActor(image);
			// i changes as the loop runs, so the listener captures this per-iteration copy. Each
			// of the three buttons then toggles its own index.
			int index = i;
			image.addListener(new ClickListener() {
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// A touch from a second finger returns true without pressing, so only pointer
					// 0 scales the button and plays the click.
					if(pointer > 0)
						return true;
					image.setScale(0.9f);
					if(Attr.IS_SOUND)
						PMManager.getSound("sound/click.ogg").play();
					return super.touchDown(event, x, y, pointer, button);
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					if(pointer > 0)
						return;
					// Releasing pointer 0 restores the scale and runs the toggle with no check
					// that the finger is still over the button.
					image.setScale(1f);
					button_clicked(image, index);
					super.touchUp(event, x, y, pointer, button);
				}
			});
		}
	}
	
	private TextureRegionDrawable getDrawable(String name) {
		return new TextureRegionDrawable(uiAtlas.findRegion(name));
	}

	@Override
	public void dispose() {
		spriteBatch.dispose();
		stage.dispose();
	}

	@Override
	public void hide() {
		PMManager.getMusic("sound/main_menu.mp3").stop();
		game.hideAdView();
		// show() builds them again.
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();

		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		spriteBatch.draw(bgTexture, 0, 0, 800, 480);
		spriteBatch.end();

		// The batch is ended before the stage draws with its own batch. The logo goes in a second
		// batch pass so it lies above the stage actors.
		stage.act();
		stage.draw();

		spriteBatch.begin();
		spriteBatch.draw(logoAnimation.getKeyFrame(stateTime, true), 75, 230, 650, 250);
		spriteBatch.end();

		stateTime += delta;
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		if (Attr.IS_MUSIC)
			PMManager.getMusic("sound/main_menu.mp3").play();
		camera = new OrthographicCamera(800, 480);
		camera.position.set(800 / 2, 480 / 2, 0);
		spriteBatch = new SpriteBatch();
		
		// The stage uses an 800x480 size with aspect ratio kept. BACK exits the app, and the key
		// is still passed to super.keyDown.
		stage = new Stage(800, 480, true) {
			@Override
			public boolean keyDown(int keyCode) {
				if(keyCode == Keys.BACK)
					Gdx.app.exit();
				return super.keyDown(keyCode);
			}
		};
		// The stage shares this screen's camera, so actors and the batch draw in the same 800x480
		// coordinates.
		stage.setCamera(camera);
		
		final Image left = new Image(PMManager.getTexture("mainmenu/1.png"));
		// left starts at x=-660 and slides to -66 over 0.5 s, while right grows from scale 0 to 1
		// in the same time.
		left.setPosition(-660, -60);
		stage.addActor(left);

		final Image right = new Image(PMManager.getTexture("mainmenu/2.png"));
		right.setPosition(380, 25);
		stage.addActor(right);
		right.setScale(0f);
		
		left.addAction(Actions.moveTo(-66, -60, 0.5f));
		right.addAction(Actions.scaleTo(1, 1, 0.5f));

		bgTexture = PMManager.getTexture("mainmenu/menu.jpg");
		uiAtlas = PMManager.getAtlas("atlas/gui.atlas");
		logoAnimation = new Animation(0.2f, PMManager.getAtlas("atlas/pika.atlas").findRegions("logo"));
		
		final Image playButton = new Image(uiAtlas.findRegion("play"));
		playButton.setPosition(227, 100);
		playButton.setOrigin(272, 77);
		stage.addActor(playButton);
		
		playButton.addListener(new ClickListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(pointer > 0)
					return true;
				playButton.setScale(0.9f);
				if(Attr.IS_SOUND)
					PMManager.getSound("sound/select.ogg").play();
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(pointer > 0)
					return;
				playButton.setScale(1f);
				game.showGameScreen();
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		createButtons(uiAtlas);
		// Input goes to the stage only after all actors and listeners exist. Because hide()
		// disposes this stage, every show() sets it again.
		Gdx.input.setInputProcessor(stage);
	}
}
