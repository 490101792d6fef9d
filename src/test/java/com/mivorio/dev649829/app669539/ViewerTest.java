/*
 * Drives the photo viewer under Robolectric, opened at the second photo, and checks its pages,
 * caption toggling, Up and About, and sharing and wallpaper from both the options menu and a
 * photo's context menu. Each test gets a freshly built activity from the method run before it.
 * Pages are reached through the pager adapter's fragment references, so only pages the adapter
 * keeps can be inspected. Waiting for a decoded bitmap, checking a share or wallpaper and reading
 * an asset are shared steps from CommonSteps.
 */
package com.mivorio.dev649829.app669539;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
	private ActivityController<Gallery103784_Content> controller;
	private Gallery103784_Content activity;

	@Before
	public void openAtSecondPhoto() {
		// The index is zero-based: 1 selects the second photo, which the first test confirms
		// through getCurrentItem().
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery103784_Content.class).putExtra("index_position", 1);
		// setup() takes the activity through create, start and resume, so pages exist before any
		// test reads them.
		controller = Robolectric.buildActivity(Gallery103784_Content.class, intent).setup();
		activity = controller.get();
	}

	private View page(int position) {
		Fragment fragment = activity.pagerAdapter.fragmentRefs.get(position).get();
		return fragment.getView();
	}

	private int captionVisibility(int position) {
		return page(position).findViewById(R.id.caption_panel).getVisibility();
	}

	@Test
	public void pagesShowPhotoTitleAndCaption() throws Exception {
		assertEquals(1, activity.pager.getCurrentItem());
		View page = page(1);
		assertEquals("Green", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("A plain green placeholder photo.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
		assertEquals(View.VISIBLE, captionVisibility(1));
		// Green above 100 and red below 80 at one pixel show the green placeholder was decoded
		// rather than left blank.
		int pixel = CommonSteps.awaitBitmap(page.findViewById(R.id.photo)).getPixel(10, 10);
		assertTrue(Color.green(pixel) > 100 && Color.red(pixel) < 80);
		// Ads are off, so the ad loader only hides this container.
		assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());

		activity.pager.setCurrentItem(2);
		assertEquals("Blue", ((TextView) page(2).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void captionsHideAndShowAndSurviveRecreation() {
		// One click hides captions on every live page; a second click shows them again.
		shadowOf(activity).clickMenuItem(R.id.captions);
		// The other live pages hide their captions at once; the page in view slides them out.
		assertEquals(View.GONE, captionVisibility(0));
		assertEquals(View.GONE, captionVisibility(2));
		assertNotNull(page(1).findViewById(R.id.caption_panel).getAnimation());
		// Advancing the main looper one second lets the slide-out animation end, after which the
		// panel is gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, captionVisibility(1));

		// Captions stay hidden after recreation, so the state outlives the activity instance.
		controller.recreate();
		activity = controller.get();
		assertEquals(View.GONE, captionVisibility(1));
		shadowOf(activity).clickMenuItem(R.id.captions);
		for (int i = 0; i < 3; i++)
			assertEquals(View.VISIBLE, captionVisibility(i));
	}

	@Test
	public void upReturnsToGridAndAboutShowsDialog() {
		// Up starts the grid screen and finishes the viewer.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery103784.class.getName(), up.getComponent().getClassName());
		assertTrue(activity.isFinishing());

		shadowOf(activity).clickMenuItem(R.id.about);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void shareSharesPhotoInView() throws Exception {
		shadowOf(activity).clickMenuItem(R.id.share);
		// photo2.jpg is the photo at index 1, the page in view.
		CommonSteps.assertShared(activity, "photo2.jpg");
		activity.onContextItemSelected(CommonSteps.contextItem(page(1).findViewById(R.id.photo), R.string.photo_context_menu_share));
		CommonSteps.assertShared(activity, "photo2.jpg");
	}

	@Test
	public void setAsWallpaperFromMenus() throws Exception {
		CommonSteps.assertWallpaper(activity, () -> shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper), "photo2.jpg");
		activity.pager.setCurrentItem(0);
		// The context menu acts on its own page, so after moving to page 0 the wallpaper copy must
		// hold photo1.jpg's bytes.
		activity.onContextItemSelected(CommonSteps.contextItem(page(0).findViewById(R.id.photo), R.string.photo_context_menu_wallpaper));
		File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Word Art Wallpaper/wallpaper2.jpg");
		assertArrayEquals(CommonSteps.asset("photo1.jpg"), Files.readAllBytes(copy.toPath()));
	}
}
