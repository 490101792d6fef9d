/*
 * Builds a rectangular drawable whose shader fades one colour vertically, from fully transparent
 * at the top to that colour's own alpha at the bottom. The drawable is kept in a small LRU cache
 * under one fixed key. The first call creates it, and later calls return that same instance, so
 * every caller shares one drawable object.
 */
package com.mivorio.dev649829.app669539;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawables {

    private final static LruCache<Integer, Drawable> gradientCache = new LruCache<>(10);

    public static Drawable getGradientDrawable() {

    	int color = 0xE5000000;
        int cacheKey = -1526726204;

        Drawable drawable = gradientCache.get(cacheKey);

        if (drawable == null) {
            // number of colors to use
            int numColors = Math.max(12, 2);
            PaintDrawable paintDrawable = new PaintDrawable();
            paintDrawable.setShape(new RectShape());
            drawable = paintDrawable;
            int[] colors = new int[numColors];
            // seed color
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            int alpha = Color.alpha(color);

            float steps = 1.0f * numColors;

            // With 12 stops, stop i gets (i/11)^3 of the seed alpha of 229: i=0 gives 0, i=6 gives
            // about 0.162 and so alpha 37, and i=11 gives the full 229. Cubing keeps the top
            // nearly clear and darkens sharply near the bottom.
            for (int i = 0; i < numColors; ++i) {
                // generate alpha value
                float a = i * 1.0f / (steps - 1);
                // raise to power
                a = (float) Math.pow(a, 3);
                // clamp to [0...1]
                a = Math.max(0.0f, Math.min(1.0f, a));
                // generate color value
                colors[i] = Color.argb((int) (alpha * a), r, g, b);
            }

            // The factory rebuilds the gradient on each resize, running from (0, 0) to (0,
            // height), so the stops span the current height and width plays no part.
            paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    float x1 = width * 0.0f;
                    float y1 = height * 0.0f;
                    float x2 = width * 0.0f;
                    float y2 = height * 1.0f;
                    return new LinearGradient(x1, y1, x2, y2, colors, null, Shader.TileMode.CLAMP);
                }
            });

            gradientCache.put(cacheKey, drawable);
        }

        return drawable;
    }
}
