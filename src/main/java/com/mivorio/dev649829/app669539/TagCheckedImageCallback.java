/*
 * Sets a loaded drawable on an image view only while the view is still reachable through a soft
 * reference and still carries a String tag equal, ignoring case, to the expected one.
 */
package com.mivorio.dev649829.app669539;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class TagCheckedImageCallback implements BitmapCache.LoadCallback
{
    private final SoftReference<ImageView> imageViewRef;

    private final String expectedTag;

    public TagCheckedImageCallback(ImageView imageView, String expectedTag)
    {
        super();
        this.imageViewRef = new SoftReference<>(imageView);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onLoaded(BitmapDrawable drawable)
    {
        ImageView imageView = imageViewRef.get();

        if (imageView != null)
        {
            // only set the image view drawable if the tag matches
            Object tag = imageView.getTag();
            if (tag instanceof String)
            {
                if (((String) tag).equalsIgnoreCase(expectedTag))
                {
                    imageView.setImageDrawable(drawable);
                    // Clearing the tag makes any later result for the same tag find no String, so
                    // it is skipped.
                    imageView.setTag(null);
                }
            }
        }
    }
}
