package ten.goi.moi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.List;

/** The pieces standing on the game screen's board, as its stage holds them. */
class Board
{
	final List<Pokemon> pieces = new ArrayList<Pokemon>();
	final int[][] matrix = new int[10][17];

	Board()
	{
		for (Actor actor : ((Stage) Gdx.input.getInputProcessor()).getActors())
		{
			if (actor instanceof Pokemon && !((Pokemon) actor).getMoved())
			{
				Pokemon piece = (Pokemon) actor;
				pieces.add(piece);
				matrix[piece.getI()][piece.getJ()] = piece.getID();
			}
		}
	}

	/** Two pieces of one kind with a route between them, or null. */
	Pokemon[] removablePair()
	{
		for (Pokemon a : pieces)
		{
			for (Pokemon b : pieces)
			{
				if (a != b && a.getID() == b.getID()
						&& new Logic().findRoute(a.getI(), a.getJ(), b.getI(), b.getJ(), matrix))
				{
					return new Pokemon[] { a, b };
				}
			}
		}
		return null;
	}
}
