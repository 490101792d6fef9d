/*
 * Turns a stream into a palette by peeking at its first byte. A zero byte marks a stored palette,
 * which is handed to paletteDecoder after the marker. Anything else is decoded as an image by
 * bitmapDecoder, and the bitmap is analysed against the eight PaletteTargets. The peek needs mark
 * and reset, so the stream is buffered when it lacks them.
 */
package com.mivorio.dev649829.app669539;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link com.bumptech.glide.load.ResourceDecoder} that decodes a palette from an input stream, either by
 * generating it from a bitmap or by reading a stored palette.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.ResourceDecoder {
    /**
     * Reads the stored-palette form; it receives the stream positioned just past the zero marker.
     */
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder;
    /**
     * Decodes image bytes; its bitmap is recycled as soon as the palette has been generated.
     */
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder, com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decodePalette(InputStream source, int width, int height) throws IOException {

        com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> paletteResource;

        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A one-byte read limit is enough, since only the first byte is inspected before reset.
        source.mark(1);
        // read returns -1 on an empty stream, so an empty stream also takes the bitmap path; e.g.
        // a first byte of 0x00 selects the stored palette, and 0x01 selects the image.
        boolean isBitmap = source.read() != 0;
        source.reset();
        if (isBitmap) {
            com.bumptech.glide.load.engine.Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);

            try {
                android.support.v7.graphics.Palette palette = new android.support.v7.graphics.Palette.Builder(bitmapResource.get()).clearTargets().addTarget(PaletteTargets.FIRST).addTarget(PaletteTargets.SECOND)
                        .addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.FOURTH).addTarget(PaletteTargets.FIFTH)
                        .addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH).generate();
                if (palette.getSwatches().isEmpty()) {
                    // none found: clear the builder's filters and generate again
                    android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(bitmapResource.get()).clearTargets().addTarget(PaletteTargets.FIRST).addTarget(PaletteTargets.SECOND)
                            .addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.FOURTH).addTarget(PaletteTargets.FIFTH)
                            .addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH);
                    builder.clearFilters();
                    palette = builder.generate();
                }
                paletteResource = new SimpleResource<>(palette);
            } finally {
                // Recycled in finally, so the bitmap is released whether palette generation
                // succeeds or throws.
                bitmapResource.recycle();
            }
        } else {
            // The marker byte is read again here, this time consumed, so paletteDecoder starts at
            // the first byte after it.
            if (source.read() == 0) {
                paletteResource = paletteDecoder.decode(source, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }
        return paletteResource;
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream) source, width, height);
    }

    @Override
    public final String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
