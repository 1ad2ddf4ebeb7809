package com.bramerel.xxxvideoplayer;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.bramerel.xxxvideoplayer.fragment.Favorite;
import com.bramerel.xxxvideoplayer.fragment.MainCategories;
import com.bramerel.xxxvideoplayer.utils.MyUtils;

/**
 * Launcher: shows the albums page; the options menu opens the last viewed videos.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.container, new MainCategories()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.last_view);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The only item: Back returns to the albums page.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, Favorite.createInstance(null, MyUtils.LAST_VIEW_PLAYLIST))
				.addToBackStack(null).commit();
		return true;
	}
}
