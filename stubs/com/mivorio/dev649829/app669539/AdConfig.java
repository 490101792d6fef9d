package com.mivorio.dev649829.app669539;

/**
 * Stand-in for the ad service's configuration: where on a screen an ad would go.
 */
final class AdConfig {

	enum Placement {
		CONTENT
	}
}
