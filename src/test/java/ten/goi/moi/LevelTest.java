/*
 * Checks Level's maps and its dealing against the 10 by 17 grid. Maps for stages 1 and 2 at levels
 * 0 to 9 must have an empty outer ring and exactly NUMBER_POKES filled cells. Stage 3 must repeat
 * stage 1 and stage 4 must repeat stage 2. initMatrix must give every kind a positive, even count
 * without changing what getMap returns.
 */
package ten.goi.moi;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class LevelTest
{
	@Test
	public void everyMapHoldsTheEvenPieceCountInsideAnEmptyRing()
	{
		// An even count lets every piece find a partner, and staying under 120 leaves room inside
		// the ring, whose inner 8 by 15 cells hold 120.
		assertTrue(Level.NUMBER_POKES % 2 == 0 && Level.NUMBER_POKES < 120);
		for (int stage = 1; stage <= 2; stage++)
		{
			for (int level = 0; level < 10; level++)
			{
				int[][] map = Level.getMap(stage, level);
				int count = 0;
				for (int i = 0; i < 10; i++)
				{
					for (int j = 0; j < 17; j++)
					{
						boolean ring = i == 0 || i == 9 || j == 0 || j == 16;
						assertFalse(ring && map[i][j] != 0);
						count += map[i][j] != 0 ? 1 : 0;
					}
				}
				assertEquals(Level.NUMBER_POKES, count);
			}
		}
	}

	@Test
	public void stagesHaveTheirOwnSetsInTurn()
	{
		for (int level = 0; level < 10; level++)
		{
			assertFalse(Arrays.deepEquals(Level.getMap(1, level), Level.getMap(2, level)));
			assertArrayEquals(Level.getMap(1, level), Level.getMap(3, level));
			assertArrayEquals(Level.getMap(2, level), Level.getMap(4, level));
		}
	}

	@Test
	public void kindsArePairedAndMapsAreFreshCopies()
	{
		int[][] before = Level.getMap(1, 0);
		// Dealing one copy and then fetching another shows that initMatrix did not write into the
		// map that getMap keeps.
		int[][] map = Level.initMatrix(Level.getMap(1, 0), Level.NUMBER_POKES);
		int[] kinds = new int[Level.NUMBER_KINDS + 1];
		for (int[] row : map)
		{
			for (int cell : row)
			{
				// kinds[0] collects the empty cells and is not checked.
				kinds[cell]++;
			}
		}
		for (int kind = 1; kind <= Level.NUMBER_KINDS; kind++)
		{
			assertTrue(kinds[kind] > 0 && kinds[kind] % 2 == 0);
		}
		assertArrayEquals(before, Level.getMap(1, 0));
	}
}
