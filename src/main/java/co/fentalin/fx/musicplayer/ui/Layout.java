/*
 * Gives an ImageButton a two-state background built from a normal and a pressed bitmap, and sizes
 * the button to the normal bitmap. The id-based overload finds the button in the given parent, or
 * in MainActivity.currentActivity when parent is null. It does nothing when no button is found.
 */
package co.fentalin.fx.musicplayer.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class Layout {
	public static void setImageButton(int rid, Bitmap normal, Bitmap pressed, ViewGroup parent){
		ImageButton ib;
		if( parent!=null ) ib = (ImageButton)parent.findViewById(rid);
		else               ib = (ImageButton)MainActivity.currentActivity.findViewById(rid);
		if( ib!=null ){
			setImageButton(ib, rid, normal, pressed);
		}
	}
	
	/**
	 * Layout size comes from the normal bitmap, while both drawables' bounds use the pressed
	 * bitmap's size. Any exception, such as a null bitmap or missing layout params, is logged
	 * under tag LK instead of being thrown.
	 */
	public static void setImageButton(ImageButton ib, int rid, Bitmap normal, Bitmap pressed){
		ViewGroup.LayoutParams rllp = null;
		try{
			rllp = ib.getLayoutParams();
			rllp.width  = normal.getWidth();
			rllp.height = normal.getHeight();
			
			BitmapDrawable sdDr_off = new BitmapDrawable(normal);	
			BitmapDrawable sdDr_on  = new BitmapDrawable(pressed);
			sdDr_off.setAntiAlias(true);
			sdDr_on.setAntiAlias(true);
			sdDr_off.setBounds(new Rect(0,0,pressed.getWidth(),pressed.getHeight()));
			sdDr_on .setBounds(new Rect(0,0,pressed.getWidth(),pressed.getHeight()));
			
			StateListDrawable d = new StateListDrawable();
			d.addState(new int[]{android.R.attr.state_pressed}, sdDr_on);
			d.addState(new int[]{android.R.attr.state_focused}, sdDr_off);
			d.addState(new int[]{android.R.attr.state_enabled}, sdDr_off);
			d.addState(new int[]{android.R.attr.state_empty}, sdDr_off);
			ib.setLayoutParams(rllp);
			// Clears the foreground image so that only the state background is drawn.
			ib.setImageDrawable(null);
			ib.setBackgroundDrawable(d);
			ib.invalidate();
		}catch(Exception e){
			Log.i("LK", "ib=" + ib);
			Log.i("LK", "rllp" + rllp);
			Log.i("LK", Log.getStackTraceString(e));
		}
	}
}
