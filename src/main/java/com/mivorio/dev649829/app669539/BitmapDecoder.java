package com.mivorio.dev649829.app669539;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a bitmap from a stream, down-sampled so that it fits within the size limits.
 */
public final class BitmapDecoder
{
    /**
     * Both limits fall back to 1024 when zero or negative.
     */
    static int maxHeight;
    static int maxWidth;

    private static int calculateSampleSize(BitmapFactory.Options opts, int width, int height)
    {
        // Raw height and width of image
        final int rawHeight = opts.outHeight;
        final int rawWidth = opts.outWidth;
        int inSampleSize = 1;

        final int maxTargetWidth = maxWidth > 0 ? maxWidth : 1024;
        final int maxTargetHeight = maxHeight > 0 ? maxHeight : 1024;


        if (width > maxTargetWidth)
        {
            width = maxTargetWidth;
        }
        if (height > maxTargetHeight)
        {
            height = maxTargetHeight;
        }

        // Doubles until both divided sides fit. For example, 3000x2000 against 1024x1024 gives 4,
        // which decodes at 750x500.
        while ((rawHeight / inSampleSize) > height || (rawWidth / inSampleSize) > width)
        {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampled(InputStream inputStream)
    {
        // A stream that can't mark, such as a network stream, is buffered so that it can.
        if (!inputStream.markSupported())
        {
            inputStream = new BufferedInputStream(inputStream);
        }
        inputStream.mark(Integer.MAX_VALUE);
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The first pass reads only the bounds and allocates no pixels.
        BitmapFactory.decodeStream(inputStream, null, opts);
        opts.inSampleSize = calculateSampleSize(opts, 1024, 1024);
        opts.inJustDecodeBounds = false;
        try
        {
            // The second pass needs the stream back at its start, where the mark was set.
            inputStream.reset();
        }
        catch (IOException e)
        {}
        return BitmapFactory.decodeStream(inputStream, null, opts);
    }

}
