/*
 * Plays the game screen end to end under Robolectric. Each test starts on a board reached by
 * tapping the menu's play point. It then drives the game only through taps, the BACK key and drawn
 * frames, and reads the screen's private fields through Board to check the result. Board snapshots
 * are cheap, so the checks build a fresh one each time instead of holding one across frames. The
 * helpers build on each other: match removes a routed pair, pay wraps match to measure the score
 * it adds, and timeOut scores once and then runs the clock out.
 */
package ten.goi.moi;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;
import static ten.goi.moi.Board.chosen;
import static ten.goi.moi.Board.get;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Vibrator;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	private Phone phone;
	private GameScreen screen;

	@Before
	public void play()
	{
		// Skips every test here when no libGDX natives can load, because then no frame could be
		// drawn.
		assumeTrue(Phone.NATIVES);
		phone = new Phone().start();
		// (499, 177) is the menu's play point, and the switch to the game screen takes frames, so
		// the test waits for it.
		phone.tap(499, 177);
		assertTrue(phone.until(() -> phone.screen() instanceof GameScreen));
		screen = (GameScreen) phone.screen();
	}

	private int field(String name)
	{
		// Reads the field as a Number so that int and float fields alike, such as the float time,
		// come back as an int.
		return ((Number) get(screen, name)).intValue();
	}

	private void tap(Pokemon piece)
	{
		// Turns board cell (i, j) into a game point: each column moves 52 points right and each
		// row moves 52 points down from the top, so a piece at row 2, column 3 is tapped at (140,
		// 345).
		phone.tap(piece.getJ() * 52 - 16, 449 - piece.getI() * 52);
	}

	/** Taps a removable pair once the board stands still; a tap that a flying label takes is tried again. */
	private Pokemon[] match()
	{
		// Both checks run again on every frame, so the wait goes on while any piece is still
		// sliding or while no routed pair exists.
		assertTrue(phone.until(() -> new Board(screen).still() && new Board(screen).pair(true) != null));
		Pokemon[] pair = new Board(screen).pair(true);
		// tapped taps and then answers false, so on each pass the wait taps the first piece again
		// until it shows as chosen.
		assertTrue(phone.until(() -> tapped(pair[0]) || chosen(pair[0])));
		// Here getMoved is checked first, so once the second piece is gone no further tap is sent.
		assertTrue(phone.until(() -> pair[1].getMoved() || tapped(pair[1])));
		return pair;
	}

	private boolean tapped(Pokemon piece)
	{
		tap(piece);
		return false;
	}

	/** Matches a pair and gives what its score label adds once it lands. */
	private int pay()
	{
		int before = field("m_score");
		match();
		assertTrue(phone.until(() -> field("m_score") != before));
		// The first match from a score of 0 gives 5.
		return field("m_score") - before;
	}

	private boolean combo()
	{
		// Tells whether a Combo actor stands on the live stage right now.
		for (Object actor : Board.<com.badlogic.gdx.scenes.scene2d.Stage>get(screen, "stage").getActors())
		{
			if (actor instanceof Combo)
			{
				return true;
			}
		}
		return false;
	}

	@Test
	public void matchingPairsVanishAndOthersStay()
	{
		Pokemon[] pair = match();
		int[][] matrix = get(screen, "matrix");
		// Both removed cells must read 0 in the screen's matrix, and every other piece must still
		// stand.
		assertEquals(0, matrix[pair[0].getI()][pair[0].getJ()] + matrix[pair[1].getI()][pair[1].getJ()]);
		assertEquals(Level.NUMBER_POKES - 2, new Board(screen).pieces.size());
		assertTrue(phone.until(() -> field("m_score") == 5));

		Board board = new Board(screen);
		Pokemon a = board.pieces.get(0);
		// a and b differ in kind, while stuck is a same-kind pair with no route between them.
		Pokemon b = board.pieces.stream().filter(p -> p.getID() != a.getID()).findFirst().get();
		Pokemon[] stuck = board.pair(false);
		for (Pokemon[] wrong : Arrays.asList(new Pokemon[] { a, b }, stuck))
		{
			tap(wrong[0]);
			tap(wrong[1]);
			// After both taps, neither piece of a wrong pair may stay selected or be removed.
			assertFalse(chosen(wrong[0]) || chosen(wrong[1]) || wrong[0].getMoved() || wrong[1].getMoved());
		}
		// p_remain still counts only the first pair as gone.
		assertEquals(Level.NUMBER_POKES - 2, field("p_remain"));
	}

	@Test
	public void quickMatchesPayCombosAndASlowOneResets()
	{
		// Matches made in quick succession pay 5, 7, 9 and 11, two more each time, and the Combo
		// actor shows up only after the fourth.
		assertEquals(5, pay());
		assertEquals(7, pay());
		assertEquals(9, pay());
		assertFalse(combo());
		assertEquals(11, pay());
		assertTrue(combo());
		// Waiting 3.2 seconds breaks the chain, so the next match pays the base 5 again.
		phone.seconds(3.2f);
		assertEquals(5, pay());
	}

	@Test
	public void hintAndShuffleWorkTwiceABoard()
	{
		// left is the value num_search should read after this tap, so the count starts at 2.
		for (int left = 1; left >= 0; left--)
		{
			phone.tap(628, 455);
			List<Pokemon> lit = new ArrayList<Pokemon>();
			// The hint marks its pair as chosen, so exactly two lit pieces of one kind with a
			// route between them are expected.
			new Board(screen).pieces.stream().filter(Board::chosen).forEach(lit::add);
			assertEquals(2, lit.size());
			assertEquals(lit.get(0).getID(), lit.get(1).getID());
			assertTrue(new Logic().findRoute(lit.get(0).getI(), lit.get(0).getJ(), lit.get(1).getI(),
					lit.get(1).getJ(), get(screen, "matrix")));
			assertEquals(left, field("num_search"));
		}
		// A third hint tap, with none left, keeps the counter at 0.
		phone.tap(628, 455);
		assertEquals(0, field("num_search"));

		for (int left = 1; left >= 0; left--)
		{
			// clone copies only the outer array, so each row is cloned too; otherwise the shuffle
			// would also change the snapshot.
			int[][] before = ((int[][]) get(screen, "matrix")).clone();
			for (int i = 0; i < before.length; i++)
			{
				before[i] = before[i].clone();
			}
			phone.tap(685, 455);
			int[][] after = get(screen, "matrix");
			int[] kinds = new int[Level.NUMBER_KINDS + 1];
			for (int i = 0; i < 10; i++)
			{
				for (int j = 0; j < 17; j++)
				{
					// Empty cells must stay empty and filled cells must stay filled.
					assertEquals(before[i][j] == 0, after[i][j] == 0);
					// Kinds are counted up from before and down from after. A cell that goes from
					// kind 3 to kind 5 adds 1 at index 3 and takes 1 at index 5. All counts end at
					// 0 only if the shuffle kept each kind's number of pieces.
					kinds[before[i][j]]++;
					kinds[after[i][j]]--;
				}
			}
			assertArrayEquals(new int[kinds.length], kinds);
			// The layout must really change and must still offer a removable pair.
			assertFalse(Arrays.deepEquals(before, after));
			assertNotNull(new Board(screen).pair(true));
			assertEquals(left, field("num_sort"));
		}
	}

	@Test
	public void pauseStopsTheClockUntilThePictureIsTapped()
	{
		PauseStage pause = get(screen, "pauseStage");
		// (765, 450) opens the pause overlay, and (266, 135) is the picture on it that resumes
		// play.
		phone.tap(765, 450);
		assertTrue(pause.getShow());
		float time = get(screen, "time");
		phone.frames(10);
		// The time stays exactly the same over 10 paused frames; once play resumes, it counts
		// down.
		assertEquals(time, (float) get(screen, "time"), 0);
		phone.tap(266, 135);
		assertFalse(pause.getShow());
		phone.frames(3);
		assertTrue((float) get(screen, "time") < time);
	}

	@Test
	public void backPausesAndAsksWhetherToExit()
	{
		PauseStage pause = get(screen, "pauseStage");
		// BACK both pauses the game and opens the Exit dialog. The negative button leaves the game
		// paused on the same screen, and the positive one returns to the menu.
		phone.back();
		assertTrue(pause.getShow());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		phone.frames(2);
		assertTrue(pause.getShow());
		assertSame(screen, phone.screen());

		phone.back();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(phone.until(() -> phone.screen() instanceof MainMenu));
	}

	/** Scores 5, then lets the clock run out; gives the end overlay once its buttons show. */
	private WinStage timeOut()
	{
		assertEquals(5, pay());
		// One render with a 140-second step runs the clock out without waiting in real time.
		screen.render(140f);
		WinStage win = get(screen, "winStage");
		assertTrue(win.getShow());
		// The overlay counts the score up before its buttons appear, and taps made before then
		// would miss them.
		assertTrue(phone.until(() -> get(win, "isShowButton")));
		return win;
	}

	@Test
	public void timeOutCountsTheScoreUpThenReplayStartsAfresh()
	{
		// The end overlay holds the 5 just earned. (297, 67) is replay, which must bring a new
		// GameScreen with a score of 0 and a full board.
		assertEquals(5f, (float) get(timeOut(), "score"), 0);
		phone.tap(297, 67);
		assertTrue(phone.until(() -> phone.screen() != screen));
		screen = (GameScreen) phone.screen();
		assertEquals(0, field("m_score"));
		assertEquals(Level.NUMBER_POKES, new Board(screen).pieces.size());
	}

	@Test
	public void facebookSharesTheShownScoreOnline()
	{
		timeOut();
		phone.tap(507, 67);
		// The activity that starts wraps the send intent, so the ACTION_SEND intent is read from
		// its EXTRA_INTENT.
		Intent send = shadowOf(phone.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("My score: 5", send.getStringExtra(Intent.EXTRA_TEXT));

		ConnectivityManager network = (ConnectivityManager) phone.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the share button starts nothing and shows a dialog instead.
		shadowOf(network).setActiveNetworkInfo(null);
		phone.tap(507, 67);
		assertNull(shadowOf(phone.activity).getNextStartedActivity());
		assertNotNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void matchesVibrateOnlyWithVibrateOn()
	{
		ShadowVibrator vibrator = shadowOf((Vibrator) phone.activity.getSystemService(Context.VIBRATOR_SERVICE));
		// The vibrator's last duration stays 0 while vibration is off and reads 200 ms after a
		// match with it on.
		Attr.IS_VIBRATE = false;
		pay();
		assertEquals(0, vibrator.getMilliseconds());
		Attr.IS_VIBRATE = true;
		pay();
		assertEquals(200, vibrator.getMilliseconds());
	}

	@Test
	public void clearedBoardDealsTheNextMapOfTheStage()
	{
		List<Integer> pool = get(screen, "level_index");
		int last = pool.get(0);
		// Keeping only the entries equal to the first map index forces which map comes next, and
		// the pool must be empty once that map is dealt.
		pool.retainAll(Arrays.asList(last));
		// One hint and one shuffle are spent here so the new board can be seen to restore both
		// counts to 2.
		phone.tap(628, 455);
		phone.tap(685, 455);
		int score = 0;
		// NUMBER_POKES / 2 matches clear the board, and score keeps the total from before the last
		// match.
		for (int pairs = Level.NUMBER_POKES / 2; pairs > 0; pairs--)
		{
			score = field("m_score");
			match();
		}
		assertTrue(phone.until(() -> new Board(screen).pieces.size() == Level.NUMBER_POKES));
		assertTrue(field("m_score") >= score && score > 0);
		// The new board resets time above 130 and stage_level to 1, and each piece must sit on a
		// cell that Level.getMap(1, last) marks with 1.
		assertTrue(field("time") > 130);
		assertEquals(2, field("num_search"));
		assertEquals(2, field("num_sort"));
		assertEquals(1, field("stage_level"));
		assertTrue(pool.isEmpty());
		int[][] map = Level.getMap(1, last);
		for (Pokemon piece : new Board(screen).pieces)
		{
			assertEquals(1, map[piece.getI()][piece.getJ()]);
		}
	}

	@Test
	public void aPairAfterTheHintFliesAlongItsOwnRoute()
	{
		// Four pieces stay on row 2: a hinted pair side by side between a pair that needs two bends.
		Board board = new Board(screen);
		Pokemon h1 = board.pieces.get(0);
		// h1 and h2 share one kind, and t1 and t2 share another.
		Pokemon h2 = board.pieces.stream().filter(p -> p != h1 && p.getID() == h1.getID()).findFirst().get();
		Pokemon t1 = board.pieces.stream().filter(p -> p.getID() != h1.getID()).findFirst().get();
		Pokemon t2 = board.pieces.stream().filter(p -> p != t1 && p.getID() == t1.getID()).findFirst().get();
		int[][] matrix = new int[10][17];
		for (Pokemon piece : board.pieces)
		{
			// indexOf gives -1 for every other piece, so j is 1 exactly for the pieces to remove.
			// The four kept pieces go to columns 2 to 5 of row 2 in the order t1, h1, h2, t2.
			int j = Arrays.asList(t1, h1, h2, t2).indexOf(piece) + 2;
			if (j == 1)
			{
				piece.setMoved(true);
				piece.remove();
				continue;
			}
			piece.setPosMatrix(2, j);
			matrix[2][j] = piece.getID();
		}
		// The built matrix replaces the screen's own, and p_remain is set to 4, so the screen's
		// state matches the four pieces left.
		Board.set(screen, "matrix", matrix);
		Board.set(screen, "p_remain", 4);
		assertTrue(phone.until(() -> new Board(screen).still()));

		// The hint lights h1 and h2, then t1 and t2 are matched. After one frame, t1's second
		// action is a sequence whose first MoveToAction must head to (62, 371) on t1's own route,
		// not to a point left over from the hint.
		phone.tap(628, 455);
		assertTrue(chosen(h1) && chosen(h2));
		tap(t1);
		tap(t2);
		phone.frames(1);
		MoveToAction leg = (MoveToAction) ((SequenceAction) t1.getActions().get(1)).getActions().get(0);
		assertEquals(62f, leg.getX(), 0);
		assertEquals(371f, leg.getY(), 0);
	}
}
