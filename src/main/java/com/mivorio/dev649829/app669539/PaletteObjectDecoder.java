/*
 * Reads back a palette written by PaletteObjectEncoder: one Java-serialized SerializedPalette,
 * whose own readObject rebuilds the palette, wrapped in a SimpleResource.
 */
package com.mivorio.dev649829.app669539;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteObjectDecoder implements com.bumptech.glide.load.ResourceDecoder {
    private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> readPalette(InputStream source) throws IOException {
        try {
            SerializedPalette sp = (SerializedPalette) new ObjectInputStream(source).readObject();
            return new SimpleResource<>(sp.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        return readPalette((InputStream) source);
    }

    @Override
    public final String getId() {
        return PaletteObjectDecoder.class.getSimpleName();
    }
}
