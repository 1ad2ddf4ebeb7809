/*
 * Opens the app's SQLite file and creates its single table of playlist rows on first use.
 * initTrack turns one row read through MyProvider back into a Track for playback.
 */
package com.bramerel.xxxvideoplayer.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bramerel.xxxvideoplayer.model.Track;

/**
 * The app's database: one table of playlist entries.
 */
public class MySql extends SQLiteOpenHelper {

	public static final String TABLE_FAVORITE = "favorite";

	public MySql(Context context) {
		// Version 1 with no cursor factory; onCreate runs only when the database file does not
		// exist yet.
		super(context, "xxxvideoplayer.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT gives each new _id a value larger than any before it, so a row deleted and
		// inserted again gets a newer id than older rows; CursorAdapter also needs the _id column.
		db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_name TEXT,"
				+ " track_id TEXT, track_name TEXT, stream TEXT, artwork TEXT, track_duration TEXT, publishedAt TEXT,"
				+ " type TEXT, channel_id TEXT, channel_title TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Reads the row at the cursor's position, as BaseFragment.playVideosDB does.
	 */
	public static Track initTrack(Cursor cursor) {
		Track track = new Track();
		// Columns are found by name, so any projection that contains these nine columns works;
		// video is set true for every row.
		track.setId(cursor.getString(cursor.getColumnIndex("track_id")));
		track.setVideo(true);
		track.setDuration(cursor.getString(cursor.getColumnIndex("track_duration")));
		track.setPath(cursor.getString(cursor.getColumnIndex("stream")));
		track.setType(cursor.getString(cursor.getColumnIndex("type")));
		track.setThumbnailURL(cursor.getString(cursor.getColumnIndex("artwork")));
		track.setTitle(cursor.getString(cursor.getColumnIndex("track_name")));
		track.setChannelId(cursor.getString(cursor.getColumnIndex("channel_id")));
		track.setChannelTitle(cursor.getString(cursor.getColumnIndex("channel_title")));
		track.setPublishedAt(cursor.getString(cursor.getColumnIndex("publishedAt")));
		return track;
	}
}
