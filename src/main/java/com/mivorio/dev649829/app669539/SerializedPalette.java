/*
 * Makes a Palette serializable by writing only its swatches and targets, and regenerating the
 * palette from them on read. Targets are not written as objects but as a text key built from their
 * parameters. The static table maps each key back to one of the targets registered at class load,
 * so only targets with matching parameters survive a round trip.
 */
package com.mivorio.dev649829.app669539;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializedPalette implements Serializable {
    /**
     * Replaced by a freshly generated palette when an instance is deserialized.
     */
    android.support.v7.graphics.Palette palette;
    /**
     * Being static, the map is not serialized with the palette. It covers six
     * android.support.v7.graphics.Target constants and the eight PaletteTargets.
     */
    private static final Map<String, android.support.v7.graphics.Target> swatchKeys = new HashMap<>();

    static {
        // The six built-in library targets are registered first, then the eight PaletteTargets.
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);
        swatchKeys.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        swatchKeys.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        swatchKeys.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        swatchKeys.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        swatchKeys.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        swatchKeys.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        swatchKeys.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        swatchKeys.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    public SerializedPalette(android.support.v7.graphics.Palette palette) {
        this.palette = palette;
    }

    /**
     * Joins the exclusive flag and nine weight, lightness and saturation values with underscores,
     * so two targets with identical parameters get the same key, and the one put later in the
     * table replaces the earlier.
     */
    private static String swatchKey(android.support.v7.graphics.Target swatch) {
        StringBuilder sb = new StringBuilder();
        sb.append(swatch.isExclusive());
        sb.append("_").append(swatch.getPopulationWeight());
        sb.append("_").append(swatch.getLightnessWeight());
        sb.append("_").append(swatch.getMinimumLightness());
        sb.append("_").append(swatch.getTargetLightness());
        sb.append("_").append(swatch.getMaximumLightness());
        sb.append("_").append(swatch.getSaturationWeight());
        sb.append("_").append(swatch.getMinimumSaturation());
        sb.append("_").append(swatch.getTargetSaturation());
        sb.append("_").append(swatch.getMaximumSaturation());
        return sb.toString();
    }

    /**
     * A Palette is not Serializable, so this writes its swatches (colour and population) and the
     * key of each of its targets, in order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
        // A count comes before each list so readObject knows how many entries follow; readObject
        // must read the values in exactly this order.
        out.writeInt(swatches.size());
        for (android.support.v7.graphics.Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<android.support.v7.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (android.support.v7.graphics.Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    /**
     * Generating again from the same swatches and the same targets, in the same order, picks the
     * same swatch for each target.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        List<android.support.v7.graphics.Palette.Swatch> swatches = new ArrayList<>();
        // A count of zero or less leaves the list empty.
        for (int i = in.readInt(); i > 0; i--) {
            // rgb is read into a local first, so it is taken before the population, matching the
            // write order.
            int rgb = in.readInt();
            swatches.add(new android.support.v7.graphics.Palette.Swatch(rgb, in.readInt()));
        }
        // clearTargets drops the builder's default targets, so the rebuilt palette has only the
        // stored ones.
        android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(swatches).clearTargets();
        for (int i = in.readInt(); i > 0; i--) {
            // Each key is looked up in the static table, so a target is found only if its
            // parameters match one registered in the static block.
            builder.addTarget(swatchKeys.get(in.readUTF()));
        }
        palette = builder.generate();
    }
}
