package co.fentalin.fx.musicplayer.ui;

import android.app.Activity;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad.
 */
public class FireBaseAdclass {
	public void DistributAds(Activity activity) {
	}
}
