package com.mivorio.dev649829.app669539;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Steps and checks that the grid and the viewer share: loading a photo, and the share and
 * set-as-wallpaper actions.
 */
final class CommonSteps {
	static final String FOLDER = "Gallery103784/gallery_669539_649829_103784/";
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/** Starts the launcher activity that the manifest names, as Android would. */
	static Activity startLauncher() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, launch).setup().get();
	}

	/** Runs the main looper until the background decode has put a bitmap into the view. */
	static Bitmap awaitBitmap(ImageView view) throws InterruptedException {
		for (int i = 0; i < 250 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** The item titled title in the context menu that a long press on view opens. */
	static MenuItem contextItem(View view, int title) {
		ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
		view.createContextMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().equals(view.getContext().getString(title)))
				return menu.getItem(i);
		}
		throw new AssertionError("no item " + view.getContext().getString(title));
	}

	static byte[] asset(String photo) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(FOLDER + photo)) {
			return in.readAllBytes();
		}
	}

	/** The activity started a chooser whose ACTION_SEND streams photo's provider URI. */
	static void assertShared(Activity activity, String photo) throws Exception {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.mivorio.dev649829.app669539.provider.FileAssetProvider/" + FOLDER + photo, uri.toString());
		// Another app reads the URI.
		ContentResolver resolver = activity.getContentResolver();
		assertEquals("image/jpeg", resolver.getType(uri));
		try (InputStream in = resolver.openInputStream(uri)) {
			assertArrayEquals(asset(photo), in.readAllBytes());
		}
	}

	/**
	 * Set as wallpaper, each time through setAsWallpaper: refused first, then granted from the
	 * rationale's request; then again with no app for the "Set as" chooser.
	 */
	static void assertWallpaper(Activity activity, Runnable setAsWallpaper, String photo) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(MediaIndex.class, "media");
		shadowOf(app).denyPermissions(WRITE);
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		setAsWallpaper.run();
		AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(rationale.isShowing());
		rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		shadowOf(activity).getNextStartedActivity(); // the permission prompt

		shadowOf(app).grantPermissions(WRITE);
		activity.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_GRANTED });
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Word Art Wallpaper");
		assertArrayEquals(asset(photo), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Uri.parse(attach.getData().toString().replaceAll("/\\d+$", "")));

		// No app takes the chooser: the wallpaper is set directly, and its change is announced.
		shadowOf(app).checkActivities(true);
		setAsWallpaper.run();
		assertTrue(new File(folder, "wallpaper1.jpg").exists());
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertNotNull(wallpaper);
		assertNull(ShadowToast.getLatestToast());
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		// A change made elsewhere stays silent.
		ShadowToast.reset();
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
	}

	/**
	 * The platform's media index as Android 11 and later keep it: a file written into shared
	 * storage is found by its path at once. Robolectric's own fake indexes no such file.
	 */
	public static final class MediaIndex extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (new File(args[0]).exists())
				cursor.addRow(new Object[] { new File(args[0]).getName().length() });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
