/*
 * Tests the Glide palette pipeline. PaletteStreamDecoder turns either image bytes or a stored
 * palette into a Palette over the eight lightness-band targets. PaletteEncoder stores a palette,
 * PaletteTarget hands a loaded one to a callback, and a real load checks the bitmap format that
 * Glide is set up to use. Test images are vertical stripes 16 px wide, saved as PNG so their
 * colours stay exact.
 */
package com.mivorio.dev649829.app669539;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
	private static final Target[] TARGETS = { PaletteTargets.FIRST, PaletteTargets.SECOND, PaletteTargets.THIRD, PaletteTargets.FOURTH,
			PaletteTargets.FIFTH, PaletteTargets.SIXTH, PaletteTargets.SEVENTH, PaletteTargets.EIGHTH };
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Stored palettes are told apart by a leading zero byte, and any other input goes on to
	 * StreamBitmapDecoder.
	 */
	private final PaletteStreamDecoder decoder = new PaletteStreamDecoder(new PaletteObjectDecoder(), new StreamBitmapDecoder(app));

	/** PNG bytes of an image striped in the given colours. */
	private static byte[] image(int... colors) {
		Bitmap bitmap = Bitmap.createBitmap(16 * colors.length, 32, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (int i = 0; i < colors.length; i++) {
			canvas.save();
			canvas.clipRect(16 * i, 0, 16 * i + 16, 32);
			canvas.drawColor(colors[i]);
			canvas.restore();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private Palette decode(byte[] bytes) throws IOException {
		return (Palette) decoder.decode(new ByteArrayInputStream(bytes), 100, 100).get();
	}

	/**
	 * Folds colour and population into one number per swatch so that two lists compare on both;
	 * for example, a population of 10 XORs 310 into the RGB.
	 */
	private static List<Integer> swatches(Palette palette) {
		List<Integer> colors = new ArrayList<>();
		for (Palette.Swatch swatch : palette.getSwatches())
			colors.add(swatch.getRgb() ^ swatch.getPopulation() * 31);
		return colors;
	}

	@Test
	public void imageBytesGiveLightnessBands() throws Exception {
		// Each stripe gives one swatch: dark grey in the darkest band, light grey in the lightest,
		// and red at lightness 0.5.
		Palette palette = decode(image(0xFF101010, 0xFFE0E0E0, 0xFFFF0000));
		assertArrayEquals(TARGETS, palette.getTargets().toArray());
		assertEquals(3, palette.getSwatches().size());
		// HSL index 2 is lightness, and 0.125 and 0.875 are the edges of the darkest and the
		// lightest eighth.
		assertTrue(palette.getSwatchForTarget(PaletteTargets.FIRST).getHsl()[2] < 0.125f);
		assertTrue(palette.getSwatchForTarget(PaletteTargets.EIGHTH).getHsl()[2] > 0.875f);
		// No stripe lies between 0.125 and 0.25 in lightness, so the second band gets no swatch.
		assertNull(palette.getSwatchForTarget(PaletteTargets.SECOND));

		// Pure white is filtered out by default, so the palette is made again without filters.
		assertNotNull(decode(image(Color.WHITE)).getSwatchForTarget(PaletteTargets.EIGHTH));
	}

	@Test
	public void storedPaletteReadsBack() throws Exception {
		Palette palette = decode(image(0xFF101010, 0xFF3366CC, 0xFFE0E0E0, 0xFFFF0000));
		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		assertTrue(new PaletteEncoder(new PaletteObjectEncoder()).encode(new SimpleResource<>(palette), stored));
		// The stored form begins with a zero byte, which is how decode knows it is no image.
		assertEquals(0, stored.toByteArray()[0]);

		Palette read = decode(stored.toByteArray());
		// The read-back palette must give the same swatches in the same order and the same swatch
		// for each target.
		assertEquals(swatches(palette), swatches(read));
		assertArrayEquals(TARGETS, read.getTargets().toArray());
		for (Target target : TARGETS)
			assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));

		try {
			// A leading zero with too few bytes after it must fail with the decoder's own message.
			decode(new byte[] { 0, 1, 2, 3 });
			fail("a broken stored palette was read");
		} catch (IOException expected) {
			assertEquals("Cannot read palette", expected.getMessage());
		}
		// Any other first byte is taken for an image.
		try {
			decode(new byte[] { 1, 2, 3 });
			fail("bytes that are no image gave a palette");
		} catch (Exception expected) {
		}
	}

	@Test
	public void targetHandsPaletteToCallback() throws Exception {
		Palette palette = decode(image(0xFF3366CC));
		Palette[] delivered = new Palette[1];
		int[] size = new int[2];
		PaletteTarget target = new PaletteTarget(loaded -> delivered[0] = loaded);
		// Both dimensions come back as SIZE_ORIGINAL, which asks Glide for the source's own size.
		target.getSize((width, height) -> { size[0] = width; size[1] = height; });
		assertArrayEquals(new int[] { com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL }, size);
		target.onResourceReady(palette, null);
		assertSame(palette, delivered[0]);
	}

	@Test
	public void glideAppliesConfiguration() throws Exception {
		ImageView view = new ImageView(app);
		// The photo is loaded from the asset folder as a bitmap through the app's Glide setup,
		// with the size overridden to 40 by 30.
		Glide.with(app).load(Uri.parse("file:///android_asset/" + CommonSteps.FOLDER + "photo1.jpg")).asBitmap().override(40, 30).into(view);
		// Glide's own default decodes a JPEG as RGB_565.
		assertEquals(Bitmap.Config.ARGB_8888, CommonSteps.awaitBitmap(view).getConfig());
	}
}
