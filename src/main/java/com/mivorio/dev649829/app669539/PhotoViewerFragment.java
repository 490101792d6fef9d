package com.mivorio.dev649829.app669539;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One viewer page: the photo, with its title and caption in a sliding panel over a scrim.
 */
public class PhotoViewerFragment extends Fragment {

	private BitmapCache cache;
	private SlidingPanel captionPanel;

	public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean showCaption, BitmapCache cache) {
		Bundle args = new Bundle();
		args.putString("path", path);
		args.putString("title", title);
		args.putString("caption", caption);
		args.putBoolean("showCaption", showCaption);
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		fragment.cache = cache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		String path = args.getString("path");
		View view = inflater.inflate(R.layout.photo_page, container, false);

		PhotoPagerImageView photo = view.findViewById(R.id.photo);
		// A fragment that the pager restores after recreation was not given the cache.
		if (cache == null) {
			cache = BitmapCache.getInstance(getActivity());
		}
		// Same tag check as the grid: the callback only sets the photo this view still expects.
		photo.setTag(path);
		BitmapDrawable drawable = cache.getDrawable(path, new PhotoPagerLoadCallback(photo, path));
		if (drawable != null) {
			photo.setImageBitmapReset(drawable.getBitmap());
			photo.setTag(null);
		}
		// A long press opens the viewer's context menu.
		registerForContextMenu(photo);

		((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
		((TextView) view.findViewById(R.id.caption)).setText(args.getString("caption"));
		captionPanel = view.findViewById(R.id.caption_panel);
		captionPanel.setBackgroundDrawable(GradientDrawables.getGradientDrawable());
		captionPanel.setPanelVisible(args.getBoolean("showCaption"), false);
		return view;
	}

	/**
	 * Slides the caption panel in or out: animated when forced (the page in view), at once
	 * otherwise. A page without its view yet keeps the state for when it is made.
	 */
	public final void updateCaption(boolean show, boolean forceRefresh) {
		getArguments().putBoolean("showCaption", show);
		if (captionPanel != null) {
			captionPanel.setPanelVisible(show, forceRefresh);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		captionPanel = null;
	}
}
