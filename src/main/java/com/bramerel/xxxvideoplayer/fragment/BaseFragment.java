/*
 * Base class for the app's fragments. It swaps fragments into one of three containers and picks
 * the list or grid layout from BaseActivity.sLayout. It also turns a cursor of videos into Track
 * objects for playback. Depending on BaseActivity.isBuiltInVideoViewer, either the whole cursor
 * goes to VideoPlayerActivity as a list with a start index, or only the current row's path goes to
 * MyUtils.openVideo. In both cases the chosen track can be recorded with MyUtils.addToLastView.
 */
package com.bramerel.xxxvideoplayer.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.bramerel.xxxvideoplayer.BaseActivity;
import com.bramerel.xxxvideoplayer.R;
import com.bramerel.xxxvideoplayer.model.Track;
import com.bramerel.xxxvideoplayer.player_video.VideoPlayerActivity;
import com.bramerel.xxxvideoplayer.utils.MyUtils;

import java.util.ArrayList;

public class BaseFragment extends Fragment {

	protected final String TAG = getClass().getSimpleName();
	
	/**
	 * Replaces whatever sits in R.id.container without adding to the back stack, so Back does not
	 * return to the previous page. A null fragment is ignored. The fragment must be attached,
	 * because getActivity() supplies the manager.
	 */
	protected void changePage(Fragment fragment) {
		if (fragment != null) {
			FragmentManager fm = getActivity().getSupportFragmentManager();
			fm.beginTransaction().replace(R.id.container, fragment).commit();
		}
	}
	
	/**
	 * Same as changePage, but the target is the R.id.mainLayout container, which holds the inner
	 * page of a screen.
	 */
	protected void changeSubPage(Fragment fragment) {
		if (fragment != null) {
			FragmentManager fm = getActivity().getSupportFragmentManager();
			fm.beginTransaction().replace(R.id.mainLayout, fragment).commit();
		}
	}
	
	/**
	 * Adds on top of R.id.main instead of replacing it, and records the transaction on the back
	 * stack so Back pops it off again.
	 */
	protected void addPage(Fragment fragment) {
		if (fragment != null) {
			FragmentManager fm = getActivity().getSupportFragmentManager();
			fm.beginTransaction().addToBackStack(null).add(R.id.main, fragment).commit();
		}
	}
	
