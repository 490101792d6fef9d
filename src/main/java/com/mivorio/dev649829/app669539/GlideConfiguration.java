package com.mivorio.dev649829.app669539;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Allows the application to custom configure the default Glide instances.
 */
public class GlideConfiguration implements GlideModule {

	/**
	 * Runs while Glide builds its default instance, so every load uses ARGB_8888, at 4 bytes per
	 * pixel.
	 */
	@Override
	public final void applyOptions(Context context, final GlideBuilder builder) {
	    // Decode bitmaps in ARGB_8888 format.
	    builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public final void registerComponents(Context context, Glide glide) {
	}

}
