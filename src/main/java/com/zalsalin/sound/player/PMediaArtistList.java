/*
 * Turns artist entries and section headers into list rows. It looks up the name view on every
 * call, and changes background and margins only while the artist tab is the root screen.
 */
package com.zalsalin.sound.player;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.fentalin.efusion.ScreenManager;
import co.fentalin.fx.musicplayer.R;

public class PMediaArtistList extends SectionArrayAdapter<PMediaArtist> {
	int section_color;
	LinearLayout.LayoutParams layout_params_base;

	public PMediaArtistList(Activity act, int id) {
		super(act, id);
		section_color = act.getResources().getColor(R.color.section_color);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		PMediaArtist itm = getItem(position);

		if (v == null) {
			_inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = _inflater.inflate(resourceId, null);
		}

		TextView name = (TextView) v.findViewById(R.id.artist_name);
		name.setText(itm.name);
		// On other tabs, the recycled row keeps whatever background and margins it had before.
		if (App.screen_manager.getRootTabID() == ScreenManager.Screen.ARTIST) {
			if (!isEnabled(position)) {
				v.setBackgroundColor(section_color);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) name.getLayoutParams();
				// Header rows lose their margins so the section color fills the row. Artist rows
				// get 30 pixels on each side.
				lp.setMargins(0, 0, 0, 0);
				name.setLayoutParams(lp);
				name.setText(itm.title);
			} else {
				v.setBackgroundColor(0);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) name.getLayoutParams();
				lp.setMargins(30, 30, 30, 30);
				name.setLayoutParams(lp);
			}
		}

		return v;
	}

	@Override
	public PMediaArtist getSectionItem(String title) {
		PMediaArtist section_item = new PMediaArtist();
		section_item.setSection(title);
		return section_item;
	}

}
