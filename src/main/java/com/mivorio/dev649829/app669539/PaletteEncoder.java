package com.mivorio.dev649829.app669539;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An {@link com.bumptech.glide.load.ResourceEncoder} that writes a palette to an output stream, prefixed by a magic byte.
 */
public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {
    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder;

    public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder) {
        this.encoder = encoder;
    }

    /**
     * Write magic byte (0) to output stream to indicate that it's a palette.
     *
     * @param source A palette.
     * @param target An output stream.
     * @return True if everything goes fine.
     */
    private boolean encodePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> source, OutputStream target) {
        boolean result = false;
        try {
            // The leading 0 lets PaletteStreamDecoder tell a stored palette from bitmap data. It
            // must come before the encoder's output.
            target.write(0);
            result = encoder.encode(source, target);
        } catch (IOException e) {
        }
        // False when the inner encoder reports failure or when an IOException occurs; the
        // exception is not passed on.
        return result;
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object source, OutputStream target) {
        return encodePalette((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>) source, target);
    }
}
