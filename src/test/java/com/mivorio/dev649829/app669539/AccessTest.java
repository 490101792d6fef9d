/*
 * Checks that MivorioActivity closes any screen whose access check fails. The free level "none"
 * passes, the launcher screen stays open, and a screen asking for "premium" is already finishing
 * once setup is done.
 */
package com.mivorio.dev649829.app669539;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessTest {
	/** A screen that asks for more than the free level. */
	public static class LockedScreen extends MivorioActivity {
		@Override
		protected boolean checkAccess() {
			// Every requirement except "none" is refused, so onCreate calls finish.
			return new AccessHelper().checkAccess(this, "premium");
		}

		@Override
		protected void setContentLayout() {
			setContentView(new View(this));
		}

		@Override
		protected boolean usesDefaultNavigation() {
			return false;
		}

		@Override
		public String[] getActivityClassNames() {
			return new String[0];
		}
	}

	@Test
	public void onlyTheFreeLevelOpens() {
		// The helper reads only the requirement, so a null activity serves here.
		assertTrue(new MivorioActivity.AccessHelper().checkAccess(null, "none"));
		assertFalse(Robolectric.buildActivity(Gallery103784.class).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(LockedScreen.class).setup().get().isFinishing());
	}
}
