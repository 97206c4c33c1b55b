/*
 * Tests the shared helpers in Utility, Layout and PMediaAlbum: the sort keys and comparisons
 * behind list order, clamping, the dialogs and progress indicator, pressed-state image buttons and
 * thumbnail scaling. Dialog tests build a bare MusicListActivity and set App.screen_manager's root
 * tab themselves, because viewDialog's button acts by the root screen. Each dialog is read back
 * through ShadowAlertDialog after running the looper, and buttons are pressed on their real views
 * so the app's listeners run.
 */
package co.fentalin.fx.musicplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import co.fentalin.efusion.ScreenManager.Screen;
import co.fentalin.fx.musicplayer.R;

import com.zalsalin.sound.player.App;
import com.zalsalin.sound.player.PMediaAlbum;
import com.zalsalin.sound.player.util.Utility;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

	/**
	 * Arrays sized to each string's length are passed for string2sortKey to fill, and
	 * compareSortKey then orders the two arrays.
	 */
	private static int compare(String a, String b) {
		long[] keyA = new long[a.length()], keyB = new long[b.length()];
		Utility.string2sortKey(a, keyA);
		Utility.string2sortKey(b, keyB);
		return Utility.compareSortKey(keyA, keyB);
	}

	/**
	 * A bare activity with no Intent, enough to own a dialog or an indicator.
	 */
	private static MusicListActivity list() {
		return Robolectric.buildActivity(MusicListActivity.class).setup().get();
	}

	/**
	 * Runs the looper first, so a dialog posted rather than shown at once is also found.
	 */
	private static AlertDialog shown() {
		Start.idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		Start.idle();
	}

	/**
	 * The background picks its current image from the state set, so setting one state at a time
	 * shows which bitmap is drawn when pressed and which otherwise.
	 */
	private static Bitmap shown(Drawable background, int state) {
		background.setState(new int[] { state });
		return ((BitmapDrawable) background.getCurrent()).getBitmap();
	}

	@Test
	public void sortKeysPutKanaBeforeLettersBeforeDigitsBeforeTheRest() {
		// Group order is kana, letters, digits, then the rest; the full-width ９ counts as a digit
		// and so comes before "!".
		assertTrue(compare("ん", "A") < 0);
		assertTrue(compare("か", "さ") < 0);
		assertTrue(compare("Z", "0") < 0);
		assertTrue(compare("９", "!") < 0);
		// forms of one kana, and of one letter, compare equal
		for (String kana : new String[] { "ハ", "ﾊ", "ば", "ぱ", "パ" }) {
			// Katakana, half-width, voiced and semi-voiced forms all give the key of は.
			assertEquals(kana, 0, compare("は", kana));
		}
		// The small kana ゃ keys the same as the katakana ヤ.
		assertEquals(0, compare("ゃ", "ヤ"));
		for (String letter : new String[] { "a", "Ａ", "ａ" }) {
			assertEquals(letter, 0, compare("A", letter));
		}
	}

	@Test
	public void compareSortKeyPutsNullAndShorterKeysFirst() {
		long[] key = { 1 };
		// A null key sorts first and two nulls are equal; with equal leading keys the shorter
		// array is less, so "AB" comes before "ABC", giving exactly -1 or 1.
		assertEquals(-1, Utility.compareSortKey(null, key));
		assertEquals(1, Utility.compareSortKey(key, null));
		assertEquals(0, Utility.compareSortKey(null, null));
		assertEquals(-1, compare("AB", "ABC"));
		assertEquals(1, compare("ABC", "AB"));
	}

	@Test
	public void compareAbcAndCompareKanaOrderTheirGroupsDifferently() {
		// compareAbc: letters, kana, the rest; compareKana: kana, the rest, letters
		assertTrue(Utility.compareAbc("a", "あ") < 0);
		assertTrue(Utility.compareAbc("あ", "a") > 0);
		assertTrue(Utility.compareAbc("あ", "!") < 0);
		// Within letters, Z comes before a, unlike the sort keys above, which make A and a equal.
		assertTrue(Utility.compareAbc("Z", "a") < 0);
		assertTrue(Utility.compareKana("あ", "!") < 0);
		assertTrue(Utility.compareKana("!", "a") < 0);
		assertTrue(Utility.compareKana("a", "あ") > 0);
		// The prefix rule matches compareSortKey: the shorter string is less.
		assertEquals(-1, Utility.compareAbc("ab", "abc"));
		assertEquals(1, Utility.compareKana("abc", "ab"));
		assertEquals(0, Utility.compareKana("abc", "abc"));
	}

	@Test
	public void limitClampsToItsBounds() {
		// 15 above the bound 10 gives 10, -3 below 0 gives 0, and 5 inside passes unchanged.
		assertEquals(10, Utility.limit(15, 0, 10));
		assertEquals(0, Utility.limit(-3, 0, 10));
		assertEquals(5, Utility.limit(5, 0, 10));
	}

	@Test
	public void aDialogsButtonGoesBackOnlyFromNowPlaying() {
		MusicListActivity playing = list();
		// With NOWPLAYING as the root tab, the button both closes the dialog and finishes the
		// activity.
		App.screen_manager.setRootTab(Screen.NOWPLAYING, playing);
		Utility.viewDialog(playing, "message");
		AlertDialog dialog = shown();
		assertEquals("message", shadowOf(dialog).getMessage());
		// The two-argument viewDialog labels its button OK.
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(playing.isFinishing());

		MusicListActivity other = list();
		App.screen_manager.setRootTab(Screen.ARTIST, other);
		// Under the ARTIST root the button, here labelled Close, leaves the activity running.
		Utility.viewDialog(other, "message", "Close");
		press(shown(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(other.isFinishing());
	}

	@Test
	public void theWarningDialogClosesOnItsButton() {
		MusicListActivity activity = list();
		Utility.viewWarningDialog(activity, "warning", "OK");
		AlertDialog dialog = shown();
		assertEquals("warning", shadowOf(dialog).getMessage());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		// The warning dialog's button only dismisses it.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theUpgradeDialogOpensTheStoreOrClearsItsFlag() {
		MusicListActivity activity = list();
		Utility.viewUpgradeDialog(activity, "upgrade", "Get", "Later");
		// The flag is set as soon as the dialog opens. The positive button starts an ACTION_VIEW
		// for UPGRADE_URL and leaves the flag set; only the negative button clears it.
		assertTrue(App.isViewDialog);
		press(shown(), AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(App.UPGRADE_URL, store.getDataString());
		assertTrue(App.isViewDialog);
		Utility.viewUpgradeDialog(activity, "upgrade", "Get", "Later");
		press(shown(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(App.isViewDialog);
	}

	@Test
	public void theMenuShowsTheVersionDialogWithTheAppTitle() {
		MainActivity main = Start.main();
		// The shadow clicks the menu item without opening the menu; the dialog's title view shows
		// the app name.
		shadowOf(main).clickMenuItem(R.id.menu_version);
		TextView title = (TextView) shown().findViewById(R.id.version_title);
		assertEquals(main.getString(R.string.app_name), title.getText().toString());
	}

	@Test
	public void theIndicatorShowsUntilFinished() {
		// Utility.pd is the one static progress dialog that both startIndicator and
		// finishIndicator use, so finishing needs no handle.
		Utility.startIndicator(list(), "loading");
		Start.idle();
		assertTrue(Utility.pd.isShowing());
		Utility.finishIndicator();
		Start.idle();
		assertFalse(Utility.pd.isShowing());
	}

	@Test
	public void imageButtonsShowThePressedImageOnlyWhenPressed() {
		Start.main();
		DolbySettingActivity dolby = Robolectric.buildActivity(DolbySettingActivity.class).setup().get();
		// Layout.setImageButton finds its button through MainActivity.currentActivity, so that
		// field is pointed at the Dolby screen before the calls.
		MainActivity.currentActivity = dolby;
		Bitmap off = App.img_eq_btn_off_flat, on = App.img_eq_btn_on_flat;
		Layout.setImageButton(R.id.eq_flat, off, on, null);
		ImageButton flat = (ImageButton) dolby.findViewById(R.id.eq_flat);
		// The button takes the off image's width, has no foreground image, and its background
		// shows the on image only in the pressed state.
		assertEquals(off.getWidth(), flat.getLayoutParams().width);
		assertNull(flat.getDrawable());
		assertSame(on, shown(flat.getBackground(), android.R.attr.state_pressed));
		assertSame(off, shown(flat.getBackground(), android.R.attr.state_enabled));

		// With a parent group given, the button is still found and gets the same pressed image.
		Layout.setImageButton(R.id.eq_wide, off, on, (ViewGroup) dolby.findViewById(R.id.FrameLayoutTop));
		assertSame(on, shown(dolby.findViewById(R.id.eq_wide).getBackground(), android.R.attr.state_pressed));

		ImageButton save = (ImageButton) dolby.findViewById(R.id.eq_save);
		// DolbySettingActivity's own setImageButton takes the pressed image first and the normal
		// one second.
		dolby.setImageButton(save, on, off);
		assertSame(on, shown(save.getBackground(), android.R.attr.state_pressed));
		assertSame(off, shown(save.getBackground(), android.R.attr.state_enabled));
	}

	@Test
	public void albumThumbnailsShrinkToTheirSizeOrFallBackToTheDefaults() {
		Start.main();
		// MainActivity.currentActivity is read after the start to reach the running main screen.
		MainActivity main = (MainActivity) MainActivity.currentActivity;
		// al_thmb_big is 240 pixels wide, al_thmb 96
		int width = PMediaAlbum.getThumbnail("src/main/res/drawable/al_thmb_big.png").getWidth();
		// From a file, the 240-pixel image is scaled down below its full width but to no less than
		// 96 times App.swidth.
		assertTrue(width >= (int) (96f * App.swidth) && width < 240);
		width = PMediaAlbum.getThumbnail(main.getResources(), R.drawable.al_thmb_big).getWidth();
		// From a resource the result is at least 96 and under 240 pixels, and an image already 96
		// wide keeps its size.
		assertTrue(width >= 96 && width < 240);
		assertEquals(96, PMediaAlbum.getThumbnail(main.getResources(), R.drawable.al_thmb).getWidth());
		assertNotSame(PMediaAlbum.base_img_thumb, PMediaAlbum.getThumbnail(main.getResources(), R.drawable.al_thmb_big));
		// An unknown resource id or null Resources gives the shared default thumbnail and an empty
		// path the default full image; a real file is scaled to App.width for the full image.
		assertSame(PMediaAlbum.base_img_thumb, PMediaAlbum.getThumbnail(main.getResources(), -1));
		assertSame(PMediaAlbum.base_img_thumb, PMediaAlbum.getThumbnail(null, R.drawable.al_thmb));
		assertSame(PMediaAlbum.base_img_full, PMediaAlbum.getThumbnailFull(""));
		assertEquals(App.width, PMediaAlbum.getThumbnailFull("src/main/res/drawable/al_thmb.png").getWidth());
	}
}
