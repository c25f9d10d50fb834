package ten.goi.moi;

import java.util.Random;

/**
 * Class Attr chứa một số thuộc tính quan trọng
 */
public class Attr
{
	public static boolean IS_SOUND = true;
	public static boolean IS_MUSIC = true;
	public static boolean IS_VIBRATE = true;
	
	/**
	 * Lấy một số ngẫu nhiên trong khoảng [min, max]
	 * 
	 * @param min số nhỏ nhất
	 * @param max số lớn nhất
	 * @return một số ngẫu nhiên trong khoảng
	 */
	public static int getRandomNumber(int min, int max)
	{
		// The bound max - min + 1 must be positive, so max >= min; min 2, max 5 gives 2 to 5.
		return new Random().nextInt((max - min) + 1) + min;
	}
}
