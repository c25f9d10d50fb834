/*
 * Loads and hands out the game's textures, atlases, fonts, music and sounds through two libGDX
 * AssetManagers, one for images and fonts and one for audio. load creates both managers and queues
 * every path. After that, update must be called repeatedly until it returns true, because the
 * getters read from the managers and fail for an asset that has not finished loading. The getters
 * reapply linear filtering, or looping for music, on every call.
 */
package ten.goi.moi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class PMManager
{
	/**
	 * Holds images, atlases and fonts; it is null until load runs, so no getter may be called
	 * before load.
	 */
	public static AssetManager asset;
	public static AssetManager assetSound;

	/**
	 * Builds a texture straight from an internal file without going through either manager, so the
	 * caller owns it and must dispose it.
	 */
	public static Texture createTexture(PikachuMini game, String file)
	{
		Texture texture = new Texture(Gdx.files.internal(file));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return texture;
	}

	public static TextureAtlas getAtlas(String resName)
	{
		return asset.get(resName, TextureAtlas.class);
	}

	public static BitmapFont getFont(String res)
	{
		BitmapFont font = asset.get(res, BitmapFont.class);
		Texture t = font.getRegion().getTexture();
		t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return font;
	}

	public static Music getMusic(String res)
	{
		Music music = assetSound.get(res, Music.class);
		// The manager returns the same loaded Music instance on every call, so play, pause and
		// stop from different classes all act on one track.
		music.setLooping(true);
		return music;
	}

	public static Sound getSound(String res)
	{
		return assetSound.get(res, Sound.class);
	}

	public static Texture getTexture(String res)
	{
		Texture texture = asset.get(res, Texture.class);
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return texture;
	}

	public static void load(PikachuMini game)
	{
		asset = new AssetManager();
		assetSound = new AssetManager();
		loadTextures();
		loadSounds();
	}

	public static void loadSounds()
	{
		assetSound.load("sound/main_menu.mp3", Music.class);
		assetSound.load("sound/game.mp3", Music.class);
		assetSound.load("sound/sort.mp3", Sound.class);
		assetSound.load("sound/search.ogg", Sound.class);
		assetSound.load("sound/bum.mp3", Sound.class);
		assetSound.load("sound/select.ogg", Sound.class);
		assetSound.load("sound/click.ogg", Sound.class);
		assetSound.load("sound/wrong.mp3", Sound.class);
		assetSound.load("sound/win.mp3", Sound.class);
		assetSound.load("sound/sleep.mp3", Sound.class);
	}

	public static void loadTextures()
	{
		asset.load("mainmenu/menu.jpg", Texture.class);
		asset.load("mainmenu/1.png", Texture.class);
		asset.load("mainmenu/2.png", Texture.class);
		// Queues background1.png through background12.png.
		for (int i = 1; i <= 12; i++)
		{
			String res = "mainmenu/background" + i + ".png";
			asset.load(res, Texture.class);
		}
		asset.load("mainmenu/pause.png", Texture.class);
		asset.load("mainmenu/win.png", Texture.class);
		asset.load("mainmenu/board.png", Texture.class);
		
		asset.load("atlas/poke.atlas", TextureAtlas.class);
		asset.load("atlas/gui.atlas", TextureAtlas.class);
		asset.load("atlas/pika.atlas", TextureAtlas.class);
		asset.load("atlas/com.atlas", TextureAtlas.class);

		asset.load("font/font_score.fnt", BitmapFont.class);
		asset.load("font/font_add_score.fnt", BitmapFont.class);
	}

	public static boolean update()
	{
		// Because && short-circuits, the audio manager only gets update calls once the image
		// manager has finished, so sounds load after all images.
		return asset.update() && assetSound.update();
	}
}
