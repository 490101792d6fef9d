/*
 * Delivers a loaded bitmap to a pager image view only while that view is still reachable and still
 * tagged with the expected key, compared ignoring case. The soft reference lets the view be
 * collected while a load is pending.
 */
package com.mivorio.dev649829.app669539;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.SoftReference;

public final class PhotoPagerLoadCallback implements BitmapCache.LoadCallback
{
    private final SoftReference<PhotoPagerImageView> imageViewRef;

    private final String expectedTag;

    public PhotoPagerLoadCallback(PhotoPagerImageView imageView, String expectedTag)
    {
        this.imageViewRef = new SoftReference<>(imageView);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onLoaded(BitmapDrawable drawable)
    {
        PhotoPagerImageView imageView = imageViewRef.get();

        if (imageView != null) {
            // only set the image view drawable if the tag matches
            Object tag = imageView.getTag();
            if (tag instanceof String) {
                if (((String) tag).equalsIgnoreCase(expectedTag)) {
                    imageView.setImageBitmapReset(drawable.getBitmap());
                    // Clearing the tag stops a later delivery for the same key from replacing the
                    // image.
                    imageView.setTag(null);
                }
            }
        }
    }
}
