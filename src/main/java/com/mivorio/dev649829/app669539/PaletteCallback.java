/*
 * Receives the palette that PaletteTarget hands over once a load completes.
 */
package com.mivorio.dev649829.app669539;

public interface PaletteCallback {
    public void onPaletteLoaded(android.support.v7.graphics.Palette palette);
}
