/*
 * Turns tracks and section headers into list rows, reusing the looked-up views through a
 * ViewHolder tag. The second line shows the artist on the music tab, and the album name in
 * all-tracks-by-artist mode or on the playlist tab. Later assignments override earlier ones.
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
import co.fentalin.fx.musicplayer.ui.MusicListActivity;

public class PMediaItemList extends SectionArrayAdapter<PMediaItem> {
	int section_color;

	public PMediaItemList(Activity act, int id) {
		super(act, id);
		section_color = act.getResources().getColor(R.color.section_color);
	}

	@Override
	public PMediaItem getSectionItem(String title) {
		PMediaItem section_item = new PMediaItem();
		section_item.setSection(title);
		return section_item;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		PMediaItem itm = getItem(position);

		ViewHolder holder;
		if (v == null) {
			_inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ViewHolder();
			v = _inflater.inflate(resourceId, null);
			holder.name = (TextView) v.findViewById(R.id.music_name);
			holder.aname = (TextView) v.findViewById(R.id.artist_name);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.name.setText(itm.title);

		// The root tab is read once and used both for styling and for picking the second line's
		// text.
		ScreenManager.Screen tab_id = App.screen_manager.getRootTabID();
		if (tab_id == ScreenManager.Screen.MUSIC) {
			// Header rows drop the top margin and hide the artist line. Track rows get a 9-pixel
			// top margin and show it again.
			if (!isEnabled(position)) {
    			v.setBackgroundColor(section_color);
    			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.name.getLayoutParams();
    			lp.setMargins(0, 0, 0, 0);
    			holder.name.setLayoutParams(lp);
    			holder.aname.setVisibility(View.GONE);
            } else {
    			v.setBackgroundColor(0);
    			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.name.getLayoutParams();
    			lp.setMargins(0, 9, 0, 0);
    			holder.name.setLayoutParams(lp);
    			holder.aname.setVisibility(View.VISIBLE);
            }
		}

		if (tab_id == ScreenManager.Screen.MUSIC) {
			holder.aname.setText(itm.name_artist);
		}

		// This check does not depend on the tab, so in this mode the album name replaces the
		// artist name set just above.
		if (MusicListActivity.current_mode == App.MUSICLIST_MODE.ARTISTALL) {
			holder.aname.setText(itm.name_album);
		}
		// On the playlist tab the second line shows the album. On tabs other than music and
		// playlist it is left as the recycled row had it, unless the mode check above applies.
		if (tab_id == ScreenManager.Screen.PLAYLIST) {
			holder.aname.setText(itm.name_album);
		}
		return v;
	}

	static class ViewHolder {
		TextView name;
		TextView aname;
	}
}
