/*
 * Runs the screen where the user switches a sound effect on or off and picks one of the equalizer
 * presets. The state lives in static App fields: isDolbyEffect, ge_select, and the ge_setting
 * rows. Each row holds a button view id in column 0, seven band values in columns 1 to 7, a
 * surround value in column 8 and a bass value in column 9. Every change is pushed to
 * PlayController through setAllDolbySettings. onCreate builds the touch-driven GraphicsView,
 * registers the screen with the screen manager, prepares the help overlay and draws the current
 * toggle and preset buttons. The back key and toBack pop the screen unless the help overlay is
 * open.
 */
package co.fentalin.fx.musicplayer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.fentalin.efusion.ScreenManager;
import co.fentalin.fx.musicplayer.R;

import com.zalsalin.player.PlayController;
import com.zalsalin.sound.player.App;
import com.zalsalin.sound.player.lib.GraphicsView;

public class DolbySettingActivity extends Activity{

	/**
	 * Static reference to the latest created instance; the static selectedEQ and the dialog
	 * runnable in onDolby look up views and strings through it.
	 */
	public static Activity _inst;
	public static GraphicsView g;	
	public static boolean isCustomChecked;
	public static ImageView iv_d4;
	public static boolean isHelp = false;
	public static boolean isMenu = false;
	private static Rect rect;

	public Handler hd = new Handler();
	protected SurfaceView sv;
	public RelativeLayout help_rl;
	public FrameLayout help_root;

	public final String screen_name = "dolby";
	
	public Handler handle = new Handler();
	
	/**
	 * Rows line up with the App.ge_setting rows by index; column 0 is the unselected bitmap and
	 * column 1 the selected one, chosen by selectedEQ.
	 */
	public static final Bitmap[][] img_eq = {
		{App.img_eq_btn_off_flat,    App.img_eq_btn_on_flat},
		{App.img_eq_btn_off_balanced,App.img_eq_btn_on_balanced},
		{App.img_eq_btn_off_wide,    App.img_eq_btn_on_wide},
		{App.img_eq_btn_off_mild,    App.img_eq_btn_on_mild},
		{App.img_eq_btn_off_heavy,   App.img_eq_btn_on_heavy},
		{App.img_eq_btn_off_clear,   App.img_eq_btn_on_clear},
		{App.img_eq_btn_off_custom,  App.img_eq_btn_on_custom},
		{App.img_eq_btn_off_save,		 App.img_eq_btn_on_save}
	};

    public Bitmap[][] tbl_ms_bmp = {
        {App.img_ms0_off, App.img_ms0_on},
        {App.img_ms1_off, App.img_ms1_on},
        {App.img_ms2_off, App.img_ms2_on},
        {App.img_ms3_off, App.img_ms3_on},
    };
    
