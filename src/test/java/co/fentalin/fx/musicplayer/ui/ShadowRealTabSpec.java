package co.fentalin.fx.musicplayer.ui;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets the real TabHost.TabSpec run beside ShadowRealTabHost. */
@Implements(TabHost.TabSpec.class)
public class ShadowRealTabSpec {
}
