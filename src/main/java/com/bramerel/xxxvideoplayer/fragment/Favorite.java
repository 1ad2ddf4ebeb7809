/*
 * Lists the favorites saved under one playlist name. createInstance stores the playlist id and
 * name as arguments, and onCreate reads them back. onCreateView inflates the layout, attaches a
 * FavoriteAdapter with no cursor, and restarts the loader; the loader queries
 * MyProvider.FAVORITE_URI filtered by playlist_name. A click rebuilds the Track with
 * MySql.initTrack and plays it only when it is a video.
 */
package com.bramerel.xxxvideoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.bramerel.xxxvideoplayer.R;
import com.bramerel.xxxvideoplayer.adapter.FavoriteAdapter;
import com.bramerel.xxxvideoplayer.db.MyProvider;
import com.bramerel.xxxvideoplayer.db.MySql;
import com.bramerel.xxxvideoplayer.model.Track;
import com.bramerel.xxxvideoplayer.utils.MyUtils;

import java.util.ArrayList;

public class Favorite extends DBFragment {

	/**
	 * Hides DBFragment's instance LOADER_ID. This static id is shared by all Favorite
	 * instances.
	 */
	protected static int LOADER_ID = "Favorite".hashCode();
	/**
	 * Hides DBFragment's grid; code in DBFragment sees its own field, not this one.
	 */
	protected AbsListView grid;
	private String mPlaylistName;
	private String mPlaylistId;

	/**
	 * The values travel as fragment arguments, which the framework restores when it recreates the
	 * fragment.
	 */
	public static Favorite createInstance(String playlistId, String playlistName) {
		Favorite frag = new Favorite();
		Bundle b = new Bundle();
		b.putString("EXTRA_PLAYLIST_ID", playlistId);
		b.putString("EXTRA_PLAYLIST_NAME", playlistName);
		frag.setArguments(b);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		if (arg != null) {
			mPlaylistId = arg.getString("EXTRA_PLAYLIST_ID");
			mPlaylistName = arg.getString("EXTRA_PLAYLIST_NAME");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout follows BaseActivity.sLayout through getLayout, so every variant must contain
		// R.id.grid.
		View rootView = inflater.inflate(getLayout(), container, false);
		grid = (AbsListView) rootView.findViewById(R.id.grid);
		initList();
		return rootView;
	}

	/**
	 * Walks every row from the first one and closes the cursor afterwards, so the caller must not
	 * reuse it. A null or empty cursor gives an empty list.
	 */
	protected ArrayList<Track> initTracks(Cursor cursor) {
		ArrayList<Track> list = new ArrayList<Track>();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				Track track = new Track();
				String trackId = cursor.getString(cursor
						.getColumnIndex("track_id"));
				String trackName = cursor.getString(cursor
						.getColumnIndex("track_name"));
				String stream = cursor.getString(cursor
						.getColumnIndex("stream"));
				String artwork = cursor.getString(cursor
						.getColumnIndex("artwork"));
				String duration = cursor.getString(cursor
						.getColumnIndex("track_duration"));
				String publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
				String type = cursor.getString(cursor.getColumnIndex("type"));
				track.setId(trackId);
				track.setTitle(trackName);
				track.setPath(stream);
				track.setType(type);
				track.setThumbnailURL(artwork);
				track.setDuration(duration);
				track.setPublishedAt(publishedAt);
				list.add(track);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	protected void initList() {
		String[] uiBindFrom = { "track_name" };
		int[] uiBindTo = { R.id.title };
		// The adapter starts with a null cursor; rows appear only when onLoadFinished swaps in the
		// loaded cursor.
		adapter = new FavoriteAdapter(getActivity(),
				R.layout.row_video, null, uiBindFrom, uiBindTo,
				mPlaylistName);
		grid.setAdapter(adapter);
		// The same id each time, so the new loader replaces the earlier one.
		getActivity().getLoaderManager().restartLoader(getLoaderId(), null, this);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Cursor c = (Cursor) parent.getItemAtPosition(position);
				Track track = MySql.initTrack(c);
				// Rows that are not videos do nothing when clicked.
				if(track.isVideo()) {
					MyUtils.playVideo(getActivity(), track, true);
				}
			}
		});
	}

	/**
	 * Returns the static field declared here, not DBFragment's name-based id, so all Favorite
	 * instances use one loader id.
	 */
	protected int getLoaderId() {
		return LOADER_ID;
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int loaderId, Bundle args) {
		// Matches by playlist name, not by the stored id. The null projection returns every
		// column, and the null sort order leaves ordering to the provider.
		String where = "playlist_name = ?";
		String[] selArg = { mPlaylistName };
		return new CursorLoader(getActivity(), MyProvider.FAVORITE_URI, null,
				where, selArg, null);
	}
}