    public Bitmap[][] tbl_nb_bmp = {
    	{App.img_nb1_off, App.img_nb1_on},
    	{App.img_nb2_off, App.img_nb2_on},
    	{App.img_nb3_off, App.img_nb3_on},
    	{App.img_nb4_off, App.img_nb4_on},
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else so that selectedEQ at the end of onCreate can find the preset
		// buttons through _inst.
		_inst = this;
		try{

			setContentView(R.layout.activity_dolbysetting);
			
			new FireBaseAdclass().DistributAds(this);

			sv = (SurfaceView) findViewById(R.id.SurfaceMain);
			g = new GraphicsView(this, sv, App.swidth, App.sheight, App.width, App.height);
			sv.setOnTouchListener(g);
			isCustomChecked = false;

			App.screen_manager.pushScreen(ScreenManager.Screen.DOLBY, this);
			help_root = (FrameLayout) findViewById(R.id.FrameLayoutTop);
			// Inflated without attaching; the overlay only appears when toHelp adds it to
			// help_root.
			help_rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.help, help_root, false);
			setDolbyImage((ImageButton) findViewById(R.id.btn_dolby));
			// Highlights the button whose id is stored in column 0 of the currently selected
			// preset row.
			selectedEQ(App.ge_setting[App.ge_select][0]);
	
		}catch(Exception e){}
	}
	
	/**
	 * Shows the on bitmap only while pressed; focused, enabled and empty states all use the off
	 * bitmap.
	 */
	public void setImageButton(ImageButton ib, Bitmap on, Bitmap off){
		BitmapDrawable sdDr_off = new BitmapDrawable(off);
		BitmapDrawable sdDr_on = new BitmapDrawable(on);
		
		StateListDrawable d = new StateListDrawable();
		d.addState(new int[]{android.R.attr.state_pressed}, sdDr_on);
		d.addState(new int[]{android.R.attr.state_focused}, sdDr_off);
		d.addState(new int[]{android.R.attr.state_enabled}, sdDr_off);
		d.addState(new int[]{android.R.attr.state_empty}, sdDr_off);
		ib.setBackgroundDrawable(d);
	}

	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		MainActivity.cleanupView(sv);
	}
	
	/**
	 * Without a plugged headset, shows a warning dialog and forces the effect off; otherwise flips
	 * it. Both paths then redraw the toggle and reapply the current preset.
	 */
	public void onDolby(View v){
		if(App.isPlugged == false){
			handle.post(new Runnable() {
				@Override
				public void run() {
				    try{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_inst);
					alertDialogBuilder.setMessage(_inst.getString(R.string.error_msg01_earphone));
					alertDialogBuilder.setPositiveButton(_inst.getString(R.string.label_yes),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {}
					});
					alertDialogBuilder.setCancelable(false);
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				    } catch (Exception e) { e.printStackTrace(); }
				}
			});
			// Forced false rather than toggled, so tapping while unplugged can only switch the
			// effect off.
			App.isDolbyEffect = false;
		}else{
			App.isDolbyEffect = !App.isDolbyEffect;
		}
		setDolbyImage((ImageButton) v);
		setAllDolbySettings(App.ge_select, App.ge_select);
	}
	
	public static void setDolbyImage(ImageButton ib){
		if(App.isDolbyEffect == true){
			ib.setImageBitmap(App.img_db_on);
		}else{
			ib.setImageBitmap(App.img_db_off);
		}
	}
	
	/**
	 * st chooses the preset sent to the player, and save_st chooses which ge_setting row supplies
	 * the values. The enabled flag is always sent first, but values are sent only while plugged in
	 * and enabled.
	 */
	public static void setAllDolbySettings(int st, int save_st){
		PlayController.setDolbyModuleEnabled(App.isDolbyEffect);
		
		if(App.isPlugged && App.isDolbyEffect == true){
			// Index 7 is sent as preset 6. For preset 6 the seven band values come from the row;
			// for example, st=7 and save_st=7 sends preset 6, then ge_setting[7][1] to [7][7] as
			// bands 0 to 6.
			if(st ==  7) st = 6;
			PlayController.setGraphicsEQPreset(st);
			if(st == 6){
				for(int i=0; i<7; i++){
					PlayController.setGraphicsEQ(i, App.ge_setting[save_st][i+1]);
				}
			}
			// Surround and bass from columns 8 and 9 are applied for every preset, not only the
			// one sent as 6.
			PlayController.setSurround(App.ge_setting[save_st][8]);
			PlayController.setBass(App.ge_setting[save_st][9]);		
		}
	}
	
	
	public static void toPreviousActivity(){
		App.screen_manager.popScreen(null);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rc;
		switch (keyCode) {
		// Consumes the back key and pops this screen instead of letting the activity finish by
		// default.
		case KeyEvent.KEYCODE_BACK:
			toPreviousActivity();
			rc = true;
			break;

		default:
			rc = super.onKeyDown(keyCode, event);
			break;
		}
		return rc;
	}	
	
	public void toBack(View v){
		// While the help overlay or menu is flagged, back only closes the overlay and stays on
		// this screen.
		if(isHelp || isMenu){
			toDolby(v);
		}else{
			toPreviousActivity();
		}
	}
	
	public void toHelp(View v){
		if(help_rl != null){
			// Removing first keeps repeated taps from adding a view that already has a parent,
			// which addView rejects.
			help_root.removeView(help_rl);
			help_root.addView(help_rl);
		}
		
		isHelp = true;
		isMenu = false;
	}
	
	public void toDolby(View v){
		FrameLayout root   = (FrameLayout) findViewById(R.id.FrameLayoutTop);
		// Looks the overlay up by id rather than through help_rl, so it only removes a view
		// present in the top frame.
		RelativeLayout rl  = (RelativeLayout) root.findViewById(R.id.HelpLayoutTop);
		if(rl != null){
			root.removeView(rl);
		}
		
		isHelp = false;
	}	
	
	public void onGraphicEQ(View v){
		// Matches the tapped view id against column 0 of each row; the last match wins, and with
		// no match ge_select keeps its old value.
		for(int i=0; i<App.ge_setting.length; i++){
			if(App.ge_setting[i][0] == v.getId()) App.ge_select = i;
		}
		selectedEQ(v.getId());
		setAllDolbySettings(App.ge_select, App.ge_select);
	}
	
	public static void selectedEQ(int id){
		ImageButton btn;
		// Every preset button is marked selected and given its on bitmap only when its stored id
		// equals id; all others get the off bitmap.
		for(int i=0; i<App.ge_setting.length; i++){
			btn = (ImageButton) _inst.findViewById(App.ge_setting[i][0]);
			btn.setSelected(App.ge_setting[i][0]==id);
			btn.setImageBitmap(img_eq[i][App.ge_setting[i][0]==id?1:0]);
		}
	}
}
