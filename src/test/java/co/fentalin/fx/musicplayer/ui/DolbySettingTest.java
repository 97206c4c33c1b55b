/*
 * Robolectric tests of the Dolby screen, opened from the main screen's menu. reset clears the
 * earphone, Dolby, preset and help state, which App and PlayController keep in static fields
 * across tests. The helpers open the screen, send a plug broadcast, read a button's bitmap and
 * click, calling Start.idle after actions whose effects are checked next. The tests cover the
 * screen stack, the Dolby toggle with and without earphones, preset choice, the custom graph, and
 * leaving through help and Back.
 */
package co.fentalin.fx.musicplayer.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import co.fentalin.efusion.ScreenManager.Screen;
import co.fentalin.fx.musicplayer.R;

import com.zalsalin.player.PlayController;
import com.zalsalin.sound.player.App;

@RunWith(RobolectricTestRunner.class)
public class DolbySettingTest {

	@Before
	public void reset() {
		App.isPlugged = false;
		App.isDolbyEffect = false;
		App.ge_select = 0;
		DolbySettingActivity.isHelp = false;
		// -1 marks that no preset was sent, so a test can tell when nothing reached
		// PlayController.
		PlayController.graphicsEQPreset = -1;
	}

	private static DolbySettingActivity open() {
		MainActivity main = Start.main();
		shadowOf(main).clickMenuItem(R.id.menu_dolby);
		return Start.next(main, DolbySettingActivity.class);
	}

	private static void plug(Activity activity) {
		// Goes through a real broadcast so App's receiver sets isPlugged; state 1 means plugged.
		activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		Start.idle();
	}

