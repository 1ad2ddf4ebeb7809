/*
 * Loads the set of video album names, fills a spinner with an "all" entry followed by those names,
 * and shows the chosen entry's videos. Picking an entry replaces the inner page with
 * MediaByCategory for that name and saves the index in preferences. After each load the saved
 * index is selected again.
 */
package com.bramerel.xxxvideoplayer.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.bramerel.xxxvideoplayer.R;
import com.bramerel.xxxvideoplayer.adapter.SpinnerAdapter;
import com.bramerel.xxxvideoplayer.loader.SqlLoader;
import com.bramerel.xxxvideoplayer.utils.MyUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class MainCategories extends BaseFragment {

	private static final String SPINNER_POSITION_CATEGORIES = "SPINNER_POSITION_CATEGORIES";
	/**
	 * Fixed loader id from the hash of a constant string, shared by every instance.
	 */
	private static final int LOADER_INIT_ID = "MainCategories".hashCode();

	private Spinner mSpinner;
	private ArrayAdapter<String> mAdapter;
	/**
	 * Replaced by each non-null load result.
	 */
	private HashSet<String> listAlbums = new HashSet<String>();

	private LoaderManager.LoaderCallbacks<HashSet<String>> loaderCallback = new LoaderManager.LoaderCallbacks<HashSet<String>>() {

		@Override
		public void onLoaderReset(Loader<HashSet<String>> loader) {
		}

		@Override
		public void onLoadFinished(Loader<HashSet<String>> loader, HashSet<String> albums) {
			if (albums != null) {
				listAlbums = albums;
				initSpinner(albums);
			}
		}


		@Override
		public Loader<HashSet<String>> onCreateLoader(int loaderId, Bundle args) {
			// The application context is passed, which outlives the activity the loader serves.
			return SqlLoader.initVideosAlbums(getActivity().getApplicationContext());
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_videos_and_categories, container, false);
		mSpinner = (Spinner) rootView.findViewById(R.id.spinner);
		// initLoader may hand back an existing loader with that id; forceLoad starts a fresh query
		// either way.
		getActivity().getLoaderManager().initLoader(LOADER_INIT_ID, savedInstanceState, loaderCallback).forceLoad();
		return rootView;
	}

	/**
	 * HashSet order is unspecified, so the album names after "all" may come out in a different
	 * order each time.
	 */
	private void initSpinner(HashSet<String> albums) {
		ArrayList<String> data = new ArrayList<String>();
		// The "all" label sits at index 0; that exact string is what MediaByCategory receives when
		// it is picked.
		data.add(getString(R.string.all));
		for (String item : albums) {
			data.add(item);
		}

		mAdapter = new SpinnerAdapter(getActivity(), data.toArray(new String[data.size()]), SpinnerAdapter.PageType.FOLDERS);
		mAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(mAdapter);
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String item = (String) parent.getItemAtPosition(position);
				// The saved index is the spinner position, which depends on the unordered album
				// set.
				changeSubPage(MediaByCategory.newInstance(item));
				MyUtils.putPrefInt(getActivity(), SPINNER_POSITION_CATEGORIES, position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		int selectionPos = MyUtils.getPrefInt(getActivity(), SPINNER_POSITION_CATEGORIES, 0);

		// The saved index can exceed the list after albums disappear: a saved 5 with three albums
		// (count 4) falls back to 0.
		if (selectionPos < mAdapter.getCount()) {
			mSpinner.setSelection(selectionPos);
		} else {
			mSpinner.setSelection(0);
		}
	}
}
