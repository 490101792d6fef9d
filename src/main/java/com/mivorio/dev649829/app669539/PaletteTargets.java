package com.mivorio.dev649829.app669539;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets, one for each eighth of the lightness range from dark (FIRST) to light
 * (EIGHTH), open to any saturation. They are not exclusive, so one swatch may serve several.
 */
final class PaletteTargets {

	static final Target FIRST = lightnessBand(0);
	static final Target SECOND = lightnessBand(1);
	static final Target THIRD = lightnessBand(2);
	static final Target FOURTH = lightnessBand(3);
	static final Target FIFTH = lightnessBand(4);
	static final Target SIXTH = lightnessBand(5);
	static final Target SEVENTH = lightnessBand(6);
	static final Target EIGHTH = lightnessBand(7);

	/**
	 * The weights add up to exactly 1, so the palette's weight normalising leaves them, and the
	 * keys that SerializedPalette makes of them, unchanged.
	 */
	private static Target lightnessBand(int band) {
		return new Target.Builder()
				.setMinimumLightness(band / 8f)
				.setTargetLightness((band + 0.5f) / 8f)
				.setMaximumLightness((band + 1) / 8f)
				.setMinimumSaturation(0f)
				.setTargetSaturation(0.5f)
				.setMaximumSaturation(1f)
				.setSaturationWeight(0.25f)
				.setLightnessWeight(0.5f)
				.setPopulationWeight(0.25f)
				.setExclusive(false)
				.build();
	}
}
