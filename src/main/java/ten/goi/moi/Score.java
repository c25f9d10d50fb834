/*
 * Shows a floating "+n" or "-n" label 50 pixels above the given point. It flies over 0.8 seconds
 * to (80, 430) for a gain or (630, 430) for a loss, then adds the score to the screen and removes
 * the label.
 */
package ten.goi.moi;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

public class Score
{
	public Score(Stage stage, final float sX, float sY, final int score,
			boolean isGood, LabelStyle style, final GameScreen screen)
	{
		String textScore = "";
		if (isGood)
		{
			textScore = "+" + score;
		} else
		{
			textScore = "-" + score;
		}
		final Label label = new Label(textScore, style);
		label.setPosition(sX, 50 + sY);
		stage.addActor(label);
		final int toX = isGood ? 80 : 630;
		label.addAction(Actions.sequence(
				Actions.moveTo(toX, 430, 0.8f), new Action() {
					@Override
					public boolean act(float delta)
					{
						screen.addScore(score);
						label.remove();
						// Returning true finishes the action, so it runs once.
						return true;
					}
				}));
	}
}
