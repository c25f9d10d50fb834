/*
 * Shows a combo label as a touch-ignoring Image from the atlas region "combo" plus type, centred
 * at (400, 240) by that type's size. Each action method plays a scale, slide or spin in, holds,
 * plays an exit, and ends with a custom Action that removes the actor from its parent; show uses
 * action1.
 */
package ten.goi.moi;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Class Combo đại diện cho các dòng chữ ở bên ngoài màn phản oanh ăn nhiều miếng mồi cùng lúc
 */
public class Combo extends Image
{
	/**
	 * Indexed by type - 1, so type must be 1 to 7; type 3 gives 209 by 52, so x = 400 - 104.5 =
	 * 295.5 and y = 240 - 26 = 214.
	 */
	private final int[] WIDTHS = { 117, 125, 209, 166, 209, 279, 155 };
	private final int[] HEIGHTS = { 52, 57, 52, 59, 59, 64, 53 };
	private float x, y;
	private float width, height;
	/**
	 * Hold time between entry and exit; a scaleTo or moveTo to the current value for this long
	 * works as a pause.
	 */
	private float timeShow;
	
	public Combo(TextureAtlas atlas, int type)
	{
		super(atlas.findRegion("combo" + type));
		
		width = WIDTHS[type - 1];
		height = HEIGHTS[type - 1];
		x = 400 - width / 2;
		y = 240 - height / 2;
		
		setPosition(x, y);
		// Centre origin makes scaling and rotation happen around the label's middle.
		setOrigin(width / 2, height / 2);
		
		timeShow = 0.5f;
		
		// Disabled so the label never takes touches meant for actors beneath it.
		setTouchable(Touchable.disabled);
	}
	
	/** ComboType1 Action */
	public void action1()
	{
		setScale(5);
		// The final Action removes the actor and returns true, so it finishes after one call.
		addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f), Actions.scaleTo(1, 1, timeShow),
				Actions.scaleTo(0, 0, 0.2f), new Action()
				{
					@Override
					public boolean act(float delta)
					{
						remove();
						return true;
					}
				}));
	}
	
	/** ComboType2 Action */
	public void action2()
	{
		// Starts at the right edge, springs to centre, then leaves past the left edge at -width.
		setPosition(800, y);
		addAction(Actions.sequence(Actions.moveTo(x, y, 0.3f, Interpolation.elasticOut),
				Actions.moveTo(x, y, timeShow), Actions.moveTo(-width, y, 0.2f), new Action()
				{
					@Override
					public boolean act(float delta)
					{
						remove();
						return true;
					}
				}));
	}
	
	/** ComboType3 Action */
	public void action3()
	{
		// Starts below the bottom edge, springs up to centre, then leaves through the top at 480.
		setPosition(x, -height);
		addAction(Actions.sequence(Actions.moveTo(x, y, 0.3f, Interpolation.elasticOut),
				Actions.moveTo(x, y, timeShow), Actions.moveTo(x, 480, 0.2f), new Action()
				{
					@Override
					public boolean act(float delta)
					{
						remove();
						return true;
					}
				}));
	}
	
	/** ComboType4 Action */
	public void action4()
	{
		setScale(5);
		// Spins three full turns while shrinking from 5x to normal size over 0.3 seconds.
		addAction(Actions.sequence(
				Actions.parallel(Actions.rotateBy(360 * 3, 0.3f), Actions.scaleTo(1, 1, 0.3f)),
				Actions.scaleTo(1, 1, timeShow), Actions.scaleTo(0, 0, 0.2f), new Action()
				{
					@Override
					public boolean act(float delta)
					{
						remove();
						return true;
					}
				}));
	}
	
	/** ComboType5 Action */
	public void action5()
	{
		setScale(5);
		addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f), Actions.scaleTo(1, 1, timeShow),
				Actions.moveTo(x, 480, 0.2f), new Action()
				{
					@Override
					public boolean act(float delta)
					{
						remove();
						return true;
					}
				}));
	}
	
	/** ComboType6 Action */
	public void action6()
	{
		setScale(5);
		addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f), Actions.scaleTo(1, 1, timeShow),
				Actions.moveTo(800, y, 0.2f), new Action()
				{
					@Override
					public boolean act(float delta)
					{
						remove();
						return true;
					}
				}));
	}
	
	/**
	 * Hiển thị combo bằng action1
	 */
	public void show()
	{
		action1();
	}
}
