/*
 * Writes a palette as one Java-serialized SerializedPalette, the format PaletteObjectDecoder
 * reads; encode returns false instead of throwing when the write fails.
 */
package com.mivorio.dev649829.app669539;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteObjectEncoder implements com.bumptech.glide.load.ResourceEncoder {
    /**
     * Wraps source.get() in a SerializedPalette and writes it with Java serialization.
     */
    private static boolean writePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> source, OutputStream target) {
        boolean result = false;
        SerializedPalette sp = new SerializedPalette(source.get());
        try {
            // The object stream is flushed but not closed, so the target stays open for the
            // caller; without the flush, bytes still buffered in the object stream might not reach
            // the target.
            ObjectOutputStream os = new ObjectOutputStream(target);
            os.writeObject(sp);
            os.flush();
            result = true;
        } catch (IOException e) {
        }

        return result;
    }

    @Override
    public final String getId() {
        return PaletteObjectEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object source, OutputStream target) {
        return writePalette((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>) source, target);
    }
}
