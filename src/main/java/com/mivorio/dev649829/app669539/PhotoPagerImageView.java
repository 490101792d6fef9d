package com.mivorio.dev649829.app669539;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A viewer page's photo.
 */
public class PhotoPagerImageView extends ImageView {

	public PhotoPagerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the bitmap fitted to the view, dropping any scale type or matrix set before.
	 */
	public final void setImageBitmapReset(Bitmap bitmap) {
		setScaleType(ScaleType.FIT_CENTER);
		setImageBitmap(bitmap);
	}
}
