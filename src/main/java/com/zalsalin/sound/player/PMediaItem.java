/*
 * Holds one track: where its media lives, its IDs, its display names and thumbnails. Headers and
 * tracks both sort by title.
 */
package com.zalsalin.sound.player;

import android.graphics.Bitmap;

public class PMediaItem extends PMediaBase {
	public String audio_filepath;
	public long media_id;
	public int duration;
    public int mediaType;
    public int fd;
    public String mediaPath;
    public long length;
    public long offset;

	public int track;
	public int artistID;
	public long albumID;

	public String mtype;
	public String name_album;
	public String name_artist;

	public Bitmap img_thumb;
	public Bitmap img_thumb_notif;

	/**
	 * Only title is set here, because getSectionString reads title. name is left unset.
	 */
	public void setSection(String section_name) {
		this.isSection = true;
		this.title = section_name;
		setSortKey();
	}

	@Override
	String getSectionString() {
		return this.title;
	}
}
