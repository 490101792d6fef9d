package com.mivorio.dev649829.app669539;

import android.content.Context;

/**
 * The id of the source this build was made from, a setting in res/values/config.xml.
 */
final class SourceIdProvider {

	static int getSourceId(Context context) {
		return context.getResources().getInteger(R.integer.source_id);
	}
}
