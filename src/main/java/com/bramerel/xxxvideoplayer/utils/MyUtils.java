/*
 * Helpers for the pages: duration and date text, integers in the default shared preferences, and
 * starting playback. playVideo picks the built-in player or another app by
 * BaseActivity.isBuiltInVideoViewer and can then call addToLastView, which writes through
 * MyProvider so an open last-viewed list refreshes.
 */
package com.bramerel.xxxvideoplayer.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.bramerel.xxxvideoplayer.BaseActivity;
import com.bramerel.xxxvideoplayer.db.MyProvider;
import com.bramerel.xxxvideoplayer.model.Track;
import com.bramerel.xxxvideoplayer.player_video.VideoPlayerActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MyUtils {

	/**
	 * The playlist that every played video is recorded in.
	 */
	public static final String LAST_VIEW_PLAYLIST = "last_view";

	/**
	 * 125 gives "2:05", 3725 gives "1:02:05".
	 */
	public static String secondsToString(long seconds) {
		// For 3725: h = 1, m = 62 % 60 = 2, s = 5; the modulo keeps minutes under 60 once hours
		// are shown.
		long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
		return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
				: String.format(Locale.US, "%d:%02d", m, s);
	}

	/**
	 * Seconds since the epoch, as MediaStore's DATE_ADDED, to the local date "yyyy-MM-dd".
	 */
	public static String convertDateToString(long seconds) {
		// Date takes milliseconds, hence the factor 1000. The text uses the device's default time
		// zone, so one instant can give different dates in different zones.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(seconds * 1000));
	}

	public static void putPrefInt(Context context, String key, int value) {
		// apply writes to disk in the background, but a getPrefInt right after it already sees the
		// new value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
	}

	public static int getPrefInt(Context context, String key, int defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
	}

	/**
	 * Hands the file to another app.
	 */
	public static void openVideo(Activity activity, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A file URI with the generic video type; startActivity throws ActivityNotFoundException
		// when no installed app accepts it.
		intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
		activity.startActivity(intent);
	}

	public static void playVideo(Activity activity, Track track, boolean addToLastView) {
		if (BaseActivity.isBuiltInVideoViewer) {
			// The player gets a one-track list at position 0, so its completion handler has
			// nothing to move on to.
			ArrayList<Track> list = new ArrayList<Track>();
			list.add(track);
			activity.startActivity(new Intent(activity, VideoPlayerActivity.class).putParcelableArrayListExtra("EXTRA_VIDEOS", list)
					.putExtra("EXTRA_POSITION", 0));
		} else {
			openVideo(activity, track.getPath());
		}
		if (addToLastView) {
			addToLastView(activity, track);
		}
	}

	/**
	 * Records the track in the last-viewed playlist; an earlier row of the same track goes first,
	 * so each video is listed once.
	 */
	public static void addToLastView(Context context, Track track) {
		ContentResolver resolver = context.getContentResolver();
		// The row inserted again gets a newer _id than every other row, so playing New, then Old,
		// then New leaves ids in the order Old, New. The delete and the insert each notify
		// FAVORITE_URI.
		resolver.delete(MyProvider.FAVORITE_URI, "playlist_name = ? AND track_id = ?",
				new String[] { LAST_VIEW_PLAYLIST, track.getId() });
		ContentValues values = new ContentValues();
		values.put("playlist_name", LAST_VIEW_PLAYLIST);
		values.put("track_id", track.getId());
		values.put("track_name", track.getTitle());
		values.put("stream", track.getPath());
		values.put("artwork", track.getThumbnailURL());
		values.put("track_duration", track.getDuration());
		values.put("publishedAt", track.getPublishedAt());
		values.put("type", track.getType());
		values.put("channel_id", track.getChannelId());
		values.put("channel_title", track.getChannelTitle());
		resolver.insert(MyProvider.FAVORITE_URI, values);
	}
}
