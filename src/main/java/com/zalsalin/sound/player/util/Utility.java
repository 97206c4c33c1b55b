/*
 * Static helpers for three jobs: building and comparing sort keys for Japanese and Latin text,
 * comparing strings under two different script orders, and showing dialogs and a progress
 * indicator. string2sortKey folds every letter to one form and passes each character through
 * char2sortKey. That method packs a category tag into the top bits of a long and a code or table
 * index into the middle bits, so compareSortKey's signed long comparison puts kana first, then
 * letters, then digits, then everything else. compareAbc and compareKana compare raw characters
 * instead and record their progress in debugStr. Every dialog method posts its work to one shared
 * Handler, and startIndicator and finishIndicator share the dialog held in pd.
 */
package com.zalsalin.sound.player.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import co.fentalin.efusion.ScreenManager;
import co.fentalin.fx.musicplayer.R;
import co.fentalin.fx.musicplayer.ui.BaseListActivity;
import co.fentalin.fx.musicplayer.ui.SplashActivity;

import com.zalsalin.sound.player.App;

public class Utility {


    /**
     * The low two bits hold a subtype tag within a category. The top nibble (0x1, 0x2 or 0x3)
     * holds the category itself. Because keys are compared as signed longs, the category decides
     * the order before the code does, and the tag decides it only after the code.
     */
    static private final long MASK_HAN_KANA   = 0x0000000000000004l;// 000...100
    static private final long MASK_HAN_KANA_S = 0x0000000000000005l;// 000...101
    static private final long MASK_ZEN_KANA   = 0x0000000000000002l;// 000...010
    static private final long MASK_ZEN_KANA_S = 0x0000000000000003l;// 000...011
    static private final long MASK_HIRAGANA   = 0x0000000000000000l;// 000...000
    static private final long MASK_HIRAGANA_S = 0x0000000000000001l;// 000...001

    static private final long MASK_HAN_L_ALPHA = 0x1000000000000000l;// 001...
    static private final long MASK_HAN_S_ALPHA = 0x1000000000000001l;// 001...
    static private final long MASK_ZEN_L_ALPHA = 0x1000000000000002l;// 001...
    static private final long MASK_ZEN_S_ALPHA = 0x1000000000000003l;// 001...

    static private final long MASK_HAN_NUM = 0x2000000000000000l;// 010...
    static private final long MASK_ZEN_NUM = 0x2000000000000001l;// 010...

    static private final long MASK_OTHER = 0x3000000000000000l;// 011...

    /**
     * This clears bit 63 and bits 0 and 1. For a char or a small table index shifted left by
     * SHIFT, the AND changes nothing. It guarantees that the sign bit and the tag bits stay free
     * for the OR that follows.
     */
    static private final long MASK = 0x7FFFFFFFFFFFFFFCl;

    /**
     * Shifting by three leaves bits 0 to 2 zero. This leaves room for the tag, so two keys with
     * the same code differ only in their tag, and the code still outranks the tag. A 16-bit char
     * shifted by three reaches at most bit 18, far below the category bits.
     */
    static private final int SHIFT = 3;

    /**
     * This holds the most recent dialog created by startIndicator. Each new start replaces it
     * without dismissing the earlier dialog.
     */
    static public ProgressDialog pd;

    /**
     * The no-argument Handler binds to the Looper of the thread that loads this class. Every
     * posted dialog therefore runs on that thread, and a dialog method can be called from any
     * thread.
     */
    static private Handler handler = new Handler();

    /**
     * Both string comparators overwrite this on every loop pass. It keeps the last pair of strings
     * compared, the index and both lengths.
     */
    static public String debugStr = "";

