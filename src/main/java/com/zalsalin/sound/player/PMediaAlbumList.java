/*
 * Turns album entries and section headers into list rows. A recycled row keeps its view lookups in
 * a ViewHolder stored as the view's tag. Header styling is applied only while the album tab is the
 * root screen.
 */
package com.zalsalin.sound.player;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.fentalin.efusion.ScreenManager;
import co.fentalin.fx.musicplayer.R;

public class PMediaAlbumList extends SectionArrayAdapter<PMediaAlbum> {
	int section_color;
	private LayoutInflater _inflater;

	public PMediaAlbumList(Activity act, int id) {
		super(act, id);
		section_color = act.getResources().getColor(R.color.section_color);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		PMediaAlbum itm = getItem(position);
		ViewHolder holder;
		// Only a newly inflated row looks up its child views. A recycled row gets them back from
		// its tag.
		if (v == null) {
			_inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = _inflater.inflate(resourceId, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) v.findViewById(R.id.img_thumbnail);
			holder.name = (TextView) v.findViewById(R.id.album_name);
			holder.aname = (TextView) v.findViewById(R.id.artist_name);
			holder.section_tv = (TextView) v.findViewById(R.id.section_name);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// The all-music entry has no artwork. Other albums fall back to the shared default
		// thumbnail.
		if (itm.isAllMusic) {
			holder.iv.setVisibility(View.GONE);
		} else {
			holder.iv.setVisibility(View.VISIBLE);
			if (itm.img_thumb != null) {
				holder.iv.setImageBitmap(itm.img_thumb);
			} else {
				holder.iv.setImageBitmap(PMediaAlbum.base_img_thumb);
			}
		}
		holder.name.setText(itm.name);
		// On other tabs, the background and text visibility stay as the recycled view left them.
		if (App.screen_manager.getRootTabID() == ScreenManager.Screen.ALBUM) {
			// Rows the adapter reports as disabled are drawn as section headers, with the header
			// text and no thumbnail.
			if (!isEnabled(position)) {
				v.setBackgroundColor(section_color);
				holder.section_tv.setText(itm.title);
				holder.name.setVisibility(View.GONE);
				holder.aname.setVisibility(View.GONE);
				holder.section_tv.setVisibility(View.VISIBLE);
				holder.iv.setVisibility(View.GONE);
			} else {
				v.setBackgroundColor(0);
				holder.name.setText(itm.name);
				holder.name.setVisibility(View.VISIBLE);
				holder.aname.setVisibility(View.VISIBLE);
				holder.section_tv.setVisibility(View.GONE);
			}
			v.setTag(holder);
		}
		if (holder.aname != null) {
			// An album with more than one artist shows a blank artist line instead of picking one.
			if (itm.artist_count > 1) {
				holder.aname.setText("");
			} else {
				holder.aname.setText(itm.main_artist);
			}
		}
		return v;
	}

	@Override
	public PMediaAlbum getSectionItem(String title) {
		PMediaAlbum section_item = new PMediaAlbum();
		section_item.setSection(title);
		return section_item;
	}

	static class ViewHolder {
		ImageView iv;
		TextView name;
		TextView section_tv;
		TextView aname;
	}
}
