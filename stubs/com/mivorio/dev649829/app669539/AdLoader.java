package com.mivorio.dev649829.app669539;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here. Ads are off, so a screen's ad container
 * is hidden and nothing is loaded.
 */
final class AdLoader {

	static void load(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
		adLayout.setVisibility(View.GONE);
	}
}
