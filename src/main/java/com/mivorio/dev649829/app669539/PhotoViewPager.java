package com.mivorio.dev649829.app669539;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * The viewer's pager, which also shows and hides a page's image for PhotoPagerController.
 */
public class PhotoViewPager extends ViewPager {

	/**
	 * The image last shown or hidden through setImageShown. It belongs to one page, so selecting
	 * another page clears it.
	 */
	ImageView toggledImage;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setImageShown(ImageView imageView, boolean shown) {
		imageView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
		toggledImage = imageView;
	}
}
