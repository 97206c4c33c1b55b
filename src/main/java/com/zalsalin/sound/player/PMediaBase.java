/*
 * Base class for list entries. setSortKey turns the subclass's section string into an array of
 * longs, one per character, through Utility.string2sortKey, and callers must set that string
 * before calling it.
 */
package com.zalsalin.sound.player;

import com.zalsalin.sound.player.util.Utility;

public abstract class PMediaBase {

	public long[] sort;
	public boolean isSection = false;
	public String title;
	public String name;

	abstract String getSectionString();

	public void setSortKey() {
		String sort_name = getSectionString();
		sort = new long[sort_name.length()];
		Utility.string2sortKey(sort_name, sort);
	}
}