	/**
	 * The cursor must already sit on the chosen row, because the external-viewer branch plays only
	 * that row. With the built-in viewer, every row from the first one on becomes a Track, and
	 * position must index that list in cursor order. The loop leaves the cursor on its last row.
	 */
	protected void playVideos(Context ctx, Cursor cursor, int position, boolean isAddToLastView) {
		// Read from the current row before any loop moves the cursor; only the external-viewer
		// branch uses it.
		String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
		if (BaseActivity.isBuiltInVideoViewer) {
			ArrayList<Track> list = new ArrayList<Track>();
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String fullpath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
					String _id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
					String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
					String catId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
					String catTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
					long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
					long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
					Track track = new Track();
					// WIDTH and HEIGHT are only read on Jelly Bean and later. They are packed into
					// the album id as "w_h", so 1920 by 1080 gives "1920_1080". On older systems
					// the album id stays unset.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						int w = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
						int h = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
						track.setAlbumId(String.valueOf(w) + "_" + String.valueOf(h));
					}
					// MediaStore DURATION is in milliseconds, so it is cut to whole seconds before
					// formatting: 125400 becomes 125.
					track.setDuration(MyUtils.secondsToString(duration / 1000));
					track.setPublishedAt(MyUtils.convertDateToString(date));
					track.setId(_id);
					track.setTitle(title);
					track.setChannelTitle(catTitle);
					track.setChannelId(catId);
					track.setPath(fullpath);
					track.setType("media");
					list.add(track);
				} while (cursor.moveToNext());
			}
			// The player receives the full list plus the start index, so it can move to
			// neighbouring videos.
			startActivity(new Intent(ctx, VideoPlayerActivity.class).putParcelableArrayListExtra("EXTRA_VIDEOS", list)
					.putExtra("EXTRA_POSITION", position));
			// The player is started before this step. If position is out of range, list.get
			// throws; the exception is caught and printed, so only the last-view record is lost.
			try {
				Track track = list.get(position);
				if(isAddToLastView) {
					MyUtils.addToLastView(ctx, track);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// External-viewer branch: one Track is built from the current row with the same
			// mapping, only to record it as last viewed. Playback itself uses the path read at the
			// top.
			String catId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
			String catTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
			String fullpath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
			String _id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
			String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
			long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
			long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
			Track track = new Track();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				int w = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
				int h = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
				track.setAlbumId(String.valueOf(w) + "_" + String.valueOf(h));
			}
			track.setDuration(MyUtils.secondsToString(duration / 1000));
			track.setPublishedAt(MyUtils.convertDateToString(date));
			track.setId(_id);
			track.setTitle(title);
			track.setChannelTitle(catTitle);
			track.setChannelId(catId);
			track.setPath(fullpath);
			track.setType("media");
			if(isAddToLastView){
				try {
					MyUtils.addToLastView(ctx, track);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			MyUtils.openVideo(getActivity(), path);
		}
	}
	
	/**
	 * Same two paths as playVideos, but the cursor comes from the app's own table. Duration and
	 * date are stored there already formatted, so they are copied as strings without conversion.
	 */
	protected void playVideosDB(Context ctx, Cursor cursor, int position, boolean isAddToLastView) {
		if (BaseActivity.isBuiltInVideoViewer) {
			ArrayList<Track> list = new ArrayList<Track>();
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
					String id = cursor.getString(cursor.getColumnIndex("track_id"));
					String trackName = cursor.getString(cursor.getColumnIndex("track_name"));
					String trackPath = cursor.getString(cursor.getColumnIndex("stream"));
					String type = cursor.getString(cursor.getColumnIndex("type"));
					String artwork = cursor.getString(cursor.getColumnIndex("artwork"));
					String duration = cursor.getString(cursor.getColumnIndex("track_duration"));
					String channel_id = cursor.getString(cursor.getColumnIndex("channel_id"));
					String channel_title = cursor.getString(cursor.getColumnIndex("channel_title"));
					Track track = new Track();
					// Overwritten by setType(type) below, so the stored row's type column wins.
					track.setType("media");
					track.setId(id);
					// Every track from this table is marked as a video.
					track.setVideo(true);
					track.setDuration(duration);
					track.setPath(trackPath);
					track.setType(type);
					track.setThumbnailURL(artwork);
					track.setTitle(trackName);
					track.setChannelId(channel_id);
					track.setChannelTitle(channel_title);
					track.setPublishedAt(publishedAt);
					list.add(track);
				} while (cursor.moveToNext());
			}
			startActivity(new Intent(ctx, VideoPlayerActivity.class).putParcelableArrayListExtra("EXTRA_VIDEOS", list)
					.putExtra("EXTRA_POSITION", position));
			try {
				Track track = list.get(position);
				if(isAddToLastView) {
					MyUtils.addToLastView(ctx, track);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			String publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
			String id = cursor.getString(cursor.getColumnIndex("track_id"));
			String trackName = cursor.getString(cursor.getColumnIndex("track_name"));
			String trackPath = cursor.getString(cursor.getColumnIndex("stream"));
			String type = cursor.getString(cursor.getColumnIndex("type"));
			String artwork = cursor.getString(cursor.getColumnIndex("artwork"));
			String duration = cursor.getString(cursor.getColumnIndex("track_duration"));
			String channel_id = cursor.getString(cursor.getColumnIndex("channel_id"));
			String channel_title = cursor.getString(cursor.getColumnIndex("channel_title"));
			Track track = new Track();
			track.setType("media");
			track.setId(id);
			track.setVideo(true);
			track.setDuration(duration);
			track.setPath(trackPath);
			track.setType(type);
			track.setThumbnailURL(artwork);
			track.setTitle(trackName);
			track.setChannelId(channel_id);
			track.setChannelTitle(channel_title);
			track.setPublishedAt(publishedAt);
			if(isAddToLastView) {
				try {
					MyUtils.addToLastView(ctx, track);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The "stream" column is the path handed to the external viewer.
			MyUtils.openVideo(getActivity(), trackPath);
		}
	}
	
	/**
	 * A null track is ignored; otherwise MyUtils.playVideo is called with true as its third
	 * argument.
	 */
	protected void playVideo(Track track) {
		if (track != null) {
			MyUtils.playVideo(getActivity(), track, true);
		}
	}
	
	/**
	 * Maps BaseActivity.sLayout: 0 is the list, and 1 to 3 are fragment_grid_2 to fragment_grid_4.
	 * Any other value keeps the preset fragment_list.
	 */
	protected int getLayout() {
		int result = R.layout.fragment_list;
		switch (BaseActivity.sLayout) {
		case 0:
			result = R.layout.fragment_list;
			break;
		case 1:
			result = R.layout.fragment_grid_2;
			break;
		case 2:
			result = R.layout.fragment_grid_3;
			break;
		case 3:
			result = R.layout.fragment_grid_4;
			break;
		}
		return result;
	}
}
