/*
 * Unit tests of small view and bitmap helpers, run with native graphics so drawn and decoded
 * pixels are real. They cover a tint attribute applied by TintableImageView, the sides
 * RotatedBitmap reports at right angles, and PhotoPagerController showing and hiding an image
 * through PhotoViewPager. They also check that BitmapDecoder samples down a large JPEG read from
 * two kinds of stream.
 */
package com.mivorio.dev649829.app669539;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	/** The colour a white image shows through a TintableImageView given this tint attribute. */
	private int tinted(String tint) {
		// The attribute set carries only tintColor, given either as a literal colour or as a
		// resource reference. A white drawable is drawn at 4 by 4 px, and the centre pixel must
		// equal the tint.
		TintableImageView view = new TintableImageView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.tintColor, tint).build());
		view.setImageDrawable(new ColorDrawable(Color.WHITE));
		view.layout(0, 0, 4, 4);
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(2, 2);
	}

	@Test
	public void tintableImageViewTintsFromAttribute() {
		assertEquals(0xFF00FF00, tinted("#FF00FF00"));
		assertEquals(activity.getColor(android.R.color.holo_red_dark), tinted("@android:color/holo_red_dark"));
	}

	@Test
	public void rotatedBitmapSwapsSidesAtRightAngles() {
		// 450 degrees reduces to 90, a right angle, so a bitmap 200 wide and 100 high reports 100
		// wide and 200 high.
		RotatedBitmap rotated = new RotatedBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 450);
		assertEquals(90, rotated.getRotation());
		assertEquals(100, rotated.rotatedWidth);
		assertEquals(200, rotated.rotatedHeight);
		// Clearing the bitmap keeps the sides last worked out.
		rotated.setBitmap(null);
		assertEquals(100, rotated.rotatedWidth);
	}

	@Test
	public void controllerShowsAndHidesImageThroughPager() {
		PhotoPagerController controller = new PhotoPagerController(new PhotoViewPager(activity, null));
		ImageView image = new ImageView(activity);
		// Before any image is set, hideImage must not fail, and the view not yet handed over stays
		// visible.
		controller.hideImage();
		assertEquals(View.VISIBLE, image.getVisibility());
		controller.setImageView(image);
		controller.hideImage();
		assertEquals(View.INVISIBLE, image.getVisibility());
		controller.showImage();
		assertEquals(View.VISIBLE, image.getVisibility());
	}

	@Test
	public void bitmapDecoderSamplesLargeImageDown() throws Exception {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
		// A file stream can't mark or reset, as a network stream can't.
		File file = File.createTempFile("photo", ".jpg");
		Files.write(file.toPath(), jpeg.toByteArray());
		// Both streams must give the same result: 3000 by 2000 sampled down by 4 gives 750 by 500.
		for (InputStream in : new InputStream[] { new ByteArrayInputStream(jpeg.toByteArray()), new FileInputStream(file) }) {
			Bitmap decoded = BitmapDecoder.decodeSampled(in);
			assertEquals(750, decoded.getWidth());
			assertEquals(500, decoded.getHeight());
		}
	}
}
