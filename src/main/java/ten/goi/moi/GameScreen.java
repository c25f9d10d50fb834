/*
 * Runs one play session of a tile-matching board: it lays out a randomly chosen map of piece
 * actors, lets the player tap two equal pieces, and removes them when Logic finds a route between
 * their cells. Taps flow from each piece's listener into processChoosed, which updates matrix and
 * p_remain and posts moveToBigBag to animate the pair, score it through calculateScore and then
 * either re-check the board or load the next map. search and sort share matrix, pokemons and the
 * p_search indexes, and sort reshuffles until search finds a pair, so a freshly laid or reshuffled
 * board holds at least one matchable pair. render draws the board, timer, score and item counts,
 * runs the timer and bonus clock, and hands control to the pause or end overlays. show builds
 * every object the other methods use.
 */
package ten.goi.moi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameScreen implements Screen {

	/**
	 * Item charges left for the shuffle and hint buttons; initPokemons sets both back to 2 for
	 * every new map.
	 */
	private int num_sort;
	private int num_search;
	/**
	 * Count of consecutive matches made within 3 seconds of the previous one; a slower match sets
	 * it back to 0.
	 */
	private int num_bonus;
	/**
	 * Seconds since the last match, grown in render only while no overlay is shown and zeroed by
	 * calculateScore.
	 */
	private float time_bonus;
	/**
	 * Unplayed map numbers for the current stage_level; initPokemons takes one at random and
	 * removes it.
	 */
	private List<Integer> level_index;
	private int stage_level;
	private List<Effect> effects;
	private TextureAtlas comboAtlas;
	private TextureAtlas uiAtlas;
	private WinStage winStage;
	private PauseStage pauseStage;
	private Texture boardTexture;
	private TextureAtlas pokeAtlas;
	private List<Pokemon> pokemons;
	/**
	 * Grid of piece IDs where 0 is an empty cell; processChoosed zeroes a matched pair's cells and
	 * sort rewrites the occupied ones.
	 */
	private int matrix[][];
	private Logic logic;
	/**
	 * True while a pair found by search is recorded in p_search_1 and p_search_2; the next tap on
	 * a piece clears their highlight.
	 */
	private boolean isSearched;
	/**
	 * True after the first tap of a pair, whose ID, list index and cell are then held in p_id1,
	 * p_index1, i_index1 and j_index1.
	 */
	private boolean isSelectedOne;
	/**
	 * Seconds left on the map timer, counting down from DEFAULT_TIME.
	 */
	private float time;
	private BitmapFont scoreFont;
	private TextureRegion scoreRegion;
	private TextureRegion timeRegion1;
	private TextureRegion timeRegion0;
	private final int DEFAULT_TIME = 140;
	private int m_score = 0;
	private int p_id1;
	private int p_id2;
	private int p_index1;
	private int p_index2;
	private int i_index1;
	private int j_index1;
	private int i_index2;
	private int j_index2;
	private Stage stage;
	private OrthographicCamera camera;
	private SpriteBatch spriteBatch;
	/**
	 * Pieces still on the board; reaching 0 in moveToBigBag loads the next map.
	 */
	private int p_remain;
	private PikachuMini game;
	private Texture bgTexture;
	/**
	 * List indexes into pokemons of the last pair that search reported outside auto mode.
	 */
	private int p_search_1;
	private int p_search_2;
	private Label.LabelStyle labelStyle;

	public GameScreen(final PikachuMini game) {
		this.game = game;
	}

	/**
	 * Scores one match by how soon it follows the previous one: within 3 seconds num_bonus grows
	 * and the points climb by 2 per step, otherwise the streak ends and the match is worth 5. For
	 * example the third quick match in a row gives num_bonus 3, so 11 points and a level 1 combo
	 * banner; the tenth gives 25 and every later one 27, with the banner capped at level 7.
	 * time_bonus is zeroed either way, so the next match is timed from this one.
	 */
	private int calculateScore() {
		int add_score = 0;
		if (time_bonus <= 3f) {
			num_bonus++;
			int combo_level = 0;
			switch (num_bonus) {
			case 1:
				add_score = 7;
				break;
			case 2:
				add_score = 9;
				break;
			case 3:
				add_score = 11;
				combo_level = 1;
				break;
			case 4:
				add_score = 13;
				combo_level = 2;
				break;
			case 5:
				add_score = 15;
				combo_level = 3;
				break;
			case 6:
				add_score = 17;
				combo_level = 4;
				break;
			case 7:
				add_score = 19;
				combo_level = 5;
				break;
			case 8:
				add_score = 21;
				combo_level = 6;
				break;
			case 9:
				add_score = 23;
				combo_level = 7;
				break;
			default:
				if (num_bonus == 10) {
					add_score = 25;
				} else {
					add_score = 27;
				}
				combo_level = 7;
				break;
			}
			// show the combo banner from the third quick match on
			if (combo_level != 0) {
				Combo combo = new Combo(comboAtlas, combo_level);
				stage.addActor(combo);
				combo.show();
			}
		} else {
			num_bonus = 0;
			add_score = 5;
		}
		time_bonus = 0;
		return add_score;
	}

	/**
	 * Builds the pause button: pressing swaps in the pressed image at 0.9 scale around its origin,
	 * and releasing restores it and opens the pause overlay with the current score.
	 */
	private void createPause(final TextureAtlas atlas) {
		final TextureRegionDrawable[] region = new TextureRegionDrawable[] {
				new TextureRegionDrawable(atlas.findRegion("pause")),
				new TextureRegionDrawable(atlas.findRegion("pausec")) };
		final Image pause_button = new Image(region[0]);
		pause_button.setPosition(740, 425);
		pause_button.setOrigin(25, 25);
		stage.addActor(pause_button);
		pause_button.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Only the first pointer drives the button; touches from other fingers are claimed
				// here and skipped again in touchUp.
				if (pointer > 0)
					return true;
				pause_button.setScale(0.9f);
				pause_button.setDrawable(region[1]);
				return super.touchDown(event, x, y, pointer, button);
			};

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				pause_button.setScale(1.0f);
				pause_button.setDrawable(region[0]);
				pauseStage.show(m_score);
				super.touchUp(event, x, y, pointer, button);

			}
		});
	}

	// event for button
	private void createUI(final TextureAtlas atlas) {
		// Builds the hint and shuffle buttons at x 603 and 660; region holds their normal images
		// at 0 and 1 and their pressed images at 2 and 3, so region[index + 2] is a button's
		// pressed look. Releasing a button calls use_item with its index, 0 for the hint and 1 for
		// the shuffle.
		float x[] = new float[] { 603, 660 };
		String[] name = new String[] { "item1", "item2", "itemc1", "itemc2" };
		final TextureRegionDrawable[] region = new TextureRegionDrawable[4];
		for (int i = 0; i < region.length; i++) {
			region[i] = new TextureRegionDrawable(atlas.findRegion(name[i]));
		}
		for (int i = 0; i < 2; i++) {
			final int index = i;
			final Image image = new Image(region[index]);
			image.setPosition(x[index], 430);
			image.setOrigin(25, 25);
			stage.addActor(image);
			// event button
			image.addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					if (pointer > 0)
						return true;
					image.setScale(0.9f);
					image.setDrawable(region[index + 2]);
					return super.touchDown(event, x, y, pointer, button);
				};

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (pointer > 0)
						return;
					image.setScale(1.0f);
					image.setDrawable(region[index]);
					use_item(image, index);
					super.touchUp(event, x, y, pointer, button);

				}
			});
		}
	}

	/**
	 * Sets up a fresh map: new background, both item charges back to 2, the timer back to
	 * DEFAULT_TIME and no selection, while the score carries over. Each nonzero cell in rows 0 to
	 * 9 and columns 0 to 16 becomes a Pokemon actor whose index is its position in pokemons, which
	 * is what lets the rest of the class find a piece with pokemons.get(index).
	 */
	private void initPokemons(final TextureAtlas atlas) {
		bgTexture = PMManager.getTexture("mainmenu/background"
				+ Attr.getRandomNumber(1, 12) + ".png");
		num_search = 2;
		num_sort = 2;
		time = DEFAULT_TIME;
		// Maps are drawn from the pool without repeats. When it is empty, the pool refills and
		// stage_level rises, so each stage plays all 10 of its maps.
		if (level_index.isEmpty()) {
			// level item empty
			stage_level++;
			level_index.clear();
			for (int i = 0; i < 10; i++) {
				level_index.add(i);
			}
		}
		// A random position in the pool, not a map number; the map number is read from that slot
		// and the slot removed, so it is not drawn again this stage.
		int index_level = Attr.getRandomNumber(0, level_index.size() - 1);
		int level = level_index.get(index_level);
		level_index.remove(index_level);
		logic.reset();
		int background_index = Attr.getRandomNumber(1, 5);
		TextureAtlas.AtlasRegion region_trans = atlas
				.findRegion("bg" + background_index);
		TextureAtlas.AtlasRegion region_beam = atlas
				.findRegion("bgc" + background_index);
		isSelectedOne = false;
		pokemons = new ArrayList<Pokemon>();
		// The chosen map is passed through Level.initMatrix with NUMBER_POKES, and p_remain is set
		// to that same count.
		matrix = Level.getMap(stage_level, level);
		matrix = Level.initMatrix(matrix,
				Level.NUMBER_POKES);
		p_remain = Level.NUMBER_POKES;
		int index = 0;
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 17; j++) {
				if (matrix[i][j] != 0) {

					final Pokemon pokemon = new Pokemon(
							atlas.findRegion("p_" + matrix[i][j] + "_cap1"),
							region_trans, region_beam, i, j, matrix[i][j],
							index);

					pokemon.setOrigin(26, 26);
					
					pokemons.add(pokemon);
					stage.addActor(pokemon);
					index++;
					pokemon.addListener(new ClickListener() {
						@Override
						public boolean touchDown(InputEvent event, float x,
								float y, int pointer, int button) {
							// A tap on a piece first drops any hint highlight, then selects the
							// piece and passes it on to processChoosed.
							if (pointer > 0)
								return true;
							if (isSearched) {
								isSearched = false;
								pokemons.get(p_search_1).setChoosed(false);
								pokemons.get(p_search_2).setChoosed(false);
							}
							if (Attr.IS_SOUND) {
								PMManager.getSound("sound/select.ogg").play();
							}
							pokemon.setChoosed(true);
							processChoosed(pokemon);
							return super.touchDown(event, x, y, pointer, button);
						}
					});
				}
			}
		}
		// Shuffle once, then reshuffle until search finds a pair; auto mode keeps search from
		// clearing highlights or overwriting the stored hint pair.
		sort();
		logic.isSearchAuto = true;
		while (!search()) {
			sort();
		}
		logic.isSearchAuto = false;
		isSearched = false;
		pokemons.get(p_search_1).setChoosed(false);
		pokemons.get(p_search_2).setChoosed(false);
	}

	/**
	 * Looks for two unmatched pieces with the same ID that Logic can connect, testing each ordered
	 * pair in turn and stopping at the first hit. Outside auto mode it first clears every
	 * highlight and stores the found pair in p_search_1 and p_search_2; in auto mode it only
	 * reports whether a move exists. Returns false, leaving isSearched unchanged, when no pair
	 * connects.
	 */
	private boolean search() {
		List<Integer> tmp = new ArrayList<Integer>();
		int size_poke = pokemons.size();
		for (int i = 0; i < size_poke; i++) {
			Pokemon poke = pokemons.get(i);
			if (!logic.isSearchAuto) {
				poke.setChoosed(false);
			}
			// Matched pieces keep their list slot but are marked moved, so they are skipped here.
			if (!poke.getMoved()) {
				tmp.add(poke.getIndex());
			}
		}
		int len_tmp = tmp.size();
		for (int i = 0; i < len_tmp; i++) {
			for (int j = 0; j < len_tmp; j++) {
				if (i != j) {
					Pokemon pokemon1 = pokemons.get(tmp.get(i));
					Pokemon pokemon2 = pokemons.get(tmp.get(j));
					if (pokemon1.getID() == pokemon2.getID()) {
						if (logic.findRoute(pokemon1.getI(), pokemon1.getJ(),
								pokemon2.getI(), pokemon2.getJ(), matrix)) {
							if (!logic.isSearchAuto) {
								p_search_1 = pokemon1.getIndex();
								p_search_2 = pokemon2.getIndex();
							}
							isSearched = true;
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Reshuffles the unmatched pieces over the cells still occupied: each nonzero cell in rows 1
	 * to ROWS and columns 1 to COLS takes a random piece from tmp, which moves there and writes
	 * its ID into matrix. Each such cell consumes one entry of tmp, so there must be no more of
	 * them than unmatched pieces. It ends by reshuffling until search finds a pair and by clearing
	 * any selection and highlight.
	 */
	private void sort() {
		isSelectedOne = false;
		List<Integer> tmp = new ArrayList<Integer>();
		int size_poke = pokemons.size();
		for (int i = 0; i < size_poke; i++) {
			Pokemon poke = pokemons.get(i);
			poke.setChoosed(false);
			if (!poke.getMoved()) {
				tmp.add(poke.getIndex());
			}
		}

		for (int i = 1; i <= Logic.ROWS; i++) {
			for (int j = 1; j <= Logic.COLS; j++) {
				if (matrix[i][j] != 0) {
					int index_poke = Attr
							.getRandomNumber(0, tmp.size() - 1);
					Pokemon poke = pokemons.get(tmp.get(index_poke));
					poke.setPosMatrix(i, j);
					matrix[i][j] = poke.getID();
					// Removing the used entry means no piece is placed twice.
					tmp.remove(index_poke);
				}
			}
		}
		logic.isSearchAuto = true;
		// sort calls itself here, so each failed check reshuffles the whole board again.
		while (!search()) {
			sort();
		}
		logic.isSearchAuto = false;
		isSearched = false;
		pokemons.get(p_search_1).setChoosed(false);
		pokemons.get(p_search_2).setChoosed(false);
	}

	/**
	 * Runs a button's item: index 0 shows a hint pair and index 1 reshuffles, each only while its
	 * charge is above 0. A hint that finds no pair reshuffles instead and returns before the
	 * charge is spent.
	 */
	private void use_item(Image image, int item_index) {
		switch (item_index) {
		case 0: {
			if (num_search > 0) {
				if (!search()) {
					sort();
					return;
				}
				if (Attr.IS_SOUND) {
					PMManager.getSound("sound/search.ogg").play();
				}
				num_search--;
				pokemons.get(p_search_1).setChoosed(true);
				pokemons.get(p_search_2).setChoosed(true);
			}
		}
			break;
		case 1: {
			if (num_sort > 0) {
				if (Attr.IS_SOUND) {
					PMManager.getSound("sound/sort.mp3").play();
				}
				num_sort--;
				sort();
			}
		}
			break;

		default:
			break;
		}
	}

	/**
	 * Adds points to the running score that render draws and the overlays receive.
	 */
	public void addScore(int score) {
		this.m_score += score;
	}

	@Override
	public void dispose() {
		// Releases the batch, all three stages and the two timer textures that show made with
		// createTexture; assets fetched through PMManager's get methods are not disposed here.
		spriteBatch.dispose();
		stage.dispose();
		pauseStage.dispose();
		winStage.dispose();
		timeRegion0.getTexture().dispose();
		timeRegion1.getTexture().dispose();
	}

	/**
	 * Draws each live effect and drops it through the iterator once it reports removed, so the
	 * list is not changed while it is being walked.
	 */
	public void drawEffect(SpriteBatch spriteBatch, float delta) {
		Iterator<Effect> it = effects.iterator();
		while (it.hasNext()) {
			Effect effect = it.next();
			effect.render(spriteBatch, delta);
			if (effect.getRemoved()) {
				it.remove();
			}
		}
	}

	@Override
	public void hide() {
		if (Attr.IS_MUSIC) {
			PMManager.getMusic("sound/game.mp3").stop();
		}
		// show() builds them all again.
		dispose();
	}

	/**
	 * The route points come from Logic and are not the pieces' own cells.
	 */
	public void moveToBigBag(final int p_index1, final int p_index2,
			final int routeI1, final int routeJ1, final int routeI2,
			final int routeJ2) {

		final Pokemon pokemon1 = pokemons.get(p_index1);
		final Pokemon pokemon2 = pokemons.get(p_index2);
		// A route point's cell maps to the screen by x = (j - 1) * 52 + 10 and y = 423 - i * 52;
		// for example cell (2, 3) lands at (114, 319).
		final float x = (routeJ1-1)*52+10;
		final float y = 423 - routeI1 * 52;
		final float x2 = (routeJ2-1)*52+10;
		final float y2 = 423 - routeI2 * 52;
		System.out.println("Dest1 : "+x+" : "+y);
		System.out.println("Dest2 : "+x2+" : "+y2);
		// Both pieces meet halfway between the two route points, and an axis they share keeps its
		// value; route points (114, 319) and (218, 319) meet at (166, 319).
		float targetX, targetY;
		if (routeJ1 == routeJ2) {
			targetX = x;
		} else {
			targetX = Math.abs(x + x2) / 2f;
		}
		if (routeI1 == routeI2)
			targetY = y;
		else {
			targetY = Math.abs(y + y2) / 2f;
		}

		// Each piece spins 1800 degrees a second while it moves to its route point and then to the
		// meeting point, taking 0.2 seconds for each leg.
		pokemon1.addAction(Actions.forever(Actions.rotateBy(360 * 5, 1f)));
		pokemon1.addAction(Actions.sequence(Actions.moveTo(x,y, 0.2f), Actions.moveTo(
				targetX, targetY, 0.2f), new Action() {
			@Override
			public boolean act(float delta) {
				// When the first piece arrives it is removed and the match is scored, with the
				// points shown at the meeting point.
				pokemon1.remove();
				int score = calculateScore();
				new Score(stage, targetX, targetY, score, true, labelStyle,
						GameScreen.this);
				return true;
			}
		}));
		pokemon2.addAction(Actions.forever(Actions.rotateBy(360 * 5, 1f)));
		pokemon2.addAction(Actions.sequence(Actions.moveTo(x2, y2, 0.2f), Actions.moveTo(targetX,
				targetY, 0.2f), new Action() {
			@Override
			public boolean act(float delta) {
				// The second piece's arrival handles the board: it adds a random burst effect
				// drawn from 20 pixels left of and below the meeting point, then uses p_remain to
				// choose between re-checking the board and loading the next map.
				pokemon2.remove();
				int effect_index = Attr.getRandomNumber(1, 6);
				if (Attr.IS_SOUND) {
					PMManager.getSound("sound/bum.mp3").play();
				}
				if (Attr.IS_VIBRATE) {
					game.vibrate();
				}
				effects.add(new Effect(targetX - 20, targetY - 20, uiAtlas
						.findRegion("effect" + effect_index)));
				if (p_remain != 0) {
					// make sure a matching pair still exists
					logic.isSearchAuto = true;
					while (!search()) {
						sort();
					}
					logic.isSearchAuto = false;
				} else {
					// next level
					matrix = null;
					pokemons.clear();
					initPokemons(pokeAtlas);

					if (Attr.IS_SOUND) {
						PMManager.getSound("sound/win.mp3").play();
					}
				}
				return true;
			}
		}));
	}

	@Override
	public void pause() {
		// pauseStage is null until show has run, and the pause overlay is not put over an end
		// screen that is already showing.
		if (pauseStage == null) {
			return;
		}
		if (!winStage.getShow()) {
			pauseStage.show(m_score);
		}
	}

	/**
	 * Handles a tap as half of a pair. The first tap stores the piece, and a second tap on the
	 * same piece does nothing and keeps it selected. A piece with another ID cancels both with the
	 * wrong sound, while an equal ID is matched only if Logic finds a route between the two cells.
	 */
	public void processChoosed(Pokemon pokemon) {
		if (!isSelectedOne) {
			isSelectedOne = true;
			p_id1 = pokemon.getID();
			p_index1 = pokemon.getIndex();
			i_index1 = pokemon.getI();
			j_index1 = pokemon.getJ();
		} else {
			// second pokemon
			p_id2 = pokemon.getID();
			p_index2 = pokemon.getIndex();
			if (p_index1 != p_index2) {
				if (p_id1 != p_id2) {
					isSelectedOne = false;
					pokemons.get(p_index1).setChoosed(false);
					pokemons.get(p_index2).setChoosed(false);
					if (Attr.IS_SOUND) {
						PMManager.getSound("sound/wrong.mp3").play();
					}
				} else {
					i_index2 = pokemon.getI();
					j_index2 = pokemon.getJ();

					// A route kept from an earlier search (the hint) would block this pair's own.
					logic.reset();
					if (logic.findRoute(i_index1, j_index1, i_index2, j_index2, matrix)) {
						// Clearing the cells at once, before the animation, lets later searches
						// and routes treat them as empty.
						matrix[i_index1][j_index1] = 0;
						matrix[i_index2][j_index2] = 0;
						p_remain -= 2;
						final Pokemon pokemon1 = pokemons.get(p_index1);
						final Pokemon pokemon2 = pokemons.get(p_index2);
						pokemon1.setTouchable(Touchable.disabled);
						pokemon2.setTouchable(Touchable.disabled);
						pokemon1.setMoved(true);
						pokemon2.setMoved(true);
						pokemon1.setChoosed(false);
						pokemon2.setChoosed(false);
						// The route points are copied out of logic here because it is reset just
						// below, before the posted animation runs.
						final int routeI1 = logic.p_i1;
						final int routeJ1 = logic.p_j1;
						final int routeI2 = logic.p_i2;
						final int routeJ2 = logic.p_j2;
						System.out.println(p_index1 + ":" + p_index2);
						System.out.println(routeI1 + ":" + routeJ1 + " --- " + routeI2
								+ ":" + routeJ2);

						// Posting defers the animation to the next frame on the render thread,
						// after this touch handling has finished.
						Gdx.app.postRunnable(new Runnable() {

							public void run() {
								moveToBigBag(p_index1, p_index2, routeI1, routeJ1,
										routeI2, routeJ2);
							}
						});
						isSelectedOne = false;
						logic.reset();
					} else {
						isSelectedOne = false;
						pokemons.get(p_index1).setChoosed(false);
						pokemons.get(p_index2).setChoosed(false);

						if (Attr.IS_SOUND) {
							PMManager.getSound("sound/wrong.mp3").play();
						}
					}
				}
			}
		}
		System.out.println("ROUTECOUNT : " + logic.route_counter);
	}

	@Override
	public void render(float delta) {
		// Draws one frame in layers: background, board (hidden while paused), timer bar and score,
		// then the stage's pieces and buttons, then item counts and effects on top, then any
		// overlay. spriteBatch is ended around stage.draw because the stage draws with its own
		// batch.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		spriteBatch.draw(bgTexture, 0, 0, 800, 480);
		if (!pauseStage.getShow()) {
			spriteBatch.draw(boardTexture, -15, -10, 830, 450);
		}
		spriteBatch.draw(timeRegion0, 207, 425, 386, 60);
		// The filled part of the bar is the full 386 pixels scaled by time left; the cast applies
		// to time before the integer maths, so 70.6 seconds left gives 70 * 386 / 140 = 193
		// pixels.
		timeRegion1.setRegionWidth((int) time * 386 / DEFAULT_TIME);
		spriteBatch.draw(timeRegion1, 207, 425, (int) time * 386
				/ DEFAULT_TIME, 60);

		// render score
		spriteBatch.draw(scoreRegion, 0, 438, 200, 42);
		scoreFont.setScale(0.7f);
		scoreFont.setColor(1, 1, 1, 1);
		scoreFont.draw(spriteBatch, m_score + "", 80, 481);

		spriteBatch.end();
		stage.act();
		stage.draw();
		spriteBatch.begin();
		// render remaining search and sort counts
		scoreFont.setScale(0.5f);
		scoreFont.setColor(1, 0, 0, 1);
		// Each count sits 40 pixels right of its item button from createUI.
		scoreFont.draw(spriteBatch, num_search + "", 643, 460);
		scoreFont.draw(spriteBatch, num_sort + "", 700, 460);
		drawEffect(spriteBatch, delta);
		spriteBatch.end();
		if (pauseStage.getShow()) {
			pauseStage.act();
			pauseStage.draw();
		} else if (winStage.getShow()) {
			winStage.act();
			winStage.drawStage(spriteBatch, m_score, delta);
		} else {
			// The timer and bonus clock run only while neither overlay is up. Running out with
			// pieces left shows the end overlay and the platform popup, and time is held at 0 so
			// the bar width never goes negative.
			time -= delta;
			if (time <= 0f && p_remain > 0) {
				time = 0f;
				winStage.show(m_score);
				game.showPopupView();
			}
			time_bonus += delta;
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		// create camera
		camera = new OrthographicCamera(800f, 480f);
		// Centring an 800 by 480 camera at (400, 240) makes world units match the layout's pixel
		// coordinates, with the origin at the bottom left.
		camera.position.set(400f, 240f, 0);
		spriteBatch = new SpriteBatch();
		stage = new Stage(800f, 480f, true) {
			@Override
			public boolean keyDown(int keyCode) {

				// Volume and menu keys get the default handling; Back pauses the game and asks to
				// exit, where yes goes to the main menu, the neutral choice shares the score and
				// no leaves the pause overlay up.
				if (keyCode == Keys.VOLUME_DOWN) {
				} else if (keyCode == Keys.VOLUME_UP) {
				} else if (keyCode == Keys.MENU) {
				} else if (keyCode == Keys.BACK) {
					pauseStage.show(m_score);
					game.showDialog("Exit", "Do you want to exit?", "yes",
							"no", null, new IRequest() {

								@Override
								public void positive() {
									game.showMainMenu();
								}

								@Override
								public void neutral() {
									game.shareFacebook(m_score);
								}

								@Override
								public void negative() {

								}
							});
				}
				return super.keyDown(keyCode);
			}

		};
		stage.setCamera(camera);
		boardTexture = PMManager.getTexture("mainmenu/board.png");
		bgTexture = PMManager.getTexture("mainmenu/background"
				+ Attr.getRandomNumber(1, 12) + ".png");
		// Stage 1 starts with all 10 maps in the pool, and time_bonus starts above 3 so the first
		// match never counts as quick.
		stage_level = 1;
		pokeAtlas = PMManager.getAtlas("atlas/poke.atlas");
		time_bonus = 4;
		level_index = new ArrayList<Integer>();
		for (int i = 0; i < 10; i++) {
			level_index.add(i);
		}
		// Logic and the map pool must exist before initPokemons, which resets Logic and draws from
		// the pool.
		logic = new Logic();
		initPokemons(pokeAtlas);
		timeRegion0 = new TextureRegion(
				PMManager.createTexture(game, "mainmenu/time0.png"));
		timeRegion1 = new TextureRegion(
				PMManager.createTexture(game, "mainmenu/time1.png"));
		uiAtlas = PMManager.getAtlas("atlas/gui.atlas");
		createUI(uiAtlas);
		createPause(uiAtlas);
		scoreRegion = uiAtlas.findRegion("score");
		scoreFont = PMManager.getFont("font/font_score.fnt");
		scoreFont.setScale(0.7f);

		effects = new ArrayList<Effect>();
		BitmapFont addfont = PMManager.getFont("font/font_add_score.fnt");
		addfont.setScale(0.5f);
		labelStyle = new Label.LabelStyle(addfont, null);
		Gdx.input.setInputProcessor(stage);
		pauseStage = new PauseStage(stage, game);
		pauseStage.setCamera(camera);
		winStage = new WinStage(uiAtlas, scoreFont, game);
		winStage.setCamera(camera);
		comboAtlas = PMManager.getAtlas("atlas/com.atlas");
		// Game music starts 5 seconds after the screen opens, and only if music is on and the game
		// is not paused at that moment.
		stage.addAction(Actions.sequence(Actions.delay(5), new Action() {
			@Override
			public boolean act(float delta) {
				if (Attr.IS_MUSIC && !pauseStage.getShow()) {
					PMManager.getMusic("sound/game.mp3").play();
				}
				return true;
			}
		}));
	}
}
