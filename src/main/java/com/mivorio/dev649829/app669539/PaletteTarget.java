package com.mivorio.dev649829.app669539;

import android.graphics.drawable.Drawable;

/**
 * A Glide target that asks for a load at a fixed size and passes the finished palette to a
 * callback; load start and failure only go through BaseTarget's default handling.
 */
public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {
    private final int width;
    private final int height;

    /**
     * May be null, in which case a loaded palette is dropped.
     */
    PaletteCallback callback;

    public PaletteTarget(PaletteCallback callback) {
        // Integer.MIN_VALUE stands for the original size
        this(callback, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteCallback callback, int size) {
        this(callback, size, size);
    }

    private PaletteTarget(PaletteCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
    }

    @Override
    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {

        // isValidDimensions accepts two positive sizes or the original-size value, so the public
        // constructor's size passes, and any other non-positive size throws here.
        if (!com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor"
                    + " or call override()");
        }
        cb.onSizeReady(width, height);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
        // The resource must be a Palette; any other type fails this cast.
        android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette) resource;
        if (callback != null) {
            callback.onPaletteLoaded(palette);
        }
    }
}
