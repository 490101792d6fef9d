package com.mivorio.dev649829.app669539;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * What set-as-wallpaper may use on this platform level. There is no fallback screen, so when no
 * app takes the "Set as" chooser the callers set the wallpaper directly.
 */
final class WallpaperCompat {

	/**
	 * The ACTION_ATTACH_DATA chooser needs Gingerbread.
	 */
	static boolean isChooserSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	static boolean hasFallback() {
		return false;
	}

	/**
	 * Opens the system's wallpaper picker.
	 */
	static void showFallback(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
