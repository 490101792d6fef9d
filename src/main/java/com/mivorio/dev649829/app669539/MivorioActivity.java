package com.mivorio.dev649829.app669539;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of every screen. A screen whose access check fails closes; the rest sets up the screen's
 * layout and action bar and offers the shared options (About, Up) through NavigationUtils.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * Decides whether a screen may open. "none" is the free level; any other requirement is
	 * refused.
	 */
	public static final class AccessHelper {
		public final boolean checkAccess(Activity activity, String requirement) {
			return "none".equals(requirement);
		}
	}

	protected abstract boolean checkAccess();

	protected abstract void setContentLayout();

	/**
	 * True when the action bar shows the Up arrow.
	 */
	protected abstract boolean usesDefaultNavigation();

	/**
	 * The app's activity class names, relative to the package, in navigation order.
	 */
	public abstract String[] getActivityClassNames();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!checkAccess()) {
			finish();
		}
	}

	/**
	 * Sets the screen's content view, then its Up arrow.
	 */
	protected final void initializeLayout() {
		setContentLayout();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(usesDefaultNavigation());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.navigation_menu, menu);
		// Black icons would vanish on the dark action bar.
		for (int i = 0; i < menu.size(); i++) {
			MenuIconTinter.tintMenuItem(menu.getItem(i), Color.WHITE);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return NavigationUtils.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}
}
