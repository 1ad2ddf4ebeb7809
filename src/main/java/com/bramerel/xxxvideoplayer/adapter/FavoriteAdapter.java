package com.bramerel.xxxvideoplayer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * Rows of one playlist; the name is already in the loader's query.
 */
public class FavoriteAdapter extends SimpleCursorAdapter {

	public FavoriteAdapter(Context context, int layout, Cursor c, String[] from, int[] to, String playlistName) {
		super(context, layout, c, from, to, 0);
	}
}
