package com.mivorio.dev649829.app669539;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An {@link com.bumptech.glide.load.f} that writes a palette to an output stream, prefixed by a magic byte.
 */
public class PaletteEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<android.support.v7.d.b> encoder;

    public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> encoder) {
        this.encoder = encoder;
    }

    /**
     * Write magic byte (0) to output stream to indicate that it's a palette.
     *
     * @param source A palette.
     * @param target An output stream.
     * @return True if everything goes fine.
     */
    private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> source, OutputStream target) {
        boolean result = false;
        try {
            // The leading 0 lets PaletteStreamDecoder tell a stored palette from bitmap data. It
            // must come before the encoder's output.
            target.write(0);
            result = encoder.a(source, target);
        } catch (IOException e) {
        }
        // False when the inner encoder reports failure or when an IOException occurs; the
        // exception is not passed on.
        return result;
    }

    @Override
    public final String a() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object source, OutputStream target) {
        return encodePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>) source, target);
    }
}
