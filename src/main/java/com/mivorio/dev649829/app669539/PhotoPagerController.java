/*
 * Keeps a weak reference to one image view and asks the pager to show or hide it; each request
 * does nothing if the view has been collected, was never set, or there is no pager.
 */
package com.mivorio.dev649829.app669539;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class PhotoPagerController {
    private WeakReference<ImageView> imageViewRef = null;

    PhotoViewPager photoPager = null;

    public PhotoPagerController(PhotoViewPager pager) {
        photoPager = pager;
        // Starts with a reference to null, so imageViewRef is never null after construction.
        setImageView(null);
    }

    private ImageView getImageView() {
        return imageViewRef != null ? imageViewRef.get() : null;
    }

    public final void showImage() {
        final ImageView imageView = getImageView();
        if (imageView != null && photoPager != null) {
            photoPager.setImageShown(imageView, true);
        }
    }

    public final void setImageView(ImageView view) {
        imageViewRef = new WeakReference<>(view);
    }

    public final void hideImage() {
        final ImageView imageView = getImageView();
        if (imageView != null && photoPager != null) {
            photoPager.setImageShown(imageView, false);
        }
    }
}
