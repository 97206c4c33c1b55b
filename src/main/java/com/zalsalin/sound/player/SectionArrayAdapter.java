/*
 * Extends ArrayAdapter so that header items from getSectionItem sit among the data items and can't
 * be tapped. addWithSections sorts a copy of the input by each item's sort key, then walks it and
 * adds a header wherever the first key changes.
 */
package com.zalsalin.sound.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.zalsalin.sound.player.util.Utility;

/**
 * A list adapter whose section items are header rows, not enabled.
 */
public abstract class SectionArrayAdapter<T extends PMediaBase> extends ArrayAdapter<T> {
	protected Activity activity;
	protected int resourceId;
	protected LayoutInflater _inflater;

	public SectionArrayAdapter(Activity act, int id) {
		super(act, id);
		activity = act;
		resourceId = id;
	}

	public abstract T getSectionItem(String title);

	@Override
	public boolean isEnabled(int position) {
		return !getItem(position).isSection;
	}

	/**
	 * Adds the items sorted by their sort keys, with a header before each run whose first key is
	 * equal, titled with the run's first character upper-cased.
	 */
	public void addWithSections(List<T> items) {
		List<T> sorted = new ArrayList<T>(items);
		for (T item : sorted) {
			// The keys are set on the caller's own items, because the copy holds the same objects.
			item.setSortKey();
		}
		Collections.sort(sorted, new Comparator<T>() {
			@Override
			public int compare(T a, T b) {
				return Utility.compareSortKey(a.sort, b.sort);
			}
		});
		T run = null;
		for (T item : sorted) {
			// Only the first key values are compared: items keyed A, A, B get one header before
			// the first A and one before the B.
			if (run == null || run.sort[0] != item.sort[0]) {
				run = item;
				add(getSectionItem(item.getSectionString().substring(0, 1).toUpperCase()));
			}
			add(item);
		}
	}
}
