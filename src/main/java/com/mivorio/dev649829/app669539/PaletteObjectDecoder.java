package com.mivorio.dev649829.app669539;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a SerializedPalette that PaletteObjectEncoder wrote with Java serialization.
 */
public class PaletteObjectDecoder implements com.bumptech.glide.load.e {
    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readPalette(InputStream source) throws IOException {
        final android.support.v7.d.b p;
        try {
            SerializedPalette sp = (SerializedPalette) new ObjectInputStream(source).readObject();
            p = sp.palette;
            return new c_2<>(p);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return readPalette((InputStream) source);
    }

    @Override
    public final String a() {
        return PaletteObjectDecoder.class.getSimpleName();
    }
}
