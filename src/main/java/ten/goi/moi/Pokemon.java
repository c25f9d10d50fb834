/*
 * Draws a board tile as an image over a background square, with a highlight square when it is
 * selected. Row i and column j map onto a 52-pixel grid as x = (j-1)*52+10 and y =
 * 480-57-((i-1)*52+52). So cell (1,1) sits at (10, 371) and cell (2,3) at (114, 319).
 */
package ten.goi.moi;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Pokemon extends Image
{

	private float x;
	private float y;
	private int i_index;
	private int j_index;
	private boolean isMoved;
	private boolean isChoosed;
	private int id;
	private int p_index;
	private TextureRegion bgRegion;
	private TextureRegion chooseRegion;

	public Pokemon(TextureRegion region, TextureRegion bgRegion,
			TextureRegion chooseRegion, int i, int j, int id, int p_index)
	{
		super(region);
		x = (j - 1) * 52 + 10;
		y = 480 - 57 - ((i - 1) * 52 + 52);
		this.i_index = i;
		this.j_index = j;
		this.id = id;
		this.p_index = p_index;
		setPosition(x, y);
		isChoosed = false;
		this.bgRegion = bgRegion;
		this.chooseRegion = chooseRegion;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		// Read back from the actor each frame so the background and highlight follow the moveTo
		// animation.
		x = getX();
		y = getY();
		if (!isMoved)
		{
			batch.draw(bgRegion, x, y, 52, 52);
		}

		if (isChoosed)
		{
			batch.draw(chooseRegion, x, y, 52, 52);
		}

		super.draw(batch, parentAlpha);
	}

	public int getI()
	{
		return i_index;
	}

	public int getID()
	{
		return id;
	}

	public int getIndex()
	{
		return p_index;
	}

	public int getJ()
	{
		return j_index;
	}

	public boolean getMoved()
	{
		return isMoved;
	}

	public void setChoosed(boolean isChoosed)
	{
		this.isChoosed = isChoosed;
	}

	public void setMoved(boolean isMoved)
	{
		this.isMoved = isMoved;
	}

	public void setPosMatrix(int i, int j)
	{
		// Indices change at once, so board logic sees the new cell while the tile is still
		// animating.
		i_index = i;
		j_index = j;
		x = (j - 1) * 52 + 10;
		y = 480 - 57 - ((i - 1) * 52 + 52);
		// Spins three full turns (1080 degrees) while sliding, both over half a second.
		addAction(Actions.parallel(Actions.rotateBy(360 * 3, 0.5f),
				Actions.moveTo(x, y, 0.5f)));
	}
}
