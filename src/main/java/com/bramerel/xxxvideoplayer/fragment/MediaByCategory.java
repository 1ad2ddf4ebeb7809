/*
 * Shows one album's videos, or all of them, with a title per row, in the list or grid the layout
 * setting picks. The album arrives in the arguments, getCursorLoader turns it into a MediaStore
 * query, and a tap hands the adapter's cursor and the position to playVideos.
 */
package com.bramerel.xxxvideoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.bramerel.xxxvideoplayer.R;

/**
 * The videos of one album, or of all albums for the "all" entry.
 */
public class MediaByCategory extends BaseMedia {

	public static MediaByCategory newInstance(String album) {
		MediaByCategory frag = new MediaByCategory();
		Bundle b = new Bundle();
		b.putString("EXTRA_ALBUM", album);
		frag.setArguments(b);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(getLayout(), container, false);
		grid = (AbsListView) rootView.findViewById(R.id.grid);
		adapter = new SimpleCursorAdapter(getActivity(), R.layout.row_video, null,
				new String[] { MediaStore.Video.Media.TITLE }, new int[] { R.id.title }, 0);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For a cursor adapter, getItemAtPosition returns the adapter's shared cursor
				// moved to that row, not a copy.
				playVideos(getActivity(), (Cursor) parent.getItemAtPosition(position), position, true);
			}
		});
		// restartLoader replaces any loader already under LOADER_ID, so a page for another album
		// does not show the previous album's rows.
		getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);
		return rootView;
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int loaderId, Bundle args) {
		String album = getArguments().getString("EXTRA_ALBUM");
		// With album "Camera" the query selects rows where bucket_display_name is "Camera". With
		// the app's "all" string, selection and arguments are both null, so videos that have no
		// album name appear too.
		boolean all = getString(R.string.all).equals(album);
		return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
				all ? null : MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?", all ? null : new String[] { album }, sort);
	}
}
