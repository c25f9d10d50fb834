package ten.goi.moi;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The pieces standing on a game screen's board, and the screen's own fields, read as they are. */
class Board
{
	final List<Pokemon> pieces = new ArrayList<Pokemon>();
	final int[][] matrix;

	Board(GameScreen screen)
	{
		matrix = get(screen, "matrix");
		for (Actor actor : Board.<Stage>get(screen, "stage").getActors())
		{
			if (actor instanceof Pokemon && !((Pokemon) actor).getMoved())
			{
				pieces.add((Pokemon) actor);
			}
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name)
	{
		try
		{
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	static void set(Object owner, String name, Object value)
	{
		try
		{
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			field.set(owner, value);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	static boolean chosen(Pokemon piece)
	{
		return get(piece, "isChoosed");
	}

	/** No standing piece is sliding to a new cell. */
	boolean still()
	{
		for (Pokemon piece : pieces)
		{
			if (piece.getActions().size > 0)
			{
				return false;
			}
		}
		return true;
	}

	/** Two pieces of one kind with (or without) a route between them, or null. */
	Pokemon[] pair(boolean route)
	{
		for (Pokemon a : pieces)
		{
			for (Pokemon b : pieces)
			{
				if (a != b && a.getID() == b.getID()
						&& new Logic().findRoute(a.getI(), a.getJ(), b.getI(), b.getJ(), matrix) == route)
				{
					return new Pokemon[] { a, b };
				}
			}
		}
		return null;
	}
}
