/*
 * Shows the loading screen while assets load: it clears to black, draws a fixed background, a
 * looping text animation and a running Pikachu animation. It moves to the main menu once
 * PMManager.update() returns true and the sprite has gone far enough left. show() starts the load
 * and builds the camera, batch and textures, render() draws and polls each frame, and hide()
 * disposes all of it.
 */
package ten.goi.moi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Loading implements Screen{

	private SpriteBatch spriteBatch;
	private OrthographicCamera camera;
	private PikachuMini game;

	private Texture bgTexture;

	private Animation textAnimation;
	private Animation pikaAnimation;

	private float pikaX;

	private float stateTime = 0;

	public Loading(PikachuMini game) {
		this.game = game;
	}

	@Override
	public void dispose() {
		spriteBatch.dispose();
		bgTexture.dispose();
		// The sheet textures made in show() are held in no field, so they are reached through
		// frame 0 of each animation, whose frames all share one texture.
		textAnimation.getKeyFrame(0).getTexture().dispose();
		pikaAnimation.getKeyFrame(0).getTexture().dispose();
	}

	@Override
	public void hide() {
		// show() builds them all again.
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
	    // clear the screen with black
	    Gdx.gl.glClearColor(0, 0, 0, 1);
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	    
	    camera.update();
	    
	    spriteBatch.setProjectionMatrix(camera.combined);
	    spriteBatch.begin();
	    spriteBatch.draw(bgTexture, 0, 0, 800, 480);
	    spriteBatch.draw(textAnimation.getKeyFrame(stateTime, true), 10, 10, 220, 35);
	    spriteBatch.draw(pikaAnimation.getKeyFrame(stateTime, true), pikaX, 100, 247, 160);
	    spriteBatch.end();
	    
	    stateTime += delta;
	    // The sprite moves 3 units per frame, not per second. Once it is fully off the left edge
	    // (it is 247 wide), it wraps back to x=800.
	    pikaX -= 3;
	    if(pikaX <= -247)
	    	pikaX = 800;
	    
	    if(PMManager.update())
	    {
	    	// Starting from x=800, this needs at least 300 frames, since (800+100)/3 = 300, before
	    	// the menu can show.
	    	if(pikaX <= -100)
	    		game.showMainMenu();
	    }
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		PMManager.load(game);
		camera = new OrthographicCamera(800, 480);
		camera.position.set(800 / 2, 480 / 2, 0);
		spriteBatch = new SpriteBatch();
		
		bgTexture = PMManager.createTexture(game, "loading/bg_loading.jpg");

		TextureRegion textSheet = new TextureRegion(PMManager.createTexture(game, "loading/text_loading.png"));
        // [0] keeps only the first row of 220x35 cells. At 0.15 s per cell the looping key frame
        // runs through them in turn.
        TextureRegion[] textFrames = textSheet.split(220, 35)[0];
        textAnimation = new Animation(0.15f, textFrames);
        
        pikaX = 800;
        TextureRegion pikaSheet = new TextureRegion(PMManager.createTexture(game, "loading/pika_loading.png"));
        TextureRegion[] pikaFrames = pikaSheet.split(247, 160)[0];
        pikaAnimation = new Animation(0.15f, pikaFrames);
	}

}
