package com.mivorio.dev649829.app669539.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Lets other apps read the app's assets: content://&lt;authority&gt;/&lt;asset path&gt;. Shared
 * photos are handed on this way, so no copy and no storage permission is needed.
 */
public class FileAssetProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		try {
			// The path without its leading slash is the asset path.
			return getContext().getAssets().openFd(uri.getPath().substring(1));
		} catch (IOException e) {
			throw new FileNotFoundException(uri.toString());
		}
	}

	@Override
	public String getType(Uri uri) {
		return URLConnection.guessContentTypeFromName(uri.getLastPathSegment());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