    /**
     *
     * 引数１の文字列を特殊な形式のキーに変換
     *
     */
    static public void string2sortKey(String str,long[] sortKey){
        // sortKey needs at least str.length() entries, since one key is written per character.
        // Entries past that are left as they were, and compareSortKey compares whole arrays, so
        // a longer array changes the result. str must not be null. An empty string writes nothing.
        int i,j;
        // Each input character appends exactly one character here, so sortStr always has the same
        // length as str.
        String sortStr = "";

        i=0;
        // Each letter is looked up in HAN_S_ALPHA, then ZEN_L_ALPHA, then ZEN_S_ALPHA, and is
        // replaced by the character at the same index of HAN_L_ALPHA. Case and width therefore do
        // not change the key. Any other character is copied unchanged.
        while(i < str.length()){
            // 英字は HAN_L_ALPHA の対応する文字にそろえ、それ以外はそのまま
            for(j=0;j < KanaTable.HAN_S_ALPHA.length;j++){
                if(KanaTable.HAN_S_ALPHA[j] == str.charAt(i)){
                    sortStr += KanaTable.HAN_L_ALPHA[j];
                    break;
                }
            }
            // The search loop runs to its end only when no entry matched. So j below the table
            // length means a replacement was appended, and the remaining tables must be skipped.
            if(j < KanaTable.HAN_S_ALPHA.length){
                i++;
                continue;
            }

            for(j=0;j < KanaTable.ZEN_L_ALPHA.length;j++){
                if(KanaTable.ZEN_L_ALPHA[j] == str.charAt(i)){
                    sortStr += KanaTable.HAN_L_ALPHA[j];
                    break;
                }
            }
            if(j < KanaTable.ZEN_L_ALPHA.length){
                i++;
                continue;
            }
            for(j=0;j < KanaTable.ZEN_S_ALPHA.length;j++){
                if(KanaTable.ZEN_S_ALPHA[j] == str.charAt(i)){
                    sortStr += KanaTable.HAN_L_ALPHA[j];
                    break;
                }
            }
            if(j < KanaTable.ZEN_S_ALPHA.length){
                i++;
                continue;
            }
            sortStr += str.charAt(i);
            i++;
        }
        for(i=0;i < sortStr.length();i++){
            sortKey[i] = char2sortKey(sortStr.charAt(i));
        }
    }
    /**
     *
     * 引数１の文字を特殊な形式のソートキーに変換
     *
     */
    static public long char2sortKey(char c){
        int i,j,k;

        // A kana character must be found both in its kana table and in some row of HENKAN_KANA. If
        // it is missing from every row, the search goes on to the next tables and can end in the
        // MASK_OTHER branch.
        for(i=0;i < KanaTable.HIRAGANA.length;i++){
            if(c == KanaTable.HIRAGANA[i]){
                for(j=0;j < KanaTable.HENKAN_KANA.length;j++){
                    for(k=0;k < KanaTable.HENKAN_KANA[j].length;k++){
                        if(c == KanaTable.HENKAN_KANA[j][k]){
                            // The key uses the first character of the matching row. Every
                            // character in that row then maps to the same key: a row starting with
                            // value v gives (v << 3) | 2.
                            return ((long)KanaTable.HENKAN_KANA[j][0] << SHIFT) & MASK | MASK_ZEN_KANA;
                        }
                    }
                }
            }
        }
        for(i=0;i < KanaTable.ZEN_KANA.length;i++){
            if(c == KanaTable.ZEN_KANA[i]){
                for(j=0;j < KanaTable.HENKAN_KANA.length;j++){
                    for(k=0;k < KanaTable.HENKAN_KANA[j].length;k++){
                        if(c == KanaTable.HENKAN_KANA[j][k]){
                            // Full-width katakana also gets the MASK_ZEN_KANA tag, so it produces
                            // the same key as hiragana of the same row.
                            return ((long)KanaTable.HENKAN_KANA[j][0] << SHIFT) & MASK | MASK_ZEN_KANA;
                        }
                    }
                }
            }
        }
        for(i=0;i < KanaTable.HAN_KANA.length;i++){
            if(c == KanaTable.HAN_KANA[i]){
                for(j=0;j < KanaTable.HENKAN_KANA.length;j++){
                    for(k=0;k < KanaTable.HENKAN_KANA[j].length;k++){
                        if(c == KanaTable.HENKAN_KANA[j][k]){
                            // Half-width katakana is tagged MASK_ZEN_KANA as well, so all three
                            // kana forms compare equal.
                            return ((long)KanaTable.HENKAN_KANA[j][0] << SHIFT) & MASK | MASK_ZEN_KANA;
                        }
                    }
                }
            }
        }
        // Letters and digits are keyed by their index j in SORT_TABLE, not by their char code. The
        // order of SORT_TABLE therefore sets the order within each of these categories. A
        // character missing from SORT_TABLE falls through to the following tables.
        for(i=0;i < KanaTable.HAN_L_ALPHA.length;i++){
            if(c == KanaTable.HAN_L_ALPHA[i]){
                for(j=0;j < KanaTable.SORT_TABLE.length;j++){
                    if(c == KanaTable.SORT_TABLE[j]){
                        return ( ((long)j << SHIFT) & MASK) | MASK_HAN_L_ALPHA;
                    }
                }
            }
        }
        for(i=0;i < KanaTable.HAN_S_ALPHA.length;i++){
            if(c == KanaTable.HAN_S_ALPHA[i]){
                for(j=0;j < KanaTable.SORT_TABLE.length;j++){
                    if(c == KanaTable.SORT_TABLE[j]){
                        return ((long)j << SHIFT) & MASK | MASK_HAN_S_ALPHA;
                    }
                }
            }
        }
        for(i=0;i < KanaTable.ZEN_L_ALPHA.length;i++){
            if(c == KanaTable.ZEN_L_ALPHA[i]){
                for(j=0;j < KanaTable.SORT_TABLE.length;j++){
                    if(c == KanaTable.SORT_TABLE[j]){
                        return ((long)j << SHIFT) & MASK | MASK_ZEN_L_ALPHA;
                    }
                }
            }
        }
        for(i=0;i < KanaTable.ZEN_S_ALPHA.length;i++){
            if(c == KanaTable.ZEN_S_ALPHA[i]){
                for(j=0;j < KanaTable.SORT_TABLE.length;j++){
                    if(c == KanaTable.SORT_TABLE[j]){
                        return ((long)j << SHIFT) & MASK | MASK_ZEN_S_ALPHA;
                    }
                }
            }
        }
        for(i=0;i < KanaTable.HAN_NUM.length;i++){
            if(c == KanaTable.HAN_NUM[i]){
                for(j=0;j < KanaTable.SORT_TABLE.length;j++){
                    if(c == KanaTable.SORT_TABLE[j]){
                        return ((long)j << SHIFT) & MASK | MASK_HAN_NUM;
                    }
                }
            }
        }
        for(i=0;i < KanaTable.ZEN_NUM.length;i++){
            if(c == KanaTable.ZEN_NUM[i]){
                for(j=0;j < KanaTable.SORT_TABLE.length;j++){
                    if(c == KanaTable.SORT_TABLE[j]){
                        return ((long)j << SHIFT) & MASK | MASK_ZEN_NUM;
                    }
                }
            }
        }

        // Anything not matched above keeps its char code. For example, a char of value 0x20 that
        // reaches this line gives (0x20 << 3) = 0x100, and the result is 0x3000000000000100.
        return (((long)c << SHIFT) & MASK | MASK_OTHER);
    }

