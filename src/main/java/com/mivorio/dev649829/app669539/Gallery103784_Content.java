/*
 * Shows the gallery's bundled asset photos in a swipeable pager and adds menu actions to toggle
 * captions, share a photo or set it as wallpaper. The adapter builds one fragment per position
 * from three parallel resource arrays (files, titles, captions) and keeps weak references to them,
 * so the caption toggle can reach every loaded page. The wallpaper path runs
 * requestWritePermission, then setAsWallpaper, then copyAssetToGallery. The copied file gets a
 * MediaStore content URI and is offered through an ATTACH_DATA chooser, with a direct
 * WallpaperManager stream as fallback. captionsVisible is kept across recreation under the
 * "CaptionState" key.
 */
package com.mivorio.dev649829.app669539;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery103784_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int pendingIndex = -1;
	
	/**
	 * Set to 2 by requestWritePermission and passed as the request code from the rationale dialog;
	 * onRequestPermissionsResult only acts on code 2.
	 */
	private int permissionRequestCode;
	
	/**
	 * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
	 */
	private boolean useIntentIndex = true;
	/**
	 * Evaluated once per instance as the inverse of AdSettings.isEnabled(); it gates the wallpaper
	 * menu entries and every branch of setAsWallpaper.
	 */
	private boolean wallpaperEnabled = !AdSettings.isEnabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	
	/**
	 * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy, so it
	 * lives exactly as long as the activity.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	private PhotoPagerController pagerController = null;
	
	private static MivorioActivity.AccessHelper accessHelper = new MivorioActivity.AccessHelper();
	
	/**
	 * Set to true just before a direct WallpaperManager.setStream call and reset on failure or by
	 * the receiver, so the success toast only follows a wallpaper change this activity started
	 * directly.
	 */
	private boolean wallpaperPending = false;
    
    /**
     * Overwritten in onCreate from saved state, flipped by the captions menu item, and passed to
     * each new fragment and to refreshFragment.
     */
    private boolean captionsVisible = captionsEnabled;
    
    /**
     * Obtained in onCreate and handed to every fragment created in getItem.
     */
    private BitmapCache imageCache = null;
	
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		
		/**
		 * Maps a position to the last fragment instantiated there. destroyItem clears the
		 * reference but keeps the map entry, so a lookup can return a reference whose get() is
		 * null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
		
		public PhotoPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}
		
	    @Override
	    public final Object instantiateItem(ViewGroup container, int position) {
	        // FragmentStatePagerAdapter returns the fragment it already holds for the position or
	        // else calls getItem. This is why refreshFragment can use this method to fetch the
	        // live page.
	        Object object = super.instantiateItem(container, position);
	        if (object != null) {
	        	PhotoViewerFragment fragment = (PhotoViewerFragment)object;
	        	WeakReference<Fragment> fragRef = fragmentRefs.get(position);
	        	// Any older reference for this position is cleared before being replaced, so it
	        	// cannot keep pointing at a previous fragment.
	        	if (fragRef != null)
	        		fragRef.clear();
	        	fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
	        }
	        return object;
	    }
	    
	    @Override
	    public final void destroyItem(ViewGroup container, int position, Object object) {
	    	super.destroyItem(container, position, object);
	    	
	    	WeakReference<Fragment> fragRef = fragmentRefs.get(position);
        	if (fragRef != null)
        		fragRef.clear();
	    }
		
		@Override
		public final Fragment getItem(int position) {
			
			// Same folder prefix as in getPhotoPath; the two must match for sharing and wallpaper
			// to address the same asset the pager shows.
			String photoFolder = "Gallery103784/gallery_669539_649829_103784/";
			Fragment fragment = null;
			Resources resources = getResources();
			if (resources != null) {
				String[] photoPaths = resources.getStringArray(R.array.Gallery103784_photo_files);
				
				String[] photoTitles = resources.getStringArray(R.array.Gallery103784_photo_titles);
					String[] photoCaptions = resources.getStringArray(R.array.Gallery103784_photo_captions);
					// The title and caption arrays are indexed by the file position, so they need
					// at least as many entries as photo_files. For example, page 3 uses
					// photoPaths[3], photoTitles[3] and photoCaptions[3].
					if (photoPaths != null && photoTitles != null && photoCaptions != null)
						fragment = PhotoViewerFragment.newInstance(photoFolder + photoPaths[position], photoTitles[position], photoCaptions[position], captionsVisible, imageCache);
					else
						fragment = null;
			}
			return fragment;
		}
		
		@Override
		public final int getCount() {
			// The page count is the length of photo_files, read from resources on each call.
			return getResources().getStringArray(R.array.Gallery103784_photo_files).length;
		}
	}
	
	private Uri copyAssetToGallery(int index, boolean isWallpaper) {
		Uri uri = null;
		File outputFile = null;
		String path = this.getPhotoPath(index);
		if (path != "") {
			String fileName = "";
			String extension = ".jpg";
			Uri assetUri = Uri.parse(path);
			if (assetUri != null) {
				fileName = assetUri.getLastPathSegment();
				// The extension runs from the last dot, so "sunset.png" gives ".png".
				extension = fileName.substring(fileName.lastIndexOf("."));
				// For wallpaper copies the base name is always "wallpaper", keeping the asset's
				// extension. Repeated copies become wallpaper.png, wallpaper1.png and so on
				// through uniqueFilePath.
				if (isWallpaper) {
					if (fileName == null || fileName == "" || fileName.equals(""))
						extension = ".jpg";
					else
						extension = fileName.substring(fileName.lastIndexOf("."));
					fileName = "wallpaper";
				} else {
					if (fileName == null || fileName == "" || fileName.equals("")) {
						fileName = "image";
						extension = ".jpg";
					}
				}
				
				File picturesBaseFolder = null;
				// getExternalStoragePublicDirectory needs API 8; older releases build the same
				// Pictures path by hand from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					picturesBaseFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Word Art Wallpaper");
				else
					picturesBaseFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Word Art Wallpaper");
				// mkdirs also creates any missing parent folders.
				if (picturesBaseFolder != null && !picturesBaseFolder.exists())
					picturesBaseFolder.mkdirs();
				String baseFolderPath = picturesBaseFolder.getAbsolutePath();
				String outputFilePath = null;
				if (baseFolderPath != null)
					outputFilePath = uniqueFilePath(baseFolderPath, fileName, extension);
				if (outputFilePath != null) {
					uri = Uri.parse(outputFilePath);
					if (uri != null)
						outputFile = new File(uri.getPath());
				}
				
				if (outputFile != null) {
					try {
						// openFd works only for assets stored uncompressed in the APK. A
						// compressed asset throws here; a partial copy is then removed, so that no
						// chooser is offered it, and a toast tells the user.
						copyAsset(getResources().getAssets().openFd(path), outputFile);
						
						// Asks the media scanner to index the new file so it can appear in
						// MediaStore, which setAsWallpaper queries next.
						this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					} catch (IOException e) {
						e.printStackTrace();
						outputFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return uri;
	}
	
	// Copy input file to output file
	private static void copyAsset(AssetFileDescriptor in, File out) throws IOException {
		InputStream fis = null;
		OutputStream fos = null;
		try {
			fis = new BufferedInputStream(in.createInputStream());
			fos = new BufferedOutputStream(new FileOutputStream(out));
			byte[] buf = new byte[8192];
			int i;
			while ((i = fis.read(buf)) != -1) {
				fos.write(buf, 0, i);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e1) {
					e1.printStackTrace();
					throw e1;
				}
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
					throw e1;
				}
		}
	}
	
	 private static String uniqueFilePath(String basePath, String filenameWithoutExt, String extension) {
	        String fileName;
	        File file;

	        fileName = filenameWithoutExt + extension;
	        file = new File(basePath, fileName);
	        int i = 0;
	        while(file.exists()) {
	            i++;
	            fileName = filenameWithoutExt + i + extension;
	            file = new File(basePath, fileName);
	        }

	        return "file://" + basePath + File.separator + fileName;
	    }
	 
	 private void refreshFragment(int index, boolean showCaption, boolean forceRefresh) {
		 // Out-of-range indexes are ignored, which covers position+1 on the last page during
		 // scrolling.
		 if (index >= 0 && index < pagerAdapter.getCount()) {
	        	// instantiateItem returns the fragment already held for this page or creates one
	        	// through getItem.
	        	PhotoViewerFragment fragFront = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, index);
	        	if (fragFront != null)
	        		fragFront.updateCaption(showCaption, forceRefresh);
        }
	 }
	
	/**
	 * Builds an ACTION_SEND for the asset, pointing at the app's file asset provider authority
	 * followed by the asset path, and wraps it in a chooser. Returns null when sharing is off or
	 * the index has no asset.
	 */
	private Intent createShareIntent(int index) {
		Intent intent = null;
		if (shareEnabled) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpeg");
			String path = getPhotoPath(index);
			if (path != "")
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev649829.app669539.provider.FileAssetProvider/" + path));
			else
				intent = null;
		}
		
		if (intent != null) {
			return Intent.createChooser(intent, getString(R.string.share_using));
		}
		else
			return null;
    }
	
	/**
	 * Returns "" for an index outside the files array or an empty entry, otherwise the folder
	 * prefix plus the file name; callers test for "" to skip work.
	 */
	private String getPhotoPath(int index) {
		String path = "";
		String[] paths = getResources().getStringArray(R.array.Gallery103784_photo_files);
		if (index >= 0 && index < paths.length) {
			if (!"".equals(paths[index]))
				path = "Gallery103784/gallery_669539_649829_103784/" + paths[index];
		}
		return path;
	}
	
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		
		@Override
		public final void onReceive(Context context, Intent intent) {
			// The flag check keeps wallpaper changes from other sources from producing this toast.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	/**
	 * On Gingerbread and later, or when WallpaperCompat reports chooser support, the photo is
	 * copied and offered to other apps through a chooser. Otherwise the wallpaper is set directly
	 * from the asset stream.
	 */
	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.isChooserSupported()) {
				if (wallpaperEnabled) {
					String path = getPhotoPath(index);
					if (path != "") {
						Uri pathUri = copyAssetToGallery(index, wallpaperEnabled);
						File mediaFile = new File(pathUri.getPath());
						String filename = mediaFile.getAbsolutePath();
						
						Uri fileUri = null;
						// Looks up an existing MediaStore row whose DATA column equals the copy's
						// absolute path.
						Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { filename }, null);
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							// A match with id 42 gives the images EXTERNAL_CONTENT_URI with "/42"
							// appended.
							fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if (mediaFile.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, filename);
							fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null)
							cursor.close();
						
						if (fileUri != null) {
							Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							String mimeType = "image/*";
				        	wallpaperIntent.setDataAndType(fileUri, mimeType);
							wallpaperIntent.putExtra("mimeType", mimeType);
							Intent wallpaperChooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
							// The chooser is started as a new task.
							wallpaperChooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(wallpaperChooserIntent);
							} catch (ActivityNotFoundException e) {
								// When no activity accepts the chooser, WallpaperCompat's fallback
								// is preferred; otherwise the asset is streamed straight into
								// WallpaperManager.
								if (WallpaperCompat.hasFallback())
									WallpaperCompat.showFallback(this);
								else {
									try {
										if (path != "") {
											try {
												// Set before setStream so that the WALLPAPER_CHANGED
												// broadcast that follows success finds the flag and
												// shows the toast.
												wallpaperPending = true;
												 
												InputStream inputStream = getResources().getAssets().open(path);
												try {
													WallpaperManager.getInstance(this).setStream(inputStream);
												} finally {
													inputStream.close();
												}
											} catch (IOException e1) {
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException e1) {
									}
								}
							}
						}
					}
				}
			} else {
				// Set the wallpaper directly from the asset stream
				if (wallpaperEnabled) {
					String path = getPhotoPath(index);
					if (path != "") {
						try {
							wallpaperPending = true;
							 
							InputStream inputStream = getResources().getAssets().open(path);
							try {
								WallpaperManager.getInstance(this).setStream(inputStream);
							} finally {
								inputStream.close();
							}
						} catch (IOException e) {
							wallpaperPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
					
				}
				
			}
		}
	}
	
	/**
	 * Entry point for both wallpaper menu actions. With WRITE_EXTERNAL_STORAGE already granted it
	 * sets the current page as wallpaper at once. Otherwise it shows a rationale dialog or
	 * requests the permission directly, and the result arrives in onRequestPermissionsResult.
	 */
	private void requestWritePermission() {
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user before requesting the permission again.
                String message = getString(R.string.file_save_permission_request);
                final DialogInterface.OnClickListener fileSavingListener = new DialogInterface.OnClickListener() {
                    
					@Override
					public final void onClick(DialogInterface dialog, int button) {
						switch (button) {
						case DialogInterface.BUTTON_POSITIVE:
							ActivityCompat.requestPermissions(Gallery103784_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
	                        break;
						case DialogInterface.BUTTON_NEGATIVE:
							break;
						}
					}
				};
				// Both buttons share one listener; only the positive button requests the
				// permission, and cancel just closes the dialog.
				new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, fileSavingListener).setNegativeButton(android.R.string.cancel, fileSavingListener).create().show();
            } else {
                
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else
        	setAsWallpaper(pager.getCurrentItem());
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    switch (requestCode) {
	        case 2: {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	            	setAsWallpaper(pager.getCurrentItem());
	            }
	            return;
	        }
	    	default:
	    		super.onRequestPermissionsResult(requestCode,
	                    permissions, grantResults);
	    }
	}
	
	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}
	
	@Override
	protected final boolean usesDefaultNavigation() {
		return true;
	}
	
	@Override
	protected final boolean checkAccess() { return accessHelper.checkAccess(this, "none"); }

	@Override
	public final String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeLayout();
        
        // The saved caption state wins over the default, so a toggle survives rotation; a missing
        // key reads as true.
        if (savedInstanceState != null)
        	captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        else
        	captionsVisible = captionsEnabled;
    	
    	imageCache = BitmapCache.getInstance(this);
        
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver is registered before any wallpaper action can run, so the success toast is
        // not missed.
        registerReceiver(wallpaperReceiver, filter);
        
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Converts a 20dp page gap to pixels; at density 2.0 this gives 40px.
        float result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        pager.setPageMargin((int)result);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
		
		if (useIntentIndex) {
			Bundle extras = getIntent().getExtras();
			int index = -1;
			if (extras != null) {
				index = extras.getInt("index_position", -1);
			}
			// The -1 default, when the extra is missing, leaves the pager on its first page.
			if (index != -1) {
				pager.setCurrentItem(index, false);
			}
		}
		
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdLoader.load(this, adLayout, AdConfig.Placement.CONTENT);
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
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same key as onCreate, with the same default of true.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the key read back by onCreate and onRestoreInstanceState.
		if (outState != null)
			outState.putBoolean("CaptionState", captionsVisible);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a drag both the page leaving and the page entering are on screen, so both get the
		// current caption state without forcing a refresh.
		refreshFragment(position, captionsVisible, false);
        refreshFragment(position+1, captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int position) {
		pager.toggledImage = null;
        refreshFragment(position, captionsVisible, false);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
	        ContextMenu.ContextMenuInfo menuInfo) {
		
	    super.onCreateContextMenu(menu, v, menuInfo);
	    menu.setHeaderTitle(R.string.photo_context_menu_title);
	    // Items are told apart by group id (1 wallpaper, 3 share), because every item id here is
	    // 0; onContextItemSelected switches on getGroupId.
	    if (wallpaperEnabled)
	    	menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
	    if (shareEnabled)
	    	menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}
	 
	 @Override 
	 public boolean onContextItemSelected(MenuItem item) {
		 int index = pager.getCurrentItem();
		 if (index != -1) {
		       switch (item.getGroupId()) {
			       // Handle wallpaper choice
			       case 1:
			    	   if (wallpaperEnabled)
			    		   requestWritePermission();
			    	   break;
			       // Group 2 is consumed and returns true without doing anything.
			       case 2:
			    	   break;
			       case 3:
			    	   if (shareEnabled) {
			    		   Intent shareIntent = createShareIntent(index);
			    		   if (shareIntent != null)
			    			   startActivity(shareIntent);
			    	   }
			    	   break;
			       default:
			           return super.onContextItemSelected(item);
		       }
		       return true;
		 }
		 return super.onContextItemSelected(item);
	 }
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		// Captions and wallpaper entries come from the inflated menu and are removed when their
		// features are off.
		if (menu != null) {
			if (!captionsEnabled)
				menu.removeItem(R.id.captions);
			if (!wallpaperEnabled)
				menu.removeItem(R.id.set_as_wallpaper);
		}
		if (shareEnabled) {
			// The share item is added in code rather than inflated and is always shown in the
			// action bar with the share icon.
			MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
    }
	
	@Override
    public void onDestroy() {
    	super.onDestroy();
    	// Pairs with the registration in onCreate.
    	unregisterReceiver(wallpaperReceiver);
    }
	
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	  switch (item.getItemId()) {
	  	case R.id.captions:
	  		// Flips the caption state. The current page is refreshed with force, then every other
	  		// fragment still reachable through fragmentRefs is updated without force; references
	  		// that were cleared or collected are skipped.
	  		captionsVisible = !captionsVisible;
	  		int index = pager.getCurrentItem();
	  		refreshFragment(index, captionsVisible, true);
	  		for (int i = 0; i < pagerAdapter.getCount(); i++) {
	  			WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(i);
	  			PhotoViewerFragment fragment = null;
	  			if (fragRef != null) {
	  				fragment = (PhotoViewerFragment)fragRef.get();
	  			}
	  			if (i != index && fragment != null)
	  				fragment.updateCaption(captionsVisible, false);
	  		}
	  		return true;
	  	case R.id.set_as_wallpaper:
	  		requestWritePermission();
	  		return true;
	  	case R.id.share:
	  		// Shares the page on screen at the time of the tap.
	  		Intent intent = createShareIntent(pager.getCurrentItem());
	  		startActivity(intent);
		    return true;
	  	default:
	   		return super.onOptionsItemSelected(item);
	  }

	 }
}
