/*
 * Abstract base for fragments that list rows of the app's own database through a cursor loader.
 * Each subclass gets a loader id from its class name, supplies its loader through getCursorLoader,
 * and receives finished cursors in its adapter. The last cursor delivered is kept in
 * currentCursor. CustomCursorAdapter gives each row's menu button a listener and the row position
 * as its tag.
 */
package com.bramerel.xxxvideoplayer.fragment;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;

import com.bramerel.xxxvideoplayer.R;

public abstract class DBFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>{

	protected final String TAG = getClass().getSimpleName();
	protected Class<?> clz = getClass();
	protected static final int REQUEST_SONG_MENU = 0;

	protected boolean isFirstCall = true;
	/**
	 * Hash of the runtime class's simple name, so a Favorite instance gets "Favorite".hashCode()
	 * and different subclasses get different ids.
	 */
	protected int LOADER_ID = clz.getSimpleName().hashCode();

	protected AbsListView grid;
	protected int currentPosition;
	protected SimpleCursorAdapter adapter;
	protected String id;
	protected Cursor currentCursor;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is not kept across configuration changes; it is rebuilt along with the
		// activity.
		setRetainInstance(false);
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
		return getCursorLoader(loaderId, args);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (adapter != null && cursor != null) {
			adapter.swapCursor(cursor);
			// Only updated when a non-null cursor is actually shown by the adapter.
			currentCursor = cursor;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (adapter != null) {
			adapter.swapCursor(null);
		}
	}

	protected abstract Loader<Cursor> getCursorLoader(int loaderId, Bundle args);
	
	protected class CustomCursorAdapter extends SimpleCursorAdapter{
		
		protected LayoutInflater mInflater;
		private View.OnClickListener menuTrackListener;
		private Context mContext;
		private int row;

		/**
		 * Flags 0 means the adapter sets up no automatic requery or content observer; fresh data
		 * arrives through the loader instead.
		 */
		public CustomCursorAdapter(Context context, int row, Cursor c, String[] uiBindFrom, int[] uiBindTo) {
			super(context, row, c, uiBindFrom, uiBindTo, 0);
			this.row = row;
			mContext = context;
			mInflater = LayoutInflater.from(context);
			menuTrackListener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The position comes from the tag set in getView, and getItem returns the
					// cursor moved to that row.
					int position = (Integer) v.getTag();
					Cursor cursor = (Cursor) getItem(position);
				}
			};
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// super.getView reuses or inflates and binds the row; the inflate below runs only if
			// it still returned null.
			View view = super.getView(position, convertView, parent);
            if (view == null) {
                view = View.inflate(mContext, row, null);
            }
            ImageButton menuButton = (ImageButton) view.findViewById(R.id.menuButton);
            if (menuButton != null) {
            	menuButton.setOnClickListener(menuTrackListener);
            	// The tag is reset on every call because recycled views would otherwise carry
            	// another row's position.
            	menuButton.setTag(position);
            }
            return view;
		}
		
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			super.bindView(view, context, cursor);
		}
	}
}
