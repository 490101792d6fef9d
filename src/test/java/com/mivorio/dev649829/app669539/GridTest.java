/*
 * Robolectric tests of the launcher's thumbnail grid, run with native graphics so decoded pixels
 * are real. Each test starts the launcher activity that the manifest names. The tests check the
 * grid's layout and one thumbnail's loaded photo, a tap that opens the viewer at that photo, and
 * the long-press share and wallpaper actions through CommonSteps.
 */
package com.mivorio.dev649829.app669539;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridTest {
	private Gallery103784 activity;
	private RecyclerView recycler;

	@Before
	public void startLauncher() throws Exception {
		activity = (Gallery103784) CommonSteps.startLauncher();
		recycler = activity.findViewById(R.id.recycler);
	}

	@Test
	public void startShowsThumbnailGrid() throws Exception {
		assertFalse(activity.isFinishing());
		// The adapter holds three photos, and the share and wallpaper tests use the second and the
		// third.
		assertEquals(3, recycler.getAdapter().getItemCount());
		// 320 px wide: thumbnails start at 106 px, 320 / 106 gives 3 columns, rounded up to 4.
		assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		assertEquals(2, recycler.getPaddingLeft());
		assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());

		ImageView thumbnail = recycler.getChildAt(2).findViewById(R.id.thumbnail);
		assertEquals(80, thumbnail.getLayoutParams().width);
		// awaitBitmap runs the main looper until the background decode arrives; pixel (10, 10) of
		// the third photo must be strongly blue and only faintly red.
		int pixel = CommonSteps.awaitBitmap(thumbnail).getPixel(10, 10);
		assertTrue(Color.blue(pixel) > 150 && Color.red(pixel) < 60);
		// The tag is cleared once the expected photo is set, so null means no load is still
		// waiting for this view.
		assertNull(thumbnail.getTag());
	}

	@Test
	public void tapOpensViewerAtPhoto() {
		recycler.getChildAt(1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery103784_Content.class.getName(), intent.getComponent().getClassName());
		// The index extra carries the tapped child's position, here 1.
		assertEquals(1, intent.getIntExtra("index_position", -1));
	}

	@Test
	public void longPressSharesPhoto() throws Exception {
		activity.onContextItemSelected(CommonSteps.contextItem(recycler.getChildAt(1), R.string.photo_context_menu_share));
		CommonSteps.assertShared(activity, "photo2.jpg");
	}

	@Test
	public void longPressSetsWallpaper() throws Exception {
		View entry = recycler.getChildAt(2);
		// The lambda looks up the context item afresh on both runs that assertWallpaper makes.
		CommonSteps.assertWallpaper(activity, () -> activity.onContextItemSelected(CommonSteps.contextItem(entry, R.string.photo_context_menu_wallpaper)), "photo3.jpg");
	}
}
