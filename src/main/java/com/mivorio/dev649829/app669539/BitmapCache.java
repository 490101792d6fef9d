package com.mivorio.dev649829.app669539;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Drawables of the app's asset photos, shared by every screen. A photo not cached yet is decoded
 * in the background and handed to the caller's LoadCallback on the main thread.
 */
public final class BitmapCache {

	public interface LoadCallback {
		void onLoaded(BitmapDrawable drawable);
	}

	private static BitmapCache instance;

	private final Resources resources;
	private final AssetManager assets;
	private final LruCache<String, BitmapDrawable> drawables;
	private final Executor decoder = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private BitmapCache(Context context) {
		resources = context.getResources();
		assets = context.getAssets();
		// An eighth of the heap, counted in kilobytes.
		drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
			@Override
			protected int sizeOf(String path, BitmapDrawable drawable) {
				return drawable.getBitmap().getByteCount() / 1024;
			}
		};
	}

	public static synchronized BitmapCache getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapCache(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the cached drawable of the asset at path, or null after starting its load. A photo
	 * that cannot be read is not delivered.
	 */
	public BitmapDrawable getDrawable(final String path, final LoadCallback callback) {
		BitmapDrawable cached = drawables.get(path);
		if (cached != null) {
			return cached;
		}
		decoder.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try (InputStream inputStream = assets.open(path)) {
					bitmap = BitmapDecoder.decodeSampled(inputStream);
				} catch (IOException e) {
				}
				if (bitmap != null) {
					final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
					drawables.put(path, drawable);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onLoaded(drawable);
						}
					});
				}
			}
		});
		return null;
	}
}
