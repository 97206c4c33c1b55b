/*
 * One activity class serves both the four root lists and every drill-down. MainActivity sets mode
 * and calls showList itself, while a started copy reads mode and id from its intent, pushes itself
 * on the screen stack and fills its list. showList builds an adapter from App's media lists for
 * the mode, and a tapped row starts a new copy one level down. current_mode is a static copy of
 * the mode of the list last filled or resumed.
 */
package co.fentalin.fx.musicplayer.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import co.fentalin.efusion.ScreenManager;
import co.fentalin.fx.musicplayer.R;

import com.zalsalin.sound.player.App;
import com.zalsalin.sound.player.PMediaAlbum;
import com.zalsalin.sound.player.PMediaAlbumList;
import com.zalsalin.sound.player.PMediaArtist;
import com.zalsalin.sound.player.PMediaArtistList;
import com.zalsalin.sound.player.PMediaItem;
import com.zalsalin.sound.player.PMediaItemList;

/**
 * A music list. Started with EXTRA_MODE and EXTRA_ID it is a drill-down: an artist's albums
 * (ARTISTALBUM), an artist's tracks (ARTISTALL) or an album's tracks (ALBUMMUSIC).
 */
public class MusicListActivity extends BaseListActivity {
	public static final String EXTRA_MODE = "mode";
	public static final String EXTRA_ID = "id";

	/** Mode of the list on screen. */
	public static App.MUSICLIST_MODE current_mode;

	protected App.MUSICLIST_MODE mode;
	/** The artist or album id of a drill-down. */
	protected long target_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Without EXTRA_MODE nothing is filled here; MainActivity starts with no such extra and
		// fills its list from onTabChanged.
		if (intent.hasExtra(EXTRA_MODE)) {
			mode = (App.MUSICLIST_MODE) intent.getSerializableExtra(EXTRA_MODE);
			target_id = intent.getLongExtra(EXTRA_ID, 0);
			// An artist's album list is pushed as ALBUM, and both kinds of track list as MUSIC.
			App.screen_manager.pushScreen(mode == App.MUSICLIST_MODE.ARTISTALBUM
					? ScreenManager.Screen.ALBUM : ScreenManager.Screen.MUSIC, this);
			showList();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the static mode again when this screen returns to the top, for example after the
		// drill-down above it is popped.
		current_mode = mode;
	}

	protected void showList() {
		current_mode = mode;
		switch (mode) {
		case ARTIST:
			PMediaArtistList artists = new PMediaArtistList(this, R.layout.row_artist);
			artists.addWithSections(App.artists);
			setListAdapter(artists);
			break;
		case ALBUM:
			PMediaAlbumList albums = new PMediaAlbumList(this, R.layout.row_album);
			albums.addWithSections(App.albums);
			setListAdapter(albums);
			break;
		case ARTISTALBUM:
			PMediaAlbumList artistAlbums = new PMediaAlbumList(this, R.layout.row_album);
			// A leading all-music row that carries the artist id; tapping it opens ARTISTALL for
			// that artist.
			PMediaAlbum all = new PMediaAlbum();
			all.isAllMusic = true;
			all.ID = target_id;
			all.name = getString(R.string.all_music);
			artistAlbums.add(all);
			for (PMediaAlbum album : App.albums) {
				// Albums keep their order from App.albums, and no section headers are added to
				// this list.
				if (album.checkArtistID((int) target_id)) artistAlbums.add(album);
			}
			setListAdapter(artistAlbums);
			break;
		case MUSIC:
			PMediaItemList musics = new PMediaItemList(this, R.layout.row_music);
			musics.addWithSections(App.musics);
			setListAdapter(musics);
			break;
		case PLAYLIST:
			PMediaItemList playlist = new PMediaItemList(this, R.layout.row_music);
			playlist.addAll(App.playlist);
			setListAdapter(playlist);
			break;
		// ARTISTALL and ALBUMMUSIC: tracks are filtered from App.musics by artist or album id and
		// keep their load order.
		default:
			ArrayList<PMediaItem> tracks = new ArrayList<PMediaItem>();
			for (PMediaItem m : App.musics) {
				if (mode == App.MUSICLIST_MODE.ARTISTALL ? m.artistID == target_id : m.albumID == target_id) {
					tracks.add(m);
				}
			}
			if (mode == App.MUSICLIST_MODE.ALBUMMUSIC) {
				Collections.sort(tracks, new Comparator<PMediaItem>() {
					@Override
					public int compare(PMediaItem a, PMediaItem b) {
						// Ascending track number: track 3 comes before track 12 because 3 - 12 is
						// negative. ARTISTALL tracks are not sorted.
						return a.track - b.track;
					}
				});
			}
			PMediaItemList list = new PMediaItemList(this, R.layout.row_music);
			list.addAll(tracks);
			setListAdapter(list);
			break;
		}
	}

	/** An artist opens its albums; an album its tracks; the all-music entry the artist's tracks. */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Object item = l.getItemAtPosition(position);
		if (item instanceof PMediaArtist) {
			open(App.MUSICLIST_MODE.ARTISTALBUM, ((PMediaArtist) item).ID);
		} else if (item instanceof PMediaAlbum) {
			PMediaAlbum album = (PMediaAlbum) item;
			open(album.isAllMusic ? App.MUSICLIST_MODE.ARTISTALL : App.MUSICLIST_MODE.ALBUMMUSIC, album.ID);
		}
	}

	private void open(App.MUSICLIST_MODE next, long id) {
		startActivity(new Intent(this, MusicListActivity.class).putExtra(EXTRA_MODE, next).putExtra(EXTRA_ID, id));
	}
}
