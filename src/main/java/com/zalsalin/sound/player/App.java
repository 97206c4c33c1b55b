/*
 * Sets up process-wide static state once in onCreate: the screen stack, the display size and its
 * scale, every img_ bitmap, and a receiver that tracks the earphone plug. loadMedia is called
 * separately and fills the track, album, artist and playlist lists that the list screens read.
 * ge_setting and ge_select hold the EQ presets and the current choice shared by the Dolby screen
 * and the graph. Everything is static, so every screen sees and changes the same values.
 */
package com.zalsalin.sound.player;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import co.fentalin.efusion.ScreenManager;
import co.fentalin.fx.musicplayer.R;

/**
 * The application: screen sizes, bitmaps, earphone state, Dolby settings and the media lists.
 */
public class App extends Application {
	public static String APP_TITLE;
	public static final String UPGRADE_URL = "market://details?id=co.fentalin.fx.musicplayer";

	public enum MUSICLIST_MODE { ARTIST, ALBUM, MUSIC, PLAYLIST, ARTISTALBUM, ARTISTALL, ALBUMMUSIC }

	/**
	 * Created in onCreate, so it is null until the application has started.
	 */
	public static ScreenManager screen_manager;
	/** Display pixels, and their scale against the 480x800 design size. */
	public static int width, height;
	public static float swidth, sheight;

	/**
	 * Set by the headset receiver: state 1 means plugged, and any other or missing state reads as
	 * not plugged.
	 */
	public static boolean isPlugged;
	public static boolean isDolbyEffect;
	public static boolean isViewDialog;

	/**
	 * Rows flat, balanced, wide, mild, heavy, clear, custom, save: column 0 the button's view id,
	 * 1-7 the band levels (-10..10), 8 the surround level (0-3), 9 the bass level (0-3).
	 */
	public static int[][] ge_setting = {
		{R.id.eq_flat,      0,  0,  0,  0,  0,  0,  0, 0, 0},
		{R.id.eq_balanced,  2,  1,  0,  0,  0,  1,  2, 1, 1},
		{R.id.eq_wide,      3,  1, -1,  0,  1,  2,  3, 3, 1},
		{R.id.eq_mild,      1,  1,  0, -1,  0,  1,  1, 1, 0},
		{R.id.eq_heavy,     6,  4,  1, -1,  1,  3,  5, 2, 3},
		{R.id.eq_clear,    -2, -1,  0,  2,  4,  5,  6, 1, 0},
		{R.id.eq_custom,    0,  0,  0,  0,  0,  0,  0, 0, 0},
		{R.id.eq_save,      0,  0,  0,  0,  0,  0,  0, 0, 0},
	};
	/** Row of ge_setting whose button is chosen. */
	public static int ge_select = 0;

	public static ArrayList<PMediaItem> musics = new ArrayList<PMediaItem>();
	public static ArrayList<PMediaAlbum> albums = new ArrayList<PMediaAlbum>();
	public static ArrayList<PMediaArtist> artists = new ArrayList<PMediaArtist>();
	/** Each playlist's header item followed by its tracks in play order. */
	public static ArrayList<PMediaItem> playlist = new ArrayList<PMediaItem>();

	/** Each img_x is loaded from R.drawable.x in onCreate. */
	public static Bitmap img_eq_btn_off_flat, img_eq_btn_on_flat, img_eq_btn_off_balanced, img_eq_btn_on_balanced,
			img_eq_btn_off_wide, img_eq_btn_on_wide, img_eq_btn_off_mild, img_eq_btn_on_mild,
			img_eq_btn_off_heavy, img_eq_btn_on_heavy, img_eq_btn_off_clear, img_eq_btn_on_clear,
			img_eq_btn_off_custom, img_eq_btn_on_custom, img_eq_btn_off_save, img_eq_btn_on_save,
			img_ms0_off, img_ms0_on, img_ms1_off, img_ms1_on, img_ms2_off, img_ms2_on, img_ms3_off, img_ms3_on,
			img_nb1_off, img_nb1_on, img_nb2_off, img_nb2_on, img_nb3_off, img_nb3_on, img_nb4_off, img_nb4_on,
			img_db_off, img_db_on;

