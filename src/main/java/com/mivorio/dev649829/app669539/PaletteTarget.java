package com.mivorio.dev649829.app669539;

import android.graphics.drawable.Drawable;

/**
 * Target that hands a loaded palette to a PaletteCallback instead of displaying it.
 */
public final class PaletteTarget extends com.bumptech.glide.f.b.a {
    private final int width;
    private final int height;

    /**
     * Package-visible; when it is null, the loaded palette is dropped.
     */
    PaletteCallback callback;

    public PaletteTarget(PaletteCallback callback) {
        // Integer.MIN_VALUE stands for the original size
        this(callback, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteCallback callback, int size) {
        // One value is used for both width and height.
        this(callback, size, size);
    }

    private PaletteTarget(PaletteCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void a(Drawable drawable) {
        super.a(drawable);
    }

    @Override
    public final void a(com.bumptech.glide.f.b.g cb) {

        // The public constructor only ever stores Integer.MIN_VALUE for both sides. Any pair
        // rejected here throws instead of reaching cb.
        if (!com.bumptech.glide.h.h.a(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor"
                    + " or call override()");
        }
        cb.a(width, height);
    }

    @Override
    public final void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public final void a(Object resource, com.bumptech.glide.f.a.c transition) {
        // A resource of another type throws ClassCastException.
        android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        if (callback != null) {
            callback.onPaletteLoaded(palette);
        }
    }
}
