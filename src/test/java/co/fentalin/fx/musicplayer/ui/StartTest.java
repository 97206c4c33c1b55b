/*
 * Checks the start path: the splash loads the media store into App's lists and hands over to
 * MainActivity on the artist tab or, with no store registered, shows an error dialog and starts
 * nothing. The last test switches to the album tab, opens an album, and then taps the current tab
 * again to check that the root list is rebuilt and the mode and screen reset.
 */
package co.fentalin.fx.musicplayer.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import co.fentalin.efusion.ScreenManager.Screen;
import co.fentalin.fx.musicplayer.R;

import com.zalsalin.sound.player.App;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashLoadsTheMediaAndOpensTheMainScreen() {
		SplashActivity splash = Start.splash(true);
		assertTrue(splash.isFinishing());
		MainActivity main = Start.next(splash, MainActivity.class);
		// the row with is_music = 0 is left out
		assertEquals(9, App.musics.size());
		// Four artists and four albums, matching the header and entry pairs on the artist tab
		// below and on the album tab in the last test.
		assertEquals(4, App.artists.size());
		assertEquals(4, App.albums.size());
		assertEquals(Screen.ARTIST, App.screen_manager.getRootTabID());
		// Artist rows alternate a header with each artist, the kana group first, letters next and
		// digits last.
		assertEquals(asList("あ", "あおい", "B", "bluebird", "T", "The Rivers", "4", "4 Seasons"), Start.rows(main));
	}

	@Test
	public void withoutAMediaStoreTheErrorDialogsButtonFinishesTheSplash() {
		SplashActivity splash = Start.splash(false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(splash.getString(R.string.error_msg02_load), shadowOf(dialog).getMessage());
		// Nothing is started while the dialog is up; only its positive button finishes the splash.
		assertNull(shadowOf(splash).getNextStartedActivity());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Start.idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aTabShowsItsRootListAndReTappingItShowsItAfresh() {
		MainActivity main = Start.main();
		MainActivity.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
		Start.idle();
		assertEquals(App.MUSICLIST_MODE.ALBUM, MusicListActivity.current_mode);
		assertEquals(asList("あ", "あさ / あおい", "F", "Four / 4 Seasons", "R", "River Songs / The Rivers", "S", "Split"),
				Start.rows(main));

		// Row 5 is River Songs, so opening it switches the mode to ALBUMMUSIC.
		main.getListView().performItemClick(null, 5, 0);
		Start.next(main, MusicListActivity.class);
		assertEquals(App.MUSICLIST_MODE.ALBUMMUSIC, MusicListActivity.current_mode);
		ListAdapter before = main.getListAdapter();
		// An ACTION_UP touch on the already selected tab view is what tapping it again delivers;
		// it must reset mode and screen and set a new adapter rather than keep the old one.
		MainActivity.tabHost.getCurrentTabView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(App.MUSICLIST_MODE.ALBUM, MusicListActivity.current_mode);
		assertEquals(Screen.ALBUM, App.screen_manager.getCurrentScreenID());
		assertNotSame(before, main.getListAdapter());
		// Eight rows: four headers and four albums, the same list as before the album was opened.
		assertEquals(8, main.getListAdapter().getCount());
	}
}
