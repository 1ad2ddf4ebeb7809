/*
 * Exposes MySql's single playlist table through the content resolver, so loaders and MyUtils read
 * and write rows by URI. Every query cursor is registered on FAVORITE_URI and every insert, delete
 * or update notifies it, so any list built from an earlier query reloads after a write.
 */
package com.bramerel.xxxvideoplayer.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves MySql's playlist table; changes notify FAVORITE_URI so open lists refresh.
 */
public class MyProvider extends ContentProvider {

	/**
	 * Authority plus the table name; this one URI is used to address rows, to watch them and to
	 * announce changes.
	 */
	public static final Uri FAVORITE_URI = Uri.parse("content://com.bramerel.xxxvideoplayer.db/" + MySql.TABLE_FAVORITE);

	private MySql mSql;

	@Override
	public boolean onCreate() {
		mSql = new MySql(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The uri argument is not read; selection, arguments and sort order pass straight through
		// to the one table.
		Cursor cursor = mSql.getReadableDatabase().query(MySql.TABLE_FAVORITE, projection, selection, selectionArgs,
				null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), FAVORITE_URI);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = mSql.getWritableDatabase().insert(MySql.TABLE_FAVORITE, null, values);
		// Notifies even when the write touched nothing, for example a delete that matches zero
		// rows.
		getContext().getContentResolver().notifyChange(FAVORITE_URI, null);
		return ContentUris.withAppendedId(FAVORITE_URI, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mSql.getWritableDatabase().delete(MySql.TABLE_FAVORITE, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(FAVORITE_URI, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = mSql.getWritableDatabase().update(MySql.TABLE_FAVORITE, values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(FAVORITE_URI, null);
		return count;
	}
}
