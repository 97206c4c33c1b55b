/*
 * Holds one artist, or a section header, whose sort key comes from its name.
 */
package com.zalsalin.sound.player;

import android.graphics.Bitmap;

public class PMediaArtist extends PMediaBase {

	public Bitmap img_thumb;
	public int ID;

	public int count;

	@Override
	String getSectionString() {
		return this.name;
	}

	public void setSection(String section_name) {
		this.isSection = true;
		this.title = section_name;
		this.name = section_name;
		setSortKey();
	}

}
