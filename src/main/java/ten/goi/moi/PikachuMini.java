/*
 * Owns the loading, main menu and game screens, starts on the loading screen, and forwards ad,
 * dialog, share, popup and vibration requests to the IContact supplied by the platform. Screen
 * changes are posted with postRunnable, so they run on the render thread at the next frame
 * whatever thread asks for them.
 */
package ten.goi.moi;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public class PikachuMini extends Game
{
	private IContact iContact;
	private Loading loading;
	private MainMenu mainMenu;
	private GameScreen gameScreen;

	public PikachuMini(IContact iContact)
	{
		this.iContact = iContact;
		loading = new Loading(this);
		mainMenu = new MainMenu(this);
		gameScreen = new GameScreen(this);
	}

	@Override
	public void create()
	{
		// Catching the back key delivers it to the stages' keyDown handlers instead of letting the
		// system close the app.
		Gdx.input.setCatchBackKey(true);
		setScreen(loading);
	}

	public void hideAdView()
	{
		iContact.hideAdView();
	}

	public void shareFacebook(int score)
	{
		iContact.shareFacebook(score);
	}

	public void showAdView()
	{
		iContact.showAdView();
	}

	public void showDialog(String title, String message, String positive,
			String negative, String neutral, IRequest iRequest)
	{
		iContact.showDialog(title, message, positive, negative, neutral,
				iRequest);
	}

	public void showGameScreen()
	{
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run()
			{
				if (gameScreen != null)
				{
					gameScreen = null;
				}
				// A new GameScreen is built on every call, so a replay never reuses the previous
				// round's screen object.
				gameScreen = new GameScreen(PikachuMini.this);
				setScreen(gameScreen);
			}
		});
	}

	public void showMainMenu()
	{
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run()
			{
				iContact.showAdView();
				iContact.showPopupView();
				setScreen(mainMenu);
			}
		});
	}
	public void showPopupView()
	{
		iContact.showPopupView();
	}
	
	public void vibrate()
	{
		iContact.vibrate();
	}
}
