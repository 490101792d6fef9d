/*
 * Static helpers that start screens and dialogs for an activity. navigateUp finds the caller's
 * place in the class-name list that MivorioActivity supplies, via
 * NavigationUtils.findActivityIndex, and starts the entry before it, so the caller must be a
 * MivorioActivity.
 */
package com.mivorio.dev649829.app669539;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Starts the app's screens and dialogs.
 */
final class IntentLauncher {

	static void launch(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}

	/**
	 * Shows the app's name and version.
	 */
	static boolean showAbout(AppCompatActivity activity) {
		String version = "";
		// If the package lookup fails, the version stays empty and the dialog still shows.
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(activity.getString(R.string.about_version, version))
				.setPositiveButton(android.R.string.ok, null)
				.create()
				.show();
		return true;
	}

	/**
	 * Returns to the activity listed before this one, or reports false for the first one.
	 */
	static boolean navigateUp(AppCompatActivity activity) {
		int index = NavigationUtils.findActivityIndex(activity);
		// Index 0 is the first screen and has nothing before it, so it and any negative index
		// report false.
		if (index <= 0) {
			return false;
		}
		String[] classNames = ((MivorioActivity) activity).getActivityClassNames();
		Intent intent = new Intent();
		// Class names are relative to the package, so the package name and a dot go in front; for
		// example, index 2 starts classNames[1].
		intent.setClassName(activity, activity.getPackageName() + '.' + classNames[index - 1]);
		// CLEAR_TOP closes the screens above an earlier screen already in the task, and finish
		// then drops this one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
		return true;
	}
}
