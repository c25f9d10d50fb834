package ten.goi.moi;

import java.util.ArrayList;

/**
 * Finds a path of at most three straight segments between two cells. A maskMap cell is free when
 * it is 0. The scans reach index ROWS+1 and COLS+1, so maskMap needs at least ROWS+2 rows and
 * COLS+2 columns.
 */
public class Logic {
	
	public static final int ROWS = 8, COLS = 15;
	public boolean isFound = false, isSearchAuto;
	
	/**
	 * Result of the last search. route_counter 1 is a straight line. 2 is one bend, with both p
	 * points on the corner. 3 is two bends, with corners p1 and p2.
	 */
	public int p_i1 = -1, p_i2 = -1, p_j1 = -1, p_j2 = -1;
	public int route_counter = -1;
	
	/**
	 * Checks only the cells strictly between the two columns, never the endpoints. Adjacent or
	 * equal columns always pass.
	 */
	public boolean checkEatHorizontal(int col1, int col2, int row, int[][] maskMap) {
		
		if (col1 + 1 == col2 || col1 == col2 + 1) {
			return true;
		}
		int max = Math.max(col1, col2);
		int min = Math.min(col1, col2);
		for (int i = min + 1; i < max; ++i) {
			if (maskMap[row][i] != 0) {
				return false;
			}
		}
		return true;
	}

