/*
 * Keeps app-wide keyboard settings for the life of the process: sound, vibration, first start and
 * theme and background choices are saved in a private SharedPreferences file, while the picture
 * path, user id and init flag live only in memory. onCreate must run before any preference getter
 * or setter, since it creates the preferences and editor; it also starts a background thread that
 * fills in the user id.
 */
package com.soldavio.lightkeyboards.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class Global extends Application {

	/**
	 * Null until onCreate runs; all setters share the one editor and save with apply, so each
	 * write finishes asynchronously.
	 */
	SharedPreferences pref;
	// Editor for Shared preferences
	SharedPreferences.Editor prefEditor;

	Context m_context;

	/**
	 * Null until the background lookup in onCreate stores the advertising id, and still null if
	 * that lookup throws.
	 */
	String supersonic_mUserId;

	/**
	 * Held only in memory, so it is false again after each process restart.
	 */
	boolean sonic_initialized = false;

	public void setSupersonic_mUserId(String id) {
		supersonic_mUserId = id;
	}

	public String getSupersonic_mUserId() {
		return supersonic_mUserId;
	}

	public boolean isSonic_initialized() {
		return sonic_initialized;
	}

	public void setSonic_initialized(boolean sonic_initialized) {
		this.sonic_initialized = sonic_initialized;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// initializing the shared preferences
		pref = getSharedPreferences("MyAwesomeSharedPreferences", MODE_PRIVATE);
		prefEditor = pref.edit();

		m_context = getApplicationContext();

		// the advertising id lookup must not run on the main thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(m_context);
					supersonic_mUserId = idInfo.getId();

				} catch (Exception e) {
					// A failed lookup is only logged and the id keeps its previous value.
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Not saved to preferences, so it starts empty on each process start.
	 */
	private String selected_picture_path = "";

	public String getSelectedPicturePath() {
		return selected_picture_path;
	}

	public void setSelectedPicturePath(String path) {
		selected_picture_path = path;
	}

	public void setIsFirstTimeStart(boolean isFirstTime) {
		prefEditor.putBoolean("firsttimestart", isFirstTime);
		prefEditor.apply();
	}

	public boolean isFirstTimeStart() {
		// Returns true until false has been stored through setIsFirstTimeStart.
		return pref.getBoolean("firsttimestart", true);
	}

	public boolean isSoundOn() {
		return pref.getBoolean("MySound", true);

	}

	public void setIsSoundOn(boolean on) {
		prefEditor.putBoolean("MySound", on);
		prefEditor.apply();
	}

	public boolean isVibrationOn() {
		return pref.getBoolean("MyVibration", true);

	}

	public void setIsVibrationOn(boolean on) {
		prefEditor.putBoolean("MyVibration", on);
		prefEditor.apply();
	}

	public void setThemeId(int id) {
		prefEditor.putInt("themesid", id);
		// Any id other than 1000 clears the custom-theme state: the flag goes false, and the
		// background type and button shape get the same 42 and -100 that their getters return by
		// default. Id 1000 leaves those keys unchanged, and one apply saves everything.
		if (id != 1000) {
			prefEditor.putBoolean("booleaniscustom", false);
			prefEditor.putInt("backgroudnttype", 42);
			prefEditor.putInt("customethemeskayshape", -100);
		}
		prefEditor.apply();
	}

	public int getThemeId() {

		return pref.getInt("themesid", 0);
	}

	public void setIsCustomTheme(boolean isCustom) {
		prefEditor.putBoolean("booleaniscustom", isCustom);
		prefEditor.apply();
	}

	public boolean isCustomTheme() {
		// default false
		return pref.getBoolean("booleaniscustom", false);
	}

	public int getCustomBackgroundType() {
		// default 42
		return pref.getInt("backgroudnttype", 42);
	}

	public void setCustomThemesBackgroundFromList(int id) {
		prefEditor.putInt("customethemesbackgroundfromlist", id);
		// Each background setter also stores its source in backgroudnttype, as 1 for list, 2 for
		// file path and 3 for color, so getCustomBackgroundType returns the source set last.
		prefEditor.putInt("backgroudnttype", 1);
		prefEditor.apply();
	}

	public int getCustomeThemesBackgroundFromList() {
		return pref.getInt("customethemesbackgroundfromlist", 0);
	}

	public void setCustomThemesBackgroundFromFilePath(String path) {
		prefEditor.putString("customethemesbackgroundfromegallery", path);
		prefEditor.putInt("backgroudnttype", 2);
		prefEditor.apply();
	}

	public String getCustomThemesBackgroundFromFilePath() {
		return pref.getString("customethemesbackgroundfromegallery", "");
	}

	public void setCustomThemesBackgroundFromColor(int color) {
		prefEditor.putInt("custombackgroundfromcolor", color);
		prefEditor.putInt("backgroudnttype", 3);
		prefEditor.apply();
	}

	public int getCustomThemesBackgroundFromColor() {
		return pref.getInt("custombackgroundfromcolor", 0);

	}

	public void setCustomButtonShape(int id) {
		// Changes neither the background type nor the custom flag.
		prefEditor.putInt("customethemeskayshape", id);
		prefEditor.apply();

	}

	public int getSelectedCustomButtonShape() {
		// -100 if not set

		return pref.getInt("customethemeskayshape", -100);
	}

}
