/*
 * Plays a looping 90-pixel animation at a fixed point; render draws and advances time, then flags
 * removal after 0.4 seconds for callers polling getRemoved.
 */
package ten.goi.moi;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Effect
{
	private Animation effectAnimation;
	private float x, y;
	private float stateTime;
	private boolean isRemoved;

	public Effect(float x, float y, TextureRegion region)
	{
		this.x = x;
		this.y = y;

		// Frames come from the region's first row of 90 by 90 cells, 0.1 seconds each.
		effectAnimation = new Animation(0.1f, region.split(90, 90)[0]);
	}

	public boolean getRemoved()
	{
		return isRemoved;
	}

	public void render(SpriteBatch batch, float deltaTime)
	{
		batch.draw(effectAnimation.getKeyFrame(stateTime, true), x, y, 90, 90);
		
		stateTime += deltaTime;
		
		if (stateTime >= 0.4f)
		{
			isRemoved = true;
		}
	}
}
