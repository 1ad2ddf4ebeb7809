/*
 * Plays a list of tracks full screen in a VideoView with the platform's media controls, going on
 * through the list as each video ends.
 */
package com.bramerel.xxxvideoplayer.player_video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bramerel.xxxvideoplayer.BaseActivity;
import com.bramerel.xxxvideoplayer.model.Track;

import java.util.ArrayList;

/**
 * Plays EXTRA_VIDEOS from EXTRA_POSITION on; each video that ends starts the next one.
 */
public class VideoPlayerActivity extends BaseActivity {

	private ArrayList<Track> mTracks;
	private int mPosition;
	private VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTracks = getIntent().getParcelableArrayListExtra("EXTRA_VIDEOS");
		// Without this extra, playback starts at the first track.
		mPosition = getIntent().getIntExtra("EXTRA_POSITION", 0);
		mVideoView = new VideoView(this);
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Stops at the last track: with 4 tracks and a start at index 2, it plays 2, then
				// 3, and the end of 3 leaves the view as it is.
				if (mPosition + 1 < mTracks.size()) {
					mPosition++;
					play();
				}
			}
		});
		setContentView(mVideoView);
		play();
	}

	private void play() {
		Track track = mTracks.get(mPosition);
		setTitle(track.getTitle());
		mVideoView.setVideoPath(track.getPath());
		mVideoView.start();
	}
}