	@Override
	public void onCreate() {
		super.onCreate();
		APP_TITLE = getString(R.string.app_name);
		screen_manager = new ScreenManager();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		// A 720x1280 display, for example, gives swidth 1.5 and sheight 1.6.
		swidth = width / 480f;
		sheight = height / 800f;
		try {
			// getFields lists only public fields, and the text after the img_ prefix names the
			// drawable, so img_db_on is loaded from drawable db_on.
			for (Field f : App.class.getFields()) {
				if (f.getName().startsWith("img_")) {
					int id = getResources().getIdentifier(f.getName().substring(4), "drawable", getPackageName());
					f.set(null, BitmapFactory.decodeResource(getResources(), id));
				}
			}
		} catch (IllegalAccessException e) {
			// An access failure ends startup with an unchecked exception instead of leaving the
			// bitmaps null.
			throw new IllegalStateException(e);
		}
		// Done before any activity runs, so the resources are in place before loadMedia builds
		// thumbnails with getThumbnail.
		PMediaAlbum.initThumbnail(getResources());
		// ACTION_HEADSET_PLUG is a sticky broadcast, so registering also delivers the last plug
		// state right away.
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				isPlugged = intent.getIntExtra("state", 0) == 1;
			}
		}, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
	}

	/**
	 * Reads tracks, artists, albums, album art and playlists from the media store; false when a
	 * query gives no cursor.
	 */
	public static boolean loadMedia(Context context) {
		ContentResolver cr = context.getContentResolver();
		// Only rows flagged as music are read, in the provider's default order; the columns are
		// read back by position 0 to 8 in the order listed here.
		Cursor c = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA },
				MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
		// A null cursor fails the load before any static list has been replaced.
		if (c == null) return false;
		// items maps media id to track for the playlist pass; the linked maps keep artists and
		// albums in the order they first appear among the tracks.
		HashMap<Long, PMediaItem> items = new HashMap<Long, PMediaItem>();
		LinkedHashMap<Integer, PMediaArtist> artistMap = new LinkedHashMap<Integer, PMediaArtist>();
		LinkedHashMap<Long, PMediaAlbum> albumMap = new LinkedHashMap<Long, PMediaAlbum>();
		musics = new ArrayList<PMediaItem>();
		while (c.moveToNext()) {
			PMediaItem m = new PMediaItem();
			m.media_id = c.getLong(0);
			m.title = c.getString(1);
			m.name_artist = c.getString(2);
			m.artistID = c.getInt(3);
			m.name_album = c.getString(4);
			m.albumID = c.getLong(5);
			m.track = c.getInt(6);
			m.duration = c.getInt(7);
			m.audio_filepath = c.getString(8);
			musics.add(m);
			items.put(m.media_id, m);

			PMediaArtist artist = artistMap.get(m.artistID);
			if (artist == null) {
				artist = new PMediaArtist();
				artist.ID = m.artistID;
				artist.name = m.name_artist;
				artistMap.put(m.artistID, artist);
			}
			// One count per track, so an artist with 3 tracks ends with a count of 3.
			artist.count++;

			PMediaAlbum album = albumMap.get(m.albumID);
			if (album == null) {
				album = new PMediaAlbum();
				album.ID = m.albumID;
				album.albumID = m.albumID;
				album.name = m.name_album;
				albumMap.put(m.albumID, album);
			}
			album.count++;
			// Hands the album this track's artist id, artist name and media id; MusicListActivity
			// filters albums with checkArtistID.
			album.AddArtist(m.artistID);
			album.AddArtist(m.name_artist);
			album.AddArtistTrackID((int) m.media_id);
		}
		c.close();
		artists = new ArrayList<PMediaArtist>(artistMap.values());
		albums = new ArrayList<PMediaAlbum>(albumMap.values());

		c = cr.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART }, null, null, null);
		// A null cursor from this point returns false with musics, artists and albums already
		// replaced and playlist still holding the old list.
		if (c == null) return false;
		while (c.moveToNext()) {
			// Album rows with no track read above are skipped.
			PMediaAlbum album = albumMap.get(c.getLong(0));
			if (album != null) {
				album.albumThumbnailPath = c.getString(1);
				album.img_thumb = PMediaAlbum.getThumbnail(album.albumThumbnailPath);
			}
		}
		c.close();

		c = cr.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME }, null, null, null);
		if (c == null) return false;
		// Playlists are rebuilt only after both earlier queries succeed.
		playlist = new ArrayList<PMediaItem>();
		while (c.moveToNext()) {
			PMediaItem header = new PMediaItem();
			header.setSection(c.getString(1));
			playlist.add(header);
			Cursor members = cr.query(MediaStore.Audio.Playlists.Members.getContentUri("external", c.getLong(0)),
					new String[] { MediaStore.Audio.Playlists.Members.AUDIO_ID }, null, null,
					MediaStore.Audio.Playlists.Members.PLAY_ORDER);
			if (members == null) return false;
			while (members.moveToNext()) {
				// Members are looked up among the tracks read above, in PLAY_ORDER; a member that
				// is not among them, such as one not flagged as music, is dropped.
				PMediaItem m = items.get(members.getLong(0));
				if (m != null) playlist.add(m);
			}
			members.close();
		}
		c.close();
		return true;
	}
}
