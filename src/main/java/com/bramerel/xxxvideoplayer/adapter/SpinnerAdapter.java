package com.bramerel.xxxvideoplayer.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Names for a page's spinner; the closed spinner shows the chosen name.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

	public enum PageType {
		FOLDERS
	}

	public SpinnerAdapter(Context context, String[] names, PageType pageType) {
		super(context, android.R.layout.simple_spinner_item, names);
	}
}
