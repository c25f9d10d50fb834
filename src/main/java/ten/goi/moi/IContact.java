/*
 * Platform services the game calls: a three-choice dialog, ads, vibration, a popup view and
 * sharing a score.
 */
package ten.goi.moi;

public interface IContact {
	public void showDialog(String title, String message, String firstChoice,
			String secondChoice, String threeChoice, IRequest request);

	public void showAdView();

	public void hideAdView();
	
	public void vibrate();
	
	public void showPopupView();
	
	public void shareFacebook(int score);
}
