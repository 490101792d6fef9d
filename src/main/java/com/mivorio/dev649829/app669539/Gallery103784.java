/*
 * Shows a grid of bundled photo thumbnails and lets the user open a photo, share it or set it as
 * wallpaper through a long-press menu. Each thumbnail's adapter position is the shared index:
 * PhotoAdapter binds it, the context menu stores it as the item id, and onContextItemSelected
 * passes it on to sharing or to applyWallpaper. Setting a wallpaper may first need a storage
 * permission. When it does, selectedPosition carries the index across the asynchronous request
 * until onRequestPermissionsResult. applyWallpaper copies the asset to public storage with
 * buildWallpaperUri, maps the copy to a MediaStore content Uri and offers it to a "set as"
 * chooser. If no chooser is available, it writes the asset to WallpaperManager directly, and
 * wallpaperPending lets WallpaperChangeReceiver confirm success.
 */
package com.mivorio.dev649829.app669539;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery103784 extends MivorioActivity {
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	
	/**
	 * One helper instance is static and so shared by every instance of this activity; checkAccess
	 * delegates to it with the fixed argument "none".
	 */
	private static MivorioActivity.AccessHelper sharedHelper = new MivorioActivity.AccessHelper();
	int permissionRequestCode;
	/**
	 * -1 marks "not yet fetched", so onCreate asks SourceIdProvider only once per instance.
	 */
	int sourceId = -1;
	
	@Override
	protected final boolean checkAccess() {
		return sharedHelper.checkAccess(Gallery103784.this, "none");
	}
	
	private int thumbSize = 0;
	private int columnCount = 0;
	/**
	 * Selects the layout manager in onCreate: 0 gives a list, 1 a grid with spacing, and any other
	 * value falls back to a list.
	 */
	private int layoutType = 1;
	
	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	protected final boolean usesDefaultNavigation() {
		return false;
	}
	
	@Override
	public final String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	/**
	 * Called when the hardware back button is pressed.
	 */
	@Override
	public void onBackPressed() {
		// Just leave this activity
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// The receiver stays registered until onDestroy unregisters it, so wallpaper changes are
		// noticed during the whole lifetime of the activity.
		registerReceiver(wallpaperReceiver, filter);
		
		if (sourceId == -1)
			sourceId = SourceIdProvider.getSourceId(this);
		
		initializeLayout();
		
		recyclerView = findViewById(R.id.recycler);
	    if (recyclerView != null) {
		    WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
	        Display display = wm.getDefaultDisplay();
	        // Starts from a third of the shorter screen side; for example, on a 1920x1080 display
	        // min(640, 360) gives 360.
	        thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
	        
            columnCount = display.getWidth() / thumbSize;
            // Rounds the column count up when the width is not an exact multiple: 1920/360 is 5 in
            // integer division but 5.33 in floating point, so columnCount becomes 6.
            if(columnCount < (double) display.getWidth() / (double) thumbSize) {
            	columnCount++;
            }
            
            // Shrinks the thumbnail so the columns fill the width: 1920/6 gives 320. On a
            // 1080-wide screen with size 360, the division is exact, and it stays 3 columns of
            // 360.
            thumbSize = display.getWidth() / columnCount;
		    
	        // improve performance if you know that changes in content
	        // do not change the size of the RecyclerView
	        recyclerView.setHasFixedSize(true);
	        
	        switch(layoutType) {
	        case 0:
	            layoutManager = new LinearLayoutManager(this);
	        	break;
	
	        case 1:
                layoutManager = new GridLayoutManager(this, columnCount);
	        	break;
	
	        default:
	            layoutManager = new LinearLayoutManager(this);
	        	break;
	        }
	        
	        recyclerView.setLayoutManager(layoutManager);
	        
	        // Setup the recycler view adapter and set the adapter for the view
	    	adapter = new PhotoAdapter(this);
	    	// The spacing decoration is added only for the grid layout.
	    	if (layoutType == 1) {
	    		recyclerView.addItemDecoration(new SpacingItemDecoration(this));
	    	}

	        recyclerView.setAdapter(adapter);
	    }
	    
	    // Display content ad
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdLoader.load(this, adLayout, AdConfig.Placement.CONTENT);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}
	
	/**
	 * Shows a toast only for wallpaper changes that applyWallpaper started through
	 * WallpaperManager. That is the only place that sets wallpaperPending to true. Changes made by
	 * other apps or by the chooser path raise no toast.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		private WallpaperChangeReceiver() {
		}
		
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				// Cleared so that a later, unrelated wallpaper change does not repeat the message.
				wallpaperPending = false;
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Copies the photo asset at index into a public Pictures subfolder and returns a file: Uri for
	 * the copy, or null when the index has no asset name. When isWallpaper is true, the copy is
	 * named wallpaper plus the asset's extension; otherwise the asset's file name is the prefix.
	 */
	private Uri buildWallpaperUri(int index, boolean isWallpaper) {
		String srcUriString = getPhotoAssetPath(index);
		Uri copySrcUri = null;
		
		Uri uri = null;
		File dstFile = null;
		// getPhotoAssetPath returns the same "" literal for an empty entry, so this skips indexes
		// that have no file name.
		if (srcUriString != "") {
			uri = Uri.parse(srcUriString);
			if (uri != null) {
				String filename = uri.getLastPathSegment();
				String ext = filename.substring(filename.lastIndexOf("."));
				String prefix;
				if (isWallpaper) {
					if (filename == null || "".equals(filename)) {
						prefix = "wallpaper";
						ext = ".jpg";
					} else {
						ext = filename.substring(filename.lastIndexOf("."));
						prefix = "wallpaper";
					}
				} else {
					if (filename == null || "".equals(filename)) {
						prefix = "image";
						ext = ".jpg";
					} else {
						prefix = filename;
					}
				}
				
				// Build the path of the directory where image files are kept
				File filesDir;
				// FROYO and later ask the platform for the public Pictures directory; older
				// versions build the same kind of path by hand under external storage.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					filesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Word Art Wallpaper");
				} else {
					filesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Word Art Wallpaper");
				}
				
				// Create the directory if necessary
				if(!filesDir.exists()) {
					filesDir.mkdirs();
				}
		
				// Build the filename for copying the file to
				String uriName = filesDir.getAbsolutePath();
				if (uriName != null) {
					// Picks a name that does not collide with earlier copies, so repeated
					// wallpaper requests never overwrite a file the user already has.
					uriName = uniqueFileUri(uriName, prefix, ext);
				}
				
				//... then convert to a Uri and create the output file
				if (uriName != null) {
					copySrcUri = Uri.parse(uriName);
					if (copySrcUri != null) {
						dstFile = new File(copySrcUri.getPath());
					}
				}
				
				if (dstFile != null) {
					try {
						// The asset is opened as a file descriptor, and copyAssetToFile streams it
						// into dstFile.
						copyAssetToFile(getResources().getAssets().openFd(srcUriString), dstFile);
						// Asks the media scanner to index the new file. If the scan has not
						// indexed it by the time applyWallpaper queries MediaStore, applyWallpaper
						// inserts the row itself.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, copySrcUri));
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is removed, so that no chooser is offered it.
						dstFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		// If the copy failed, the file: Uri is still returned even though the file has been
		// deleted; applyWallpaper then finds neither a MediaStore row nor an existing file.
		return copySrcUri;
	}
	
	/**
	 * Maps a grid position to the full asset path of the photo, using the photo_files array. An
	 * empty entry gives "". An index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoAssetPath(int index) {
		// Get the strings containing file names
		String[] photoAssetNames = getResources().getStringArray(R.array.Gallery103784_photo_files);
		
		String result = "";
		if (!"".equals(photoAssetNames[index])) {
			result = "Gallery103784/gallery_669539_649829_103784/" + photoAssetNames[index];
		}
		
		return result;
	}
	
	/**
	 * Returns a file: Uri string for the first free name in path. For prefix "wallpaper" and ext
	 * ".jpg", it tries wallpaper.jpg, then wallpaper1.jpg, wallpaper2.jpg and so on.
	 */
	private final static String uniqueFileUri(String path, String prefix, String ext) {
		String filename = prefix + ext;
		File file = new File(path, filename);
		int count = 0;
		while(file.exists()) {
			count++;
			filename = prefix + count + ext;
			file = new File(path, filename);
		}
		return "file://" + path + File.separator + filename;
	}
	
	/**
	 * Copies the asset in 8 KB chunks and rethrows any IOException, including one from closing, so
	 * that buildWallpaperUri can delete a partial file.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File dstFile) throws IOException {
	    InputStream inputStream = null;
	    OutputStream outputStream = null;
	 
	    try {
	        byte[] fileData = new byte[8192];
	        int readCount = 0;
	        inputStream = new BufferedInputStream(afd.createInputStream());
	        outputStream = new BufferedOutputStream(new FileOutputStream(dstFile));

	        // read returns -1 only at end of stream. Writing exactly readCount bytes avoids
	        // copying stale buffer data after a short read.
	        while ((readCount = inputStream.read(fileData)) != -1) {
	            outputStream.write(fileData, 0, readCount);
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	        throw e;
	    } finally {
	        try {
	            if (inputStream != null) {
	                inputStream.close();
	            }
	            if (outputStream != null) {
	                // Closing the buffered output stream flushes its last bytes to the file, so a
	                // failure here still means an incomplete copy and is rethrown.
	                outputStream.close();
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	            throw e;
	        }
	    }
	}
	
	/**
	 * Binds thumbnails from photo_index_files, while sharing and wallpaper use photo_files with
	 * the same position. The two arrays must therefore list the photos in the same order.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {
		private Context context;
		private final LayoutInflater inflater;
		private BitmapCache imageCache = null;

    	String[] fileNames;
    	int indexFilesRes = R.array.Gallery103784_photo_index_files;
    	Resources resources = getResources();
    	
		/**
		 * Each holder wires its row to open the full photo on tap. It adds the long-press menu
		 * only if at least one menu action is enabled.
		 */
		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements
				View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			
			public PhotoViewHolder(View view) {
				super(view);
				view.setOnClickListener(this);
				// Without a listener, a long press shows no menu, so rows get none when both
				// wallpaper and share are disabled.
				if (canSetWallpaper || canShare) {
					view.setOnCreateContextMenuListener(this);
				}
				thumbnail = view.findViewById(R.id.thumbnail);
				
				if (thumbnail != null) {
					// Forces every thumbnail to the square size computed in onCreate.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
					thumbnail.setLayoutParams(layoutParams);
				}
			}
			
			@Override
			public final void onClick(View view) {
				// getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the layout is
				// changing; that value is passed through unchanged.
				int index = getAdapterPosition();
                
				// Use reflection to load the selected one of this app's activities,
				//     passing the selected photo index
				try {
					// Get the fully-qualified name
					String className = "com.mivorio.dev649829.app669539" + ".Gallery103784_Content";
					// The target activity is looked up by name at runtime; if the class cannot be
					// found, the tap does nothing.
					Class <?> cls = Class.forName(className);
					
					Intent intent = new Intent(Gallery103784.this, cls);
					// CLEAR_TOP reuses an existing instance of the target if one is on the back
					// stack, and "index_position" tells it which photo to show.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", index);
					IntentLauncher.launch(Gallery103784.this, intent);
				} catch (ClassNotFoundException e) {
					// Do nothing
				}
			}
			
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id, which onContextItemSelected reads back as
				// the photo index.
				int index = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper) {
					// Group 1 means "set as wallpaper" and group 3 means "share";
					// onContextItemSelected switches on these same group ids.
					menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					menu.add(3, index, 0, R.string.photo_context_menu_share);
				}
			}
		}
		
		/**
		 * Reads the thumbnail file names once, so getItemCount and onBindViewHolder always see the
		 * same list.
		 */
		public PhotoAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageCache = BitmapCache.getInstance(context);

	    	fileNames = resources.getStringArray(indexFilesRes);
		}
		
		@Override
	    public final PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
	        // create a new view
	        View inflated = LayoutInflater.from(viewGroup.getContext())
	                               .inflate(R.layout.index_grid_entry, viewGroup, false);
	        
	        // Create the view holder and return the new view
	        return new PhotoViewHolder(inflated);
	    }
	
		@Override
	    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int index) {
	        // - get element from your dataset at this position
	        // - replace the contents of the view with that element
		    PhotoViewHolder photoViewHolder = (PhotoViewHolder) vh;
		    if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
		    	// Thumbnails are loaded from assets through BitmapCache, keyed by this path.
		    	String path = "Gallery103784/gallery_669539_649829_103784/" + fileNames[index];
		    	TagCheckedImageCallback callback = new TagCheckedImageCallback(photoViewHolder.thumbnail, path);
		    	
		    	// The view is tagged with the path it now expects, and the callback is given the
		    	// same path. A recycled view that has since been rebound carries a different tag.
		    	photoViewHolder.thumbnail.setTag(path);

			    BitmapDrawable bitmapDrawable = imageCache.getDrawable(path, callback);
			    
			    // When the cache already holds the drawable, it is shown at once and the tag is
			    // cleared, since no pending load is expected for this view.
			    if (bitmapDrawable != null) {
			    	photoViewHolder.thumbnail.setImageDrawable(bitmapDrawable);
			    	photoViewHolder.thumbnail.setTag(null);
			    }
		    }
	    }
	
	    // @return the size of the dataset
		@Override
	    public final int getItemCount() {
	        // One grid cell per entry in photo_index_files.
	        return fileNames.length;
	    }
	}
	
	// Wallpaper handling
	private int selectedPosition;
	/**
	 * Wallpaper setting is enabled only when AdSettings.isEnabled() is false, as set by the
	 * instance initializer below; sharing is always enabled.
	 */
	private boolean canSetWallpaper = false;
	private boolean canShare = true;
	
	{
		// Runs during construction, before onCreate, so the view holders already see the final
		// value.
		if (AdSettings.isEnabled())
			canSetWallpaper = false;
		else
			canSetWallpaper = true;
	}
	
	/**
	 * Handles the long-press menu: the group id selects the action and the item id carries the
	 * photo position.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean val = true;
		
		int position = item.getItemId();	// Find which item was selected

		// A position of -1 (no adapter position) is left to the superclass.
		if (position != -1) {
			switch (item.getGroupId()) {
			case 1:
				if (canSetWallpaper) {
					// Request code 2 is stored in a field because PermissionRationaleListener
					// reads it back from the activity when it requests the permission.
					permissionRequestCode = 2;
					// Kept in a field because the permission result arrives later, in
					// onRequestPermissionsResult, which has no other way to know the photo.
					selectedPosition = position;
					
					int permissionCheck = ContextCompat.checkSelfPermission(Gallery103784.this,
					        Manifest.permission.WRITE_EXTERNAL_STORAGE);
					
					if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
					    // Should we show an explanation?
					    if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery103784.this,
					            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						    String message = getString(R.string.file_save_permission_request);
					        
					        // The dialog's OK button asks for the permission, and Cancel does
					        // nothing, so no wallpaper is set.
					        PermissionRationaleListener pListener = new PermissionRationaleListener(Gallery103784.this);
					            
					        AlertDialog.Builder builder = new AlertDialog.Builder(Gallery103784.this);
					        AlertDialog dialog
					            = builder.setMessage(message)
					                     .setPositiveButton(android.R.string.ok, pListener)
					                     .setNegativeButton(android.R.string.cancel, pListener)
					                     .create();
					        	dialog.show();
					    } else {
					        // No explanation needed, we can request the permission.
					        ActivityCompat.requestPermissions(Gallery103784.this,
					                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					                2);
					        
					        // The callback method gets the result of the request.
					    }
					} else {
						// Permission is already held, so the wallpaper is applied immediately.
						applyWallpaper(selectedPosition);
					}
				}
				break;
				
			case 3:
				if (canShare) {
					Intent sendIntent = null;
			    	Intent shareIntent = new Intent(Intent.ACTION_SEND);
			    	shareIntent.setType("image/jpeg");
			    	String assetPath = getPhotoAssetPath(position);
			    	if (assetPath != "") {
			    		// Shares the asset through this app's FileAssetProvider authority, with
			    		// the asset path appended, so no copy to storage is needed.
			    		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev649829.app669539.provider.FileAssetProvider/" + assetPath));
				    	sendIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			    	}
					if (sendIntent != null)
						startActivity(sendIntent);
				}
				break;
				
			case 2:
				break;
				
			default:
				// If no group-specific behavior, call superclass implementation
				val = super.onContextItemSelected(item);
				break;
			}
		} else {
			val = super.onContextItemSelected(item);
		}
		
		return val;
	}
	
	/**
	 * Request code 2 is the storage permission asked for before setting a wallpaper; on grant, it
	 * resumes with the position saved earlier.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, 
            String permissions[], int[] grantResults) {
    		switch (requestCode) {
    			case 2: 
			        // An empty grantResults array, as when the request is interrupted, is treated
			        // as a denial, and nothing happens.
			        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						// Permission was granted
						applyWallpaper(selectedPosition);
					}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
        }
	}
	
	/**
	 * Set only just before WallpaperManager.setStream and cleared on failure or once
	 * WallpaperChangeReceiver has shown its toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	
	/**
	 * The chooser path needs GINGERBREAD or a chooser reported by WallpaperCompat. Otherwise the
	 * asset is streamed straight into WallpaperManager.
	 */
	private void applyWallpaper(int position) {
		Uri attachUri = null;

		if (canSetWallpaper) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD ||
				WallpaperCompat.isChooserSupported()) {
		    	if (canSetWallpaper) {
		    		// Use the Intent.ACTION_ATTACH_DATA
					String assetPath = getPhotoAssetPath(position);
					if (assetPath != "") {
			    		// The copy is kept on storage, so the user still has the image after
			    		// setting it.
			    		Uri suppliedUri = buildWallpaperUri(position, canSetWallpaper);
				    	// Now we have the supplied Uri converted to a file: Uri.
			    		//     We don't clean up the files, so the user still has them
			    		//     after setting the wallpaper.
			    		File copyFile = new File(suppliedUri.getPath());
			    		String pathSupplied = copyFile.getAbsolutePath();
				    	// Translate the file:/ Uri into a content: Uri
			    		String imageColumns[] = {
			    				MediaStore.Images.Media._ID
			    			};

			    		String imageOrderBy = null;
			    		// Looks up the copy by its absolute file path to find its MediaStore id.
			    		String imageWhere = MediaStore.Images.Media.DATA+"=? ";
			    		String imageArguments[] = {
			    				pathSupplied
			    			};
			    		
			    		Cursor imageCursor = getContentResolver().query(
					    				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
					    				imageColumns,
					    				imageWhere,
					    				imageArguments,
					    				imageOrderBy);
			    		// An existing row becomes a content Uri such as EXTERNAL_CONTENT_URI/42.
			    		// With no row but an existing file, a new row is inserted. If neither
			    		// holds, no chooser is shown.
			    		if (imageCursor != null && imageCursor.moveToFirst()) {
			    			int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
			    			attachUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			    		} else if (copyFile.exists()) {
			    			ContentValues values = new ContentValues();
			    			values.put(MediaStore.Images.Media.DATA, pathSupplied);
			    			attachUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			    		}
			    		if (imageCursor != null) {
			    			imageCursor.close();
			    		}
			    		if (attachUri != null) {
				    		Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
				    		attachIntent.setDataAndType(attachUri, "image/*");
				    		attachIntent.putExtra("mimeType", "image/*");
				    		
				    		Intent chooserIntent
				    			= Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
				    		
				    		// NEW_TASK makes the chooser start as its own task rather than on this
				    		// activity's stack.
				    		chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    	try {
					    		startActivity(chooserIntent);
					    	} catch (ActivityNotFoundException ex) {
					    		// When no app can handle ATTACH_DATA, WallpaperCompat's fallback
					    		// is tried first, then a direct write to WallpaperManager.
					    		if (WallpaperCompat.hasFallback()) {
					    			WallpaperCompat.showFallback(this);
					    		} else {
						    		try {
								    	if (assetPath != "") {
								    		try {
					    		                // Set before writing, so the WALLPAPER_CHANGED
					    		                // broadcast that follows shows the success toast.
					    		                wallpaperPending = true;
					    		    			InputStream inputStream = getResources().getAssets().open(assetPath);
					    		                WallpaperManager wpm = WallpaperManager.getInstance(Gallery103784.this);
					    		                try {
					    		                	wpm.setStream(inputStream);
					    		                } finally {
					    		                	inputStream.close();
					    		                }
					    		            } catch (IOException e) {
				    		                    wallpaperPending = false;
					    		                Toast.makeText(Gallery103784.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					    		            }
								    	}
						    		} catch (NullPointerException e) {
						    			
						    		}
					    		}
					    	}
			    		}
					}
		    	}
			} else {
	        	// Direct path: the asset stream goes straight to WallpaperManager, with the same
	        	// pending flag and failure toast as the fallback above.
	        	String assetPath = getPhotoAssetPath(position);
		    	if (assetPath != "") {
			    	try {
			    		wallpaperPending = true;
		    			InputStream inputStream = getResources().getAssets().open(assetPath);
		                WallpaperManager wpm = WallpaperManager.getInstance(Gallery103784.this);
		                try {
		                	wpm.setStream(inputStream);
		                } finally {
		                	inputStream.close();
		                }
		            } catch (IOException e) {
		                wallpaperPending = false;
		                Toast.makeText(Gallery103784.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		            }
		    	}
			}
		}
	}
}
