/*
 * Builds a background loader that collects the album names of the device's videos from MediaStore.
 */
package com.bramerel.xxxvideoplayer.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;

public class SqlLoader {

	/**
	 * The album names of the device's videos; videos without one are skipped.
	 */
	public static AsyncTaskLoader<HashSet<String>> initVideosAlbums(final Context context) {
		return new AsyncTaskLoader<HashSet<String>>(context) {
			@Override
			public HashSet<String> loadInBackground() {
				// A HashSet drops repeats, so two videos in "Camera" give one entry; it keeps no
				// order.
				HashSet<String> albums = new HashSet<String>();
				Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Video.Media.BUCKET_DISPLAY_NAME }, null, null, null);
				// A null cursor from the resolver gives an empty set.
				if (cursor != null) {
					while (cursor.moveToNext()) {
						if (!cursor.isNull(0)) {
							albums.add(cursor.getString(0));
						}
					}
					cursor.close();
				}
				return albums;
			}
		};
	}
}
