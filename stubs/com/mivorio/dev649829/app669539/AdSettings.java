package com.mivorio.dev649829.app669539;

/**
 * Stand-in for the ad service's settings: ads are off.
 */
final class AdSettings {

	static boolean isEnabled() {
		return false;
	}
}
