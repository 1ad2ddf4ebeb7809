/*
 * Carries one video's fields to VideoPlayerActivity inside the ArrayList extra EXTRA_VIDEOS, and
 * back out into playlist rows through MyUtils.addToLastView; MySql.initTrack builds one from a
 * row. The parcel constructor reads fields in exactly the order writeToParcel writes them, so a
 * new field has to go into both at the same place.
 */
package com.bramerel.xxxvideoplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video, from the media database or the app's own; travels to the player in a list.
 */
public class Track implements Parcelable {

	/**
	 * Every value is kept as a string, duration and date included, which matches the TEXT columns
	 * of the playlist table.
	 */
	private String id;
	private String title;
	private String path;
	private String type;
	private String thumbnailURL;
	private String duration;
	private String publishedAt;
	private String channelId;
	private String channelTitle;
	private String albumId;
	private boolean video;

	public Track() {
	}

	protected Track(Parcel in) {
		id = in.readString();
		title = in.readString();
		path = in.readString();
		type = in.readString();
		thumbnailURL = in.readString();
		duration = in.readString();
		publishedAt = in.readString();
		channelId = in.readString();
		channelTitle = in.readString();
		albumId = in.readString();
		// The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
		// true.
		video = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(path);
		dest.writeString(type);
		dest.writeString(thumbnailURL);
		dest.writeString(duration);
		dest.writeString(publishedAt);
		dest.writeString(channelId);
		dest.writeString(channelTitle);
		dest.writeString(albumId);
		dest.writeByte((byte) (video ? 1 : 0));
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	/**
	 * Parcelable needs this static CREATOR; getParcelableArrayListExtra uses it to rebuild each
	 * Track on the receiving side.
	 */
	public static final Creator<Track> CREATOR = new Creator<Track>() {
		@Override
		public Track createFromParcel(Parcel in) {
			return new Track(in);
		}

		@Override
		public Track[] newArray(int size) {
			return new Track[size];
		}
	};

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getThumbnailURL() {
		return thumbnailURL;
	}

	public void setThumbnailURL(String thumbnailURL) {
		this.thumbnailURL = thumbnailURL;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getPublishedAt() {
		return publishedAt;
	}

	public void setPublishedAt(String publishedAt) {
		this.publishedAt = publishedAt;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelTitle() {
		return channelTitle;
	}

	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public boolean isVideo() {
		return video;
	}

	public void setVideo(boolean video) {
		this.video = video;
	}
}