    /**
     * A null array sorts before a non-null one, and two null arrays compare equal. Otherwise keys
     * are compared element by element as signed longs. When one array is a prefix of the other,
     * the shorter sorts first.
     */
    static public int compareSortKey(long sortKey1[],long sortKey2[]){
        int i,min;

        if((sortKey1 == null) && (sortKey2 != null)){
            return -1;
        }
        else if((sortKey1 != null) && (sortKey2 == null)){
            return 1;
        }
        else if(sortKey1 == null){
            return 0;
        }
        else{
            // Only the common prefix is compared element by element. The length check after the
            // loop breaks ties.
            if(sortKey1.length > sortKey2.length){
                min = sortKey2.length;
            }
            else{
                min = sortKey1.length;
            }
            for(i=0;i < min;i++){
                if(sortKey1[i] == sortKey2[i]){
                    continue;
                }
                else if(sortKey1[i] < sortKey2[i]){
                    return -1;
                }
                else{
                    return 1;
                }
            }
            if(sortKey1.length > sortKey2.length){
                return 1;
            }
            else if(sortKey1.length < sortKey2.length){
                return -1;
            }
            else{
                return 0;
            }
        }
    }

    /**
     * Only the ASCII letters A-Z and a-z count. Full-width letters return false.
     */
    static public boolean isAlphabet(char c){
        if((c >= 'A') && (c <= 'Z')){
            return true;
        }
        else if((c >= 'a') && (c <= 'z')){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Accepts U+3041 to U+30FF and the half-width katakana U+FF66 to U+FF9F; nothing else counts.
     */
    static public boolean isKana(char c){
        if((c >= 'ぁ') && (c <= 'ヿ')){
            return true;
        }
        else if((c >= 'ｦ') && (c <= 'ﾟ')){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * At the first differing character, ASCII letters sort before kana, and kana sort before other
     * characters. Within one class, the result is the UTF-16 code difference, so it can be any
     * int, not just -1 or 1. For example, comparing "B" with "b" gives 'B' - 'b' = -32. strA must
     * not be null unless strB is the same null, and strB must not be null when strA is non-null.
     */
    static public int compareAbc(String strA,String strB){
        int i;

        // Identical or equal strings return 0 here, before the loop. The later length checks
        // therefore only handle a strict prefix.
        if((strA == strB) || ( strA.equals(strB))){
            return 0;
        }

        for(i = 0; i < strA.length();i++){
            debugStr = strA + "::" + strB + " " + i + " " + strA.length() + " " + strB.length();
            // strA is longer, and all of strB matched so far, so strB is a prefix and sorts first.
            if(strB.length()-1 < i){
                return 1;
            }
            if(strA.charAt(i) == strB.charAt(i)){
                continue;
            }
            if(isKana(strA.charAt(i))){
                if(isKana(strB.charAt(i))){
                    return strA.charAt(i) - strB.charAt(i);
                }
                else if(isAlphabet(strB.charAt(i))){
                    // Kana paired with a letter sorts after the letter, but kana paired with a
                    // non-letter sorts before it.
                    return 1;
                }
                else{
                    return -1;
                }
            }
            else if(isAlphabet(strA.charAt(i))){
                if(isAlphabet(strB.charAt(i))){
                    return strA.charAt(i) - strB.charAt(i);
                }
                else{
                    return -1;
                }
            }
            else{
                // A non-letter, non-kana character sorts after both kana and letters.
                if(isKana(strB.charAt(i))){
                    return 1;
                }
                else if(isAlphabet(strB.charAt(i))){
                    return 1;
                }
                else{
                    return strA.charAt(i) - strB.charAt(i);
                }
            }
        }
        // strA ran out first while matching strB, so strA is a prefix and sorts first.
        if(strA.length() < strB.length()){
            return -1;
        }
        else{
            return 0;
        }
    }


    /**
     * Uses the same loop as compareAbc with a different order: kana come first, then other
     * characters, then ASCII letters. For example, 'x' against '1' returns 1 and '1' against 'x'
     * returns -1. Null handling and prefix rules match compareAbc.
     */
    static public int compareKana(String strA,String strB){
        int i;

        if((strA == strB) || (strA.equals(strB))){
            return 0;
        }

        for(i = 0; i < strA.length();i++){
            debugStr = strA + "::" + strB + " " + i + " " + strA.length() + " " + strB.length();
            if(strB.length() -1 < i){
                return 1;
            }
            if(strA.charAt(i) == strB.charAt(i)){
                continue;
            }
            if(isKana(strA.charAt(i))){
                if(isKana(strB.charAt(i))){
                    return strA.charAt(i) - strB.charAt(i);
                }
                else{
                    // Kana sorts before everything that is not kana.
                    return -1;
                }
            }
            else if(isAlphabet(strA.charAt(i))){
                if(isAlphabet(strB.charAt(i))){
                    return strA.charAt(i) - strB.charAt(i);
                }
                else{
                    // A letter sorts after both kana and other characters.
                    return 1;
                }
            }
            else{
                if (isKana(strB.charAt(i))) {
                    return 1;
                } else if (isAlphabet(strB.charAt(i))) {
                    return -1;
                } else {
                    return strA.charAt(i) - strB.charAt(i);
                }
            }
        }
        if(strA.length() < strB.length()){
            return -1;
        }
        else{
            return 0;
        }

    }

    /**
     * Clamps val into the range from min to max. For example, limit(15, 0, 10) gives 10 and
     * limit(-3, 0, 10) gives 0. The lower bound is checked first, so when min > max, any val below
     * min returns min.
     */
    static public int limit(int val,int min,int max){
        if(val < min){
            return min;
        }
        if(val > max){
            return max;
        }
        return val;
    }

    static public void viewInitErrorDialog(final Activity activity, final String msg, final String button) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any exception while building or showing the dialog is logged under "LK" and then
                // dropped, so a failure shows no dialog and does not reach the caller.
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setMessage(msg);
                    alertDialogBuilder.setPositiveButton(button,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Finishes SplashActivity._inst, not the activity the dialog was
                                    // built on.
                                    SplashActivity._inst.finish();
                                    System.gc();
                                }
                            });
                    // Back and outside taps are disabled, so the button is the only way out.
                    alertDialogBuilder.setCancelable(false);
                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } catch (Exception e) {
                    Log.i("LK", Log.getStackTraceString(e));
                }
            }
        });
    }

    static public void viewDialog(final  Activity activity, final String msg) {
        // Uses the string resource label_ok as the button text.
        viewDialog(activity, msg, activity.getString(R.string.label_ok));
    }

    static public void viewDialog(final  Activity activity, final String msg, final String button) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setMessage(msg);
                    alertDialogBuilder.setPositiveButton(button,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The cast runs only while the current screen is NOWPLAYING.
                                    // The activity passed in must be a BaseListActivity then. This
                                    // listener runs after the surrounding try has finished, so the
                                    // try does not catch an exception thrown here.
                                    if( App.screen_manager.getCurrentScreenID() == ScreenManager.Screen.NOWPLAYING ){
                                        ((BaseListActivity)activity).toPreviousView();
                                    }
                                }
                            });
                    alertDialogBuilder.setCancelable(false);
                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } catch (Exception e) {
                    Log.i("LK", Log.getStackTraceString(e));
                }
            }
        });
    }

    static public void viewWarningDialog(final Activity activity, final String msg, final String button) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setMessage(msg);
                    alertDialogBuilder.setPositiveButton(button,
                            new DialogInterface.OnClickListener() {
                                // The empty listener still closes the dialog, because AlertDialog
                                // dismisses itself after a button click.
                                @Override
                                public void onClick(DialogInterface dialog,int which) {
                                }
                            });
                    alertDialogBuilder.setCancelable(false);
                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } catch (Exception e) {
                    Log.i("LK", Log.getStackTraceString(e));
                }
            }
        });
    }

    static public void viewDialog(final  Activity activity, final String title, final String msg, final String button) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The layout's version_title view shows the title. The message still goes
                    // through setMessage on the builder.
                    View view = activity.getLayoutInflater().inflate(R.layout.version, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setView(view);

                    TextView titleView = (TextView)view.findViewById(R.id.version_title);
                    titleView.setText(title);
                    alertDialogBuilder.setMessage(msg);

                    alertDialogBuilder.setPositiveButton(button,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    alertDialogBuilder.setCancelable(false);
                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } catch (Exception e) {
                    Log.i("LK", Log.getStackTraceString(e));
                }
            }
        });
    }
    static public void viewUpgradeDialog(final Activity activity, final String msg, final String button1, final String button2) {
        // The flag is set at call time, before the posted dialog has been shown. Only the negative
        // button clears it. The positive button opens App.UPGRADE_URL with ACTION_VIEW and leaves
        // the flag set.
        App.isViewDialog = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setMessage(msg);
                    alertDialogBuilder.setPositiveButton(button1,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(App.UPGRADE_URL));
                                    activity.startActivity(intent);
                                }
                            });
                    alertDialogBuilder.setNegativeButton(button2,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    App.isViewDialog = false;
                                }
                            });
                    alertDialogBuilder.setCancelable(false);
                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } catch (Exception e) {
                    Log.i("LK", Log.getStackTraceString(e));
                }
            }
        });
    }

    static public void startIndicator(final Activity activity, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This runs on the Handler's thread. pd becomes non-null only once this Runnable
                // has run.
                pd = new ProgressDialog(activity);
                pd.setMessage(msg);
                pd.setCancelable(false);
                pd.setProgress(0);
                pd.show();
            }
        });
    }

    static public void finishIndicator() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the same handler, so a finish called after startIndicator runs after
                // the dialog is created. pd is not cleared, so a second finish dismisses the same
                // dialog again.
                if(pd != null) {
                    pd.dismiss();
                }
            }
        });
    }
}
