package com.bramerel.xxxvideoplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.bramerel.xxxvideoplayer.BaseActivity;
import com.bramerel.xxxvideoplayer.MainActivity;
import com.bramerel.xxxvideoplayer.R;
import com.bramerel.xxxvideoplayer.db.MyProvider;
import com.bramerel.xxxvideoplayer.model.Track;
import com.bramerel.xxxvideoplayer.player_video.VideoPlayerActivity;
import com.bramerel.xxxvideoplayer.utils.MyUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubs.Launch;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	// Two albums and a video without one.
	private static final List<String> VIDEOS = Arrays.asList("_data\ttitle\tbucket_display_name\tdate_added",
			"/c/old.mp4\tOld\tCamera\t100", "/c/new.mp4\tNew\tCamera\t300", "/m/film.mp4\tFilm\tMovies\t200",
			"/x/loose.mp4\tLoose\t\t50");

	/**
	 * Without this, a test that switches to the external viewer or to a grid would change every
	 * test that runs after it in the same JVM.
	 */
	@After
	public void resetSettings() {
		BaseActivity.isBuiltInVideoViewer = true;
		BaseActivity.sLayout = 0;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds each row through the adapter instead of reading laid-out children, so rows off screen
	 * count too; each row view must be a TextView.
	 */
	private static List<String> titles(Activity activity) {
		AbsListView grid = (AbsListView) activity.findViewById(R.id.grid);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < grid.getCount(); i++) {
			titles.add(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
		}
		return titles;
	}

	private static void tap(Activity activity, int position) {
		AbsListView grid = (AbsListView) activity.findViewById(R.id.grid);
		// getChildAt gives the row's view only if it is laid out; the position is passed as the id
		// too.
		grid.performItemClick(grid.getChildAt(position), position, position);
		idle();
	}

	@Test
	public void albumsSpinnerFiltersAndRemembersTheChoice() {
		MainActivity activity = Launch.start(VIDEOS);
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
		// "All" plus the two album names; the video with no album adds no entry.
		assertEquals(3, spinner.getCount());
		assertEquals("All", spinner.getItemAtPosition(0));
		assertEquals(new HashSet<Object>(Arrays.asList("Camera", "Movies")),
				new HashSet<Object>(Arrays.asList(spinner.getItemAtPosition(1), spinner.getItemAtPosition(2))));
		// Newest date_added first (300, 200, 100, 50); under All the video with no album is listed
		// too.
		assertEquals(Arrays.asList("New", "Film", "Old", "Loose"), titles(activity));

		// The album names come from a HashSet, so Camera's position is looked up rather than
		// fixed.
		int camera = spinner.getItemAtPosition(1).equals("Camera") ? 1 : 2;
		spinner.setSelection(camera);
		idle();
		assertEquals(Arrays.asList("New", "Old"), titles(activity));

		// A new launch restores the chosen entry and its filter from the stored spinner position.
		activity = Launch.start(VIDEOS);
		assertEquals(camera, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());
		assertEquals(Arrays.asList("New", "Old"), titles(activity));

		// Position 3 is past the last entry, index 2, so the page falls back to All.
		MyUtils.putPrefInt(activity, "SPINNER_POSITION_CATEGORIES", 3);
		activity = Launch.start(VIDEOS);
		assertEquals(0, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());
		assertEquals(4, titles(activity).size());
	}

	@Test
	public void tapPlaysInBuiltInViewerOrAnotherAppAndRecordsOnce() {
		MainActivity activity = Launch.start(VIDEOS);
		// Index 1 is Film. The built-in player receives every listed video along with the tapped
		// index, and the album name arrives as the channel title.
		tap(activity, 1);
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals(1, player.getIntExtra("EXTRA_POSITION", -1));
		List<Track> list = player.getParcelableArrayListExtra("EXTRA_VIDEOS");
		assertEquals(4, list.size());
		assertEquals("/m/film.mp4", list.get(1).getPath());
		assertEquals("Movies", list.get(1).getChannelTitle());

		// The second tap on Film goes to another app by file URI, yet last viewed still holds Film
		// only once.
		BaseActivity.isBuiltInVideoViewer = false;
		tap(activity, 1);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(new File("/m/film.mp4")), view.getData());
		assertEquals("video/*", view.getType());
		assertEquals(Arrays.asList("Film"), lastViewed(activity));
	}

	private static List<String> lastViewed(MainActivity activity) {
		// Builds the menu as the activity would and selects its only item, which pushes the
		// last-viewed page.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("Last viewed", menu.getItem(0).getTitle());
		activity.onOptionsItemSelected(menu.getItem(0));
		idle();
		return titles(activity);
	}

	@Test
	public void playerPlaysTheTappedVideoThenTheNextOnes() {
		MainActivity activity = Launch.start(VIDEOS);
		// Index 2 is Old. Each completion moves to the next video; at Loose, the last index, the
		// path stays.
		tap(activity, 2);
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		ShadowVideoView video = shadowOf((VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals("/c/old.mp4", video.getVideoPath());
		assertEquals("Old", player.getTitle());
		video.getOnCompletionListener().onCompletion(null);
		assertEquals("/x/loose.mp4", video.getVideoPath());
		assertEquals("Loose", player.getTitle());
		video.getOnCompletionListener().onCompletion(null);
		assertEquals("/x/loose.mp4", video.getVideoPath());
	}

	@Test
	public void lastViewedListsOnlyItsPlaylistAndPlaysATap() {
		MainActivity activity = Launch.start(VIDEOS);
		ContentValues other = new ContentValues();
		other.put("playlist_name", "other");
		other.put("track_name", "Elsewhere");
		// A row of another playlist, which the last-viewed page must leave out.
		activity.getContentResolver().insert(MyProvider.FAVORITE_URI, other);
		// Taps New, Old, then New again; the repeat removes New's first row, which leaves Old
		// before New.
		tap(activity, 0);
		tap(activity, 2);
		tap(activity, 0);
		assertEquals(Arrays.asList("Old", "New"), lastViewed(activity));
		// Opened again, the page takes over the loader; the first page's loader and cursor go.
		Favorite first = (Favorite) activity.getSupportFragmentManager().findFragmentById(R.id.container);
		assertEquals(Arrays.asList("Old", "New"), lastViewed(activity));
		assertTrue(first.currentCursor.isClosed());
		// Back pops the second last-viewed page, and the first one shows the same rows again.
		activity.onBackPressed();
		idle();
		assertEquals(Arrays.asList("Old", "New"), titles(activity));

		shadowOf(activity).clearNextStartedActivities();
		// A tap in last viewed plays only that track and records it again, so Old moves behind
		// New.
		tap(activity, 0);
		List<Track> played = shadowOf(activity).getNextStartedActivity().getParcelableArrayListExtra("EXTRA_VIDEOS");
		assertEquals(1, played.size());
		assertEquals("/c/old.mp4", played.get(0).getPath());
		assertEquals(Arrays.asList("New", "Old"), titles(activity));

		// The last back returns to the albums page with all four videos.
		activity.onBackPressed();
		idle();
		assertEquals(4, titles(activity).size());
	}

	@Test
	public void baseFragmentPlaysDatabaseRowsAndSwitchesPages() {
		MainActivity activity = Launch.start(VIDEOS);
		// A bare BaseFragment added without a view, only so its playback and navigation methods
		// can be called.
		BaseFragment page = new BaseFragment();
		activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
		for (String name : new String[] { "one", "two" }) {
			ContentValues row = new ContentValues();
			row.put("playlist_name", "mine");
			row.put("track_name", name);
			row.put("stream", "/p/" + name + ".mp4");
			activity.getContentResolver().insert(MyProvider.FAVORITE_URI, row);
		}
		Cursor rows = activity.getContentResolver().query(MyProvider.FAVORITE_URI, null, null, null, null);
		// Builds tracks from the rows and starts the player at index 1, with the cursor still
		// unpositioned.
		page.playVideosDB(activity, rows, 1, false);
		Intent player = shadowOf(activity).getNextStartedActivity();
		List<Track> list = player.getParcelableArrayListExtra("EXTRA_VIDEOS");
		assertEquals("/p/one.mp4", list.get(0).getPath());
		assertEquals("/p/two.mp4", list.get(1).getPath());
		assertEquals(1, player.getIntExtra("EXTRA_POSITION", -1));
		BaseActivity.isBuiltInVideoViewer = false;
		// For the external viewer the test moves the cursor to row 1 first and expects that row's
		// file.
		rows.moveToPosition(1);
		page.playVideosDB(activity, rows, 1, false);
		assertEquals(Uri.fromFile(new File("/p/two.mp4")), shadowOf(activity).getNextStartedActivity().getData());

		BaseFragment sub = new BaseFragment();
		// changeSubPage puts the page into mainLayout, addPage puts it into main on the back
		// stack, and changePage replaces container.
		page.changeSubPage(sub);
		idle();
		assertEquals(R.id.mainLayout, sub.getId());
		BaseFragment over = new BaseFragment();
		page.addPage(over);
		idle();
		assertEquals(R.id.main, over.getId());
		activity.onBackPressed();
		idle();
		assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.main));
		BaseFragment replacement = new BaseFragment();
		page.changePage(replacement);
		idle();
		assertSame(replacement, activity.getSupportFragmentManager().findFragmentById(R.id.container));
	}

	@Test
	public void layoutSettingPicksListOrGrid() {
		BaseFragment page = new BaseFragment();
		LayoutInflater inflater = LayoutInflater.from(Robolectric.setupActivity(MainActivity.class));
		for (int columns = 2; columns <= 4; columns++) {
			// Settings 1, 2 and 3 give grids of 2, 3 and 4 columns; measuring first makes the grid
			// compute its column count.
			BaseActivity.sLayout = columns - 1;
			GridView grid = (GridView) inflater.inflate(page.getLayout(), null);
			grid.measure(0, 0);
			assertEquals(columns, grid.getNumColumns());
		}
		// 0 and the out-of-range 7 both give the plain list.
		for (int other : new int[] { 0, 7 }) {
			BaseActivity.sLayout = other;
			assertEquals(ListView.class, inflater.inflate(page.getLayout(), null).getClass());
		}
	}

	@Test
	public void formatsDurationsAndDates() {
		// 125 has no whole hour, so the hour field is left out.
		assertEquals("2:05", MyUtils.secondsToString(125));
		assertEquals("1:02:05", MyUtils.secondsToString(3725));
		// Noon UTC, the same date in most time zones.
		assertEquals("2023-11-15", MyUtils.convertDateToString(1700049600));
	}
}
