package com.bramerel.xxxvideoplayer;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities; holds the two display settings.
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * true plays in VideoPlayerActivity, false hands the file to another app.
	 */
	public static boolean isBuiltInVideoViewer = true;
	/**
	 * 0 the list, 1 to 3 grids of 2 to 4 columns (see BaseFragment.getLayout).
	 */
	public static int sLayout = 0;
}