	public boolean checkEatVertical(int row1, int row2, int col, int[][] maskMap) {
		
		if (row1 + 1 == row2 || row1 == row2 + 1) {
			return true;
		}
		int max = Math.max(row1, row2);
		int min = Math.min(row1, row2);
		for (int i = min + 1; i < max; i++) {
			if (maskMap[i][col] != 0) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Collects the free columns on row i1 around j1 and on row i2 around j2. Each shared column k
	 * is then tried as a vertical link from (i1,k) to (i2,k).
	 */
	public void checkHorizontal(int i1, int j1, int i2, int j2, int[][] maskMap) {
		ArrayList<Integer> searchVertical1 = new ArrayList<Integer>();
		ArrayList<Integer> searchVertical2 = new ArrayList<Integer>();
		
		searchVertical1.add(j1);									//	Add chinh no vao trong mang de tim duong thang chu O
		for(int j = j1 - 1; j >= 0 && maskMap[i1][j] == 0; j--)	//	Duyet duong ngang den khi gap vat can
			searchVertical1.add(j);
		for(int j = j1 + 1; j <= COLS + 1 && maskMap[i1][j] == 0; j++)
			searchVertical1.add(j);
		
		searchVertical2.add(j2);									//	Add chinh no vao trong mang de tim duong thang chu O
		for(int j = j2 - 1; j >= 0 && maskMap[i2][j] == 0; j--)
			searchVertical2.add(j);
		for(int j = j2 + 1; j <= COLS + 1 && maskMap[i2][j] == 0; j++)
			searchVertical2.add(j);
		
		for(Integer k1: searchVertical1)							//	Duyet qua tung phan tu ben so 1
		{
			for(Integer k2: searchVertical2)						//	Duyet qua tung phan tu ben so 2
				if(k1 == k2)									//	Neu tung phan tu co chi so cot bang nhau
				{
					if(checkEatVertical(i1, i2, k1, maskMap)) 		//	Neu ban do khong bi chan duong di
					{
						isFound = true;
						// Auto search only needs to know that a route exists, so the route fields
						// stay untouched.
						if(isSearchAuto)
							return;
						if(k1 == j1 && k2 == j2)				//	Neu k1 va k2 co chi so cot bang chi so cot luc dau cua ham
						{
							route_counter = 1;
							p_i1 = i1;
							p_j1 = j1;
							p_i2 = i2;
							p_j2 = j2;
							return;
						}
						if((k1 == j1 && k2 != j2) || (k1 != j1 && k2 == j2))		//Neu co the tim duoc duong bang 1 ngang 1 doc
						{
							// A straight or one-bend route already recorded, possibly by
							// checkVertical, is never replaced by a longer one.
							if(route_counter != 1 && route_counter != 2)
							{
								route_counter = 2;
								// k1 moved means the shared column is j2, so the corner is (i1,
								// j2). Otherwise it is (i2, j1).
								p_i1 = k1 != j1 ? i1 : i2;
								p_j1 = k1 != j1 ? j2 : j1;
								p_i2 = p_i1;
								p_j2 = p_j1;
								return;
							}
						}
						else if(k1 != j1 && k2 != j2)
						{
							if(route_counter != 1 && route_counter != 2)
							{
								route_counter = 3;
								p_i1 = i1;
								p_j1 = k1;
								p_i2 = i2;
								p_j2 = k2;
								return;
							}
						}
					}
				}
					
		}
	}
	
	/**
	 * Mirror of checkHorizontal: shared free rows are joined by a horizontal segment.
	 */
	public void checkVertical(int i1, int j1, int i2, int j2, int[][] maskMap)
	{
		ArrayList<Integer> searchHorizontal1 = new ArrayList<Integer>();
		ArrayList<Integer> searchHorizontal2 = new ArrayList<Integer>();
		searchHorizontal1.add(i1);									//	Add chinh no vao trong mang de tim duong thang chu O
		for(int i = i1 - 1; i >= 0 && maskMap[i][j1] == 0;i--)		//	Duyet duong doc den khi gap vat can
			searchHorizontal1.add(i);
		for(int i = i1 + 1; i <= ROWS + 1 && maskMap[i][j1] == 0;i++)
			searchHorizontal1.add(i);
		
		searchHorizontal2.add(i2);									//	Add chinh no vao trong mang de tim duong thang chu O
		for(int i = i2 - 1; i >= 0 && maskMap[i][j2] == 0; i--)
			searchHorizontal2.add(i);
		for(int i = i2 + 1; i <= ROWS + 1 && maskMap[i][j2] == 0; i++)
			searchHorizontal2.add(i);
		
		for(Integer k1: searchHorizontal1)							//	Duyet qua tung phan tu ben so 1
		{
			for(Integer k2: searchHorizontal2)						//	Duyet qua tung phan tu ben so 2
				if(k1 == k2)										//	Neu tung phan tu co chi so hang bang nhau
				{
					if(checkEatHorizontal(j1, j2, k1, maskMap)) 		//	Neu ban do khong bi chan duong di
					{
						isFound = true;
						if(isSearchAuto)
							return;
						if(k1 == i1 && k2 == i2)				//	Neu k1 va k2 co chi so hang bang chi so hang luc dau cua ham
						{
							route_counter = 1;
							p_i1 = i1;
							p_j1 = j1;
							p_i2 = i2;
							p_j2 = j2;
							return;
						}
						if((k1 == i1 && k2 != i2) || (k1 != i1 && k2 == i2))		//Neu co the tim duoc duong bang 1 ngang 1 doc
						{
							if(route_counter != 1 && route_counter != 2)
							{
								route_counter = 2;
								// k1 moved means the shared row is i2, so the corner is (i2, j1).
								// Otherwise it is (i1, j2).
								p_j1 = k1 != i1 ? j1 : j2;
								p_i1 = k1 != i1 ? i2 : i1;
								p_i2 = p_i1;
								p_j2 = p_j1;
								return;
							}
						}
						else if(k1 != i1 && k2 != i2)
						{
							if(route_counter != 1 && route_counter != 2)
							{
								route_counter = 3;
								p_i1 = k1;
								p_j1 = j1;
								p_i2 = k2;
								p_j2 = j2;
								return;
							}
						}
					}
				}
					
		}
	}
	
	/**
	 * Runs both scans without clearing route_counter. Call reset() before each new pair, or an old
	 * 1 or 2 blocks the new route. Example: (2,3) to (5,3) in a clear column gives route_counter
	 * 1.
	 */
	public boolean findRoute(int i1, int j1, int i2, int j2, int[][] maskMap) {
		checkVertical(i1, j1, i2, j2, maskMap);
		checkHorizontal(i1, j1, i2, j2, maskMap);
		if(isFound) {
			isFound = false;
			return true;
		}
		return false;
	}
	
	public void reset() {
		isFound = false;
		route_counter = -1;
		p_i1 = -1;
		p_j1 = -1;
		p_i2 = -1;
		p_j2 = -1;
	}
}
