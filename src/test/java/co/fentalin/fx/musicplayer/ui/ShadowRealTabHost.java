package co.fentalin.fx.musicplayer.ui;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost run in place of Robolectric's fake, which never creates tab views. */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
}