	private static Bitmap image(Activity activity, int id) {
		return ((BitmapDrawable) ((ImageButton) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		Start.idle();
	}

	@Test
	public void theMenuOpensTheScreenShowingTheCurrentSettings() {
		// Row 4 is heavy, so the eq_heavy button is expected to show as selected.
		App.ge_select = 4;
		DolbySettingActivity dolby = open();
		assertEquals(Screen.DOLBY, App.screen_manager.getCurrentScreenID());
		assertSame(App.img_db_off, image(dolby, R.id.btn_dolby));
		assertTrue(dolby.findViewById(R.id.eq_heavy).isSelected());
		assertFalse(dolby.findViewById(R.id.eq_flat).isSelected());
	}

	@Test
	public void withoutEarphonesDolbyStaysOffAndANoticeShows() {
		// Set on purpose, to show that a tap with no earphones turns it off.
		App.isDolbyEffect = true;
		DolbySettingActivity dolby = open();
		click(dolby, R.id.btn_dolby);
		assertFalse(App.isDolbyEffect);
		assertFalse(PlayController.dolbyModuleEnabled);
		assertSame(App.img_db_off, image(dolby, R.id.btn_dolby));
		assertEquals(dolby.getString(R.string.error_msg01_earphone),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void withEarphonesEachTapTogglesDolby() {
		DolbySettingActivity dolby = open();
		plug(dolby);
		click(dolby, R.id.btn_dolby);
		assertTrue(App.isDolbyEffect);
		assertTrue(PlayController.dolbyModuleEnabled);
		// Enabling sends the selected preset, which is row 0 after reset.
		assertEquals(0, PlayController.graphicsEQPreset);
		assertSame(App.img_db_on, image(dolby, R.id.btn_dolby));
		click(dolby, R.id.btn_dolby);
		assertFalse(PlayController.dolbyModuleEnabled);
		assertSame(App.img_db_off, image(dolby, R.id.btn_dolby));
	}

	@Test
	public void aPresetIsSelectedAndSentOnlyWhenPluggedAndEnabled() {
		DolbySettingActivity dolby = open();
		click(dolby, R.id.eq_heavy);
		assertEquals(4, App.ge_select);
		assertTrue(dolby.findViewById(R.id.eq_heavy).isSelected());
		assertSame(DolbySettingActivity.img_eq[4][1], image(dolby, R.id.eq_heavy));
		assertSame(DolbySettingActivity.img_eq[0][0], image(dolby, R.id.eq_flat));
		// Not plugged yet, so picking a preset changes the choice but sends nothing.
		assertEquals(-1, PlayController.graphicsEQPreset);

		plug(dolby);
		App.isDolbyEffect = true;
		click(dolby, R.id.eq_wide);
		// Row 2 is wide: its surround of 3 and bass of 1 come from columns 8 and 9.
		assertEquals(2, PlayController.graphicsEQPreset);
		assertEquals(3, PlayController.surround);
		assertEquals(1, PlayController.bass);

		// save applies the custom preset with the save row's bands
		App.ge_setting[7] = new int[] { R.id.eq_save, 1, 2, 3, 4, 5, 6, 7, 2, 3 };
		click(dolby, R.id.eq_save);
		assertEquals(7, App.ge_select);
		// 6 is the custom row; the bands, surround and bass come from row 7 as set above.
		assertEquals(6, PlayController.graphicsEQPreset);
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6, 7 }, PlayController.graphicsEQ);
		assertEquals(2, PlayController.surround);
		assertEquals(3, PlayController.bass);
	}

	@Test
	public void aTouchOnTheGraphSetsTheCustomBandUnderTheFinger() {
		DolbySettingActivity dolby = open();
		plug(dolby);
		App.isDolbyEffect = true;
		click(dolby, R.id.eq_custom);
		SurfaceView graph = (SurfaceView) dolby.findViewById(R.id.SurfaceMain);
		float w = graph.getWidth(), h = graph.getHeight();
		// x=w/14 lies in the middle of band 0 and y=0 is the top, giving level 10.
		graph.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 14, 0, 0));
		// x=w-1 gives band 6; y=2h gives 10 - 40 = -30, which is clamped to -10.
		graph.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, w - 1, 2 * h, 0));
		// x=w/2 gives 3.5, so band 3; y=h/4 gives 10 - 5 = 5.
		graph.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, w / 2, h / 4, 0));
		assertEquals(Arrays.toString(new int[] { 10, 0, 0, 5, 0, 0, -10 }),
				Arrays.toString(Arrays.copyOfRange(App.ge_setting[6], 1, 8)));
		// Every touch applies the settings again, so the last one leaves PlayController with the
		// same seven levels.
		assertArrayEquals(Arrays.copyOfRange(App.ge_setting[6], 1, 8), PlayController.graphicsEQ);
	}

	@Test
	public void helpClosesBeforeBackLeaves() {
		DolbySettingActivity dolby = open();
		// The handlers are called directly, with no view.
		dolby.toHelp(null);
		dolby.findViewById(R.id.HelpLayoutTop).performClick();
		assertNull(dolby.findViewById(R.id.HelpLayoutTop));
		dolby.toHelp(null);
		assertNotNull(dolby.findViewById(R.id.HelpLayoutTop));
		// With help shown, the first toBack only closes help and the screen stays; the second
		// finishes the screen and leaves ARTIST, the first tab, on top of the stack.
		dolby.toBack(null);
		assertNull(dolby.findViewById(R.id.HelpLayoutTop));
		assertFalse(dolby.isFinishing());
		dolby.toBack(null);
		assertTrue(dolby.isFinishing());
		assertEquals(Screen.ARTIST, App.screen_manager.getCurrentScreenID());
	}

	@Test
	public void theBackKeyLeavesAndTheSurfaceIsCleanedUp() {
		Start.main();
		// Built through a controller so that destroy can be driven and the graph's touch listener
		// checked afterwards.
		ActivityController<DolbySettingActivity> controller = Robolectric.buildActivity(DolbySettingActivity.class).setup();
		DolbySettingActivity dolby = controller.get();
		SurfaceView graph = (SurfaceView) dolby.findViewById(R.id.SurfaceMain);
		assertNotNull(shadowOf(graph).getOnTouchListener());
		dolby.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(dolby.isFinishing());
		controller.destroy();
		assertNull(shadowOf(graph).getOnTouchListener());
	}
}
