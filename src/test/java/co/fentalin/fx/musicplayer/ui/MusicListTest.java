/*
 * Drives the music lists through the app's real start path and checks what each screen lists and
 * which mode and screen it leaves set. Every test begins at Start.main, which loads the registered
 * media store into App's static lists. Row positions count header rows too, so clicking position 5
 * on the artist tab opens the row after the header "T". Assertions read static fields of App and
 * MusicListActivity, so each check sees whatever the test's own clicks left there.
 */
package co.fentalin.fx.musicplayer.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import co.fentalin.efusion.ScreenManager.Screen;

import com.zalsalin.sound.player.App;
import com.zalsalin.sound.player.PMediaAlbum;

@RunWith(RobolectricTestRunner.class)
public class MusicListTest {

	/**
	 * Clicking a tab view only posts the switch, so idle runs the looper to build the tab's list
	 * before the caller reads it. Index 1 is the album tab, 2 the music tab and 3 the playlist
	 * tab, as the tests below show.
	 */
	private static MainActivity tab(int index) {
		MainActivity main = Start.main();
		MainActivity.tabHost.getTabWidget().getChildTabViewAt(index).performClick();
		Start.idle();
		return main;
	}

	/**
	 * Matches the exact name in the loaded App.albums; an unknown name fails the test with that
	 * name rather than returning null.
	 */
	private static PMediaAlbum album(String name) {
		for (PMediaAlbum album : App.albums) {
			if (album.name.equals(name)) return album;
		}
		throw new AssertionError(name);
	}

	@Test
	public void artistHeadersAreNotEnabledAndAnArtistLeadsToAllMusicAndItsAlbums() {
		MainActivity main = Start.main();
		// Row 4 is the header "T" and row 5 is "The Rivers", the artist clicked next.
		assertFalse(main.getListAdapter().isEnabled(4));
		main.getListView().performItemClick(null, 5, 0);
		MusicListActivity albums = Start.next(main, MusicListActivity.class);
		assertEquals(App.MUSICLIST_MODE.ARTISTALBUM, MusicListActivity.current_mode);
		assertEquals(Screen.ALBUM, App.screen_manager.getCurrentScreenID());
		// The "All music" row comes first, ahead of each album the artist appears on.
		assertEquals(asList("All music", "River Songs / The Rivers", "Split"), Start.rows(albums));

		albums.getListView().performItemClick(null, 0, 0);
		MusicListActivity all = Start.next(albums, MusicListActivity.class);
		// All music lists the artist's tracks across albums, River Songs' three and then Split's
		// one, each shown with its album name instead of the artist.
		assertEquals(asList("Morning Tide / River Songs", "Delta / River Songs", "Source / River Songs", "Old Bridge / Split"),
				Start.rows(all));

		// Back finishes only the top list and returns the screen to ALBUM. onResume is called by
		// hand to stand for going back to the album list, which must put current_mode back to
		// ARTISTALBUM.
		all.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(all.isFinishing());
		assertEquals(Screen.ALBUM, App.screen_manager.getCurrentScreenID());
		albums.onResume();
		assertEquals(App.MUSICLIST_MODE.ARTISTALBUM, MusicListActivity.current_mode);
	}

	@Test
	public void anAlbumListsItsTracksByTrackNumber() {
		MainActivity main = tab(1);
		// On the album tab, row 5 is "River Songs", after the headers あ, F and R and their albums.
		main.getListView().performItemClick(null, 5, 0);
		MusicListActivity tracks = Start.next(main, MusicListActivity.class);
		assertEquals(asList("Delta", "Morning Tide", "Source"), Start.rows(tracks));
		assertEquals(Screen.MUSIC, App.screen_manager.getCurrentScreenID());
	}

	@Test
	public void albumsCarryTheirArtworkAndTheirArtistsFromTheMediaStore() {
		tab(1);
		PMediaAlbum river = album("River Songs"), split = album("Split");
		// River Songs has artwork in the media store and gets its own thumbnail; Four has none and
		// shares the default bitmap instance.
		assertNotSame(PMediaAlbum.base_img_thumb, river.img_thumb);
		assertSame(PMediaAlbum.base_img_thumb, album("Four").img_thumb);
		// the main artist is the one of the lowest track id; two artists leave the artist line blank
		assertEquals("The Rivers", split.main_artist);
		assertEquals(2, split.artist_count);
		// Both artist counts agree; Split holds the artist with id 4 and one named bluebird, while
		// id 2 and the empty name are not among its artists.
		assertEquals(2, split.getArtistsCount());
		assertTrue(split.checkArtistID(4));
		assertFalse(split.checkArtistID(2));
		assertTrue(split.checkArtistName("bluebird"));
		assertFalse(split.checkArtistName(""));
		assertEquals(1, river.artist_count);
	}

	@Test
	public void theMusicTabSortsTracksUnderHeadersWithTheirArtists() {
		MainActivity main = tab(2);
		// Each header is the first character of the titles under it, and groups run kana, then
		// letters, then digits, the order Utility's sort keys give; a lowercase title such as
		// winter sits under the upper-case header W.
		assertEquals(asList("ナ", "ナツ / あおい", "は", "はる / あおい", "D", "Delta / The Rivers", "F", "Flight / bluebird",
				"M", "Morning Tide / The Rivers", "O", "Old Bridge / The Rivers", "S", "Source / The Rivers",
				"W", "winter / 4 Seasons", "1", "1999 / 4 Seasons"), Start.rows(main));
	}

	@Test
	public void thePlaylistTabShowsEachPlaylistInPlayOrderWithAlbumNames() {
		MainActivity main = tab(3);
		// Each playlist's name row is followed by its tracks in play order, shown with album names
		// rather than artists.
		assertEquals(asList("Favorites", "Flight / Split", "Source / River Songs", "はる / あさ",
				"Drive", "winter / Four", "Morning Tide / River Songs"), Start.rows(main));
		// App.playlist holds the rows in the same order, so its entry 4 is the "Drive" name row,
		// which cannot be clicked and has a null album name.
		assertFalse(main.getListAdapter().isEnabled(4));
		assertNull(App.playlist.get(4).name_album);
	}
}
