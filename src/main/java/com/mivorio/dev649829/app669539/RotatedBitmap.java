/*
 * Holds a bitmap, its rotation in degrees, and the width and height of its bounding box once
 * rotated.
 */
package com.mivorio.dev649829.app669539;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class RotatedBitmap
{
    // rotation in deg. positive numbers mean clockwise rotation
    int rotation;
    // the bitmap to rotate
    Bitmap bitmap;

    int width, height, rotatedWidth, rotatedHeight;

    public RotatedBitmap(Bitmap bitmap, int rotation) {
        super();

        // % keeps the sign, so 450 becomes 90 and -90 stays -90.
        this.rotation = rotation % 360;

        setBitmap(bitmap);
    }

    public final int getRotation()
    {
        return rotation % 360;
    }

    public final void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            // With a null bitmap, the previous sizes are kept.
            computeRotatedBounds();
        }
    }

    final void computeRotatedBounds() {
        Matrix matrix = new Matrix();
        matrix.preTranslate(-width / 2, -height / 2);
        matrix.postRotate(rotation);
        matrix.postTranslate(width / 2, width / 2);
        RectF boundsF = new RectF(0, 0, width, height);
        // Only the size of the mapped rectangle is kept, and translations do not change it; e.g.
        // 100x50 at 90 degrees gives 50x100, and at 45 degrees about 106x106.
        matrix.mapRect(boundsF);
        this.rotatedWidth = (int) boundsF.width();
        this.rotatedHeight = (int) boundsF.height();
    }

}
