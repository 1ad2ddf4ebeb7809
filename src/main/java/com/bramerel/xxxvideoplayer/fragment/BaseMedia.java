/*
 * Abstract base for fragments whose list is filled from a cursor loader. Subclasses supply the
 * loader through getCursorLoader and own the adapter and grid. Each finished load is swapped into
 * the adapter, and a reset detaches the adapter from the cursor.
 */
package com.bramerel.xxxvideoplayer.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.SimpleCursorAdapter;

public abstract class BaseMedia extends BaseFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	protected final String TAG = getClass().getSimpleName();
	protected Class<?> clz = getClass();
	/**
	 * Sort order for queries: newest added videos first.
	 */
	protected static final String sort = MediaStore.Video.Media.DATE_ADDED + " DESC";
	protected boolean isFirstCall = true;
	/**
	 * Static, so every subclass and instance shares this id unless it declares its own.
	 */
	protected static int LOADER_ID = 3242234;

	protected AbsListView grid;
	protected int currentPosition;
	protected SimpleCursorAdapter adapter;
	protected String id;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
		return getCursorLoader(loaderId, args);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// swapCursor does not close the old cursor, so the loader keeps ownership of it. Null
		// results are skipped, and the adapter keeps its old rows.
		if (adapter != null && cursor != null) {
			adapter.swapCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's hold on a cursor the loader is about to close.
		if (adapter != null) {
			adapter.swapCursor(null);
		}
	}

	protected abstract Loader<Cursor> getCursorLoader(int loaderId, Bundle args);
}
