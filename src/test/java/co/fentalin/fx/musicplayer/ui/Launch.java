/*
 * Clicks each of the main screen's four tabs in turn, idles, and prints the tab tag followed by
 * its list rows as text; it asserts nothing.
 */
package co.fentalin.fx.musicplayer.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: `mvn -B test -Dtest=Launch` starts the app on the Robolectric host with the media
 * stand-in (stubs/media.sql) and prints each tab's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() {
		MainActivity main = Start.main();
		for (int tab = 0; tab < 4; tab++) {
			MainActivity.tabHost.getTabWidget().getChildTabViewAt(tab).performClick();
			Start.idle();
			System.out.println("== " + MainActivity.tabHost.getCurrentTabTag());
			for (String row : Start.rows(main)) {
				System.out.println("  " + row);
			}
		}
	}
}
