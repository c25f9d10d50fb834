/*
 * Checks how Logic.findRoute reports a route through the fields it leaves behind: route_counter
 * holds the number of segments, and p_i1, p_j1, p_i2, p_j2 hold the route's turning points. A
 * value of 1 marks the two ends and 9 marks blocking cells. JUnit makes a new instance for each
 * test, so each one starts from a fresh empty map.
 */
package ten.goi.moi;

import static org.junit.Assert.*;

import org.junit.Test;

public class LogicTest
{
	private final Logic logic = new Logic();
	private final int[][] map = new int[10][17];

	private void assertRoute(int counter, int i1, int j1, int i2, int j2)
	{
		assertEquals(counter, logic.route_counter);
		assertArrayEquals(new int[] { i1, j1, i2, j2 },
				new int[] { logic.p_i1, logic.p_j1, logic.p_i2, logic.p_j2 });
	}

	@Test
	public void straightLineKeepsTheEndsAsRoutePoints()
	{
		map[2][3] = map[5][3] = 1;
		assertTrue(logic.findRoute(2, 3, 5, 3, map));
		assertRoute(1, 2, 3, 5, 3);
	}

	@Test
	public void oneBendRecordsTheCornerTwice()
	{
		map[2][3] = map[5][7] = 1;
		assertTrue(logic.findRoute(2, 3, 5, 7, map));
		assertRoute(2, 2, 7, 2, 7);
	}

	@Test
	public void twoBendsRunThroughTheOuterRing()
	{
		map[1][2] = map[1][5] = 1;
		map[1][3] = map[2][2] = map[2][5] = 9;
		assertTrue(logic.findRoute(1, 2, 1, 5, map));
		assertRoute(3, 0, 2, 0, 5);
	}

	@Test
	public void walledInPieceHasNoRoute()
	{
		map[4][4] = map[4][10] = 1;
		map[3][4] = map[5][4] = map[4][3] = map[4][5] = 9;
		assertFalse(logic.findRoute(4, 4, 4, 10, map));
		// The walled-in piece blocks the route whichever end the search starts from.
		assertFalse(logic.findRoute(4, 10, 4, 4, map));
	}
}
