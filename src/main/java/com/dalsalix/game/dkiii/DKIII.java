/*
 * Sets up the game MIDlet and its exit path. The constructor sets environment flags and the frame
 * rate. onInit loads music, game data, resources and save records, then shows the splash scene.
 * createPauseScreen supplies MainMenuScreen. onStart stores a game-center URL and requests exit;
 * onDestroy later opens that URL, so onStart must run before onDestroy for anything to open.
 */
package com.dalsalix.game.dkiii;

import javax.microedition.io.ConnectionNotFoundException;

import unnamed.Environment;
import unnamed.GameData;
import unnamed.GameMidlet;
import unnamed.InputListener;
import unnamed.MusicManager;
import unnamed.ResourceManager;
import unnamed.SaveData;
import unnamed.SplashScene;
import unnamed.UiResources;

public class DKIII extends GameMidlet {
	private static final String[] menuItems = {
		"继续游戏",
		"更多游戏",
		"返回主菜单"
	};
	private String gameCenterUrl;

	public DKIII() {
		Environment.skipRuntimeCheck = true;
		Environment.skipMemoryCheck = true;
		Environment.skipSignCheck = false;
		initAssets();
		setFps(16);
	}

	public final void onInit() {
		try {
			MusicManager.setPlaylist(new String[] {
				"/mid/TITLE.mid",
				"/mid/world.mid",
				"/mid/town.mid",
				"/mid/gd.mid",
				"/mid/sl.mid",
				"/mid/dx.mid",
				"/mid/ys.mid",
				"/mid/ry_bl.mid",
				"/mid/sd_xd.mid"
			});
			// Game data is loaded and then initialised before the resource loaders run; any
			// exception stops the rest of setup, including the splash screen, and is only printed.
			GameData.data.load("/res/access.dat");
			GameData.data.init();
			ResourceManager.loadTileData();
			ResourceManager.loadAnimationData();
			ResourceManager.loadStageData();
			ResourceManager.loadInterludeData();
			UiResources.loadImages();
			SaveData.initAll();
			SaveData.loadHero();
			// A depot or pay record that fails to load is written fresh, so later runs find one.
			if (!SaveData.loadDepot()) {
				SaveData.saveDepot();
			}
			
			if (!SaveData.loadPay()) {
				SaveData.savePay();
			}
			
			switchScreen(new SplashScene());
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only code -6 is treated as the left soft key, and isRightSoftKey likewise accepts only -7.
	 */
	public final boolean isLeftSoftKey(final int keyCode) {
		switch (keyCode) {
			case -6:
				return true;
			default:
				return false;
		}
	}

	public final boolean isRightSoftKey(final int keyCode) {
		switch (keyCode) {
			case -7:
				return true;
			default:
				return false;
		}
	}
	
	// Pointer coordinates are shifted down by 24 pixels before being handled.
	public final void onPointerPressed(final int x, final int y) {
		super.onPointerPressed(x, y + 24);
	}
	
	public final void onPointerReleased(final int x, final int y) {
		super.onPointerReleased(x, y + 24);
	}
	
	public final void onPointerDragged(final int x, final int y) {
		super.onPointerDragged(x, y + 24);
	}
	
	protected final InputListener createPauseScreen() {
		return new MainMenuScreen(this, 0, 0, getScreenWidth(), getScreenHeight());
	}
	
	/**
	 * Opens the URL stored by onStart; if onStart never ran, gameCenterUrl is null and nothing is
	 * opened.
	 */
	public final void onDestroy() {
		if(gameCenterUrl != null) {
			try {
				platformRequest(gameCenterUrl);
			} catch (final ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	public final void onStart() {
		// The application property wins; the built-in fallback is used only when that property is
		// absent.
		String url = getAppProperty("GameCenterUrl");
		if(url == null)
			url = "http://g.10086.cn/gamecms/go/jpgd?cpId=YOUR_CP_ID&contentID=YOUR_CONTENT_ID";
		gameCenterUrl = url;
		requestExit();
	}

	static String[] getMenuItems() {
		return menuItems;
	}
}
