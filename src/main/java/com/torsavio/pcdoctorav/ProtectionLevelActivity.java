/*
 * Screen with two switches, real-time protection and the battery-saver flag, each offered as an
 * enable button that is hidden once its preference is on. Each enable click writes its flag, then
 * rereads both flags and sets the action bar color, background and level image from them. Exactly
 * one flag on gives the primary color with one image; both on give green with another. Because
 * shouldNavigateOnBack returns true, ToolbarActivity starts a follow-up screen on back. View
 * lookups go through findCachedViewById.
 */
package com.torsavio.pcdoctorav;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pixplicity.easyprefs.library.Prefs;
import com.monfy.speed.booster.R;
import com.torsavio.pcdoctorav.sysinfo.PrefKeys;

import java.util.HashMap;

public final class ProtectionLevelActivity extends ToolbarActivity {

    private HashMap findViewCache;

    /**
     * Returning true makes ToolbarActivity's back handling start one of its two follow-up screens
     * after this one closes.
     */
    public boolean shouldNavigateOnBack() {
        return true;
    }

    /**
     * ToolbarActivity passes this color to both its status-bar and action-bar helpers.
     */
    public int getToolbarColorRes() {
        return R.color.blue_bottom_sheet;
    }

    public int getLayoutResId() {
        return R.layout.activity_protection_level;
    }

    public String getTitleText() {
        return "Protection Level";
    }

    public ProtectionLevelActivity() {
        boolean batterySaverOn = Prefs.getBoolean(PrefKeys.AppSettings.getBatterySaver(), false);
        boolean realTimeProtectionOn = Prefs.getBoolean(PrefKeys.AppSettings.getRealTimeProtection(), false);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When protection is already on, the button is made INVISIBLE, which keeps its layout
        // space, and the check mark is shown. No listener is attached.
        if(Prefs.getBoolean(PrefKeys.AppSettings.getRealTimeProtection(), false)) {
            Button btnEnableRealTimeProtection = (Button)this.findCachedViewById(R.id.btnEnableRealTimeProtection);
            btnEnableRealTimeProtection.setVisibility(View.INVISIBLE);
            ImageView imgYes = (ImageView)this.findCachedViewById(R.id.imgYes);
            imgYes.setVisibility(View.VISIBLE);
        } else {
            Button btn = (Button)this.findCachedViewById(R.id.btnEnableRealTimeProtection);
            btn.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View it) {
                    // Written first, so the rereads below see the new value.
                    Prefs.putBoolean(PrefKeys.AppSettings.getRealTimeProtection(), true);
                    Button btnEnableRealTimeProtection = (Button)findCachedViewById(R.id.btnEnableRealTimeProtection);
                    btnEnableRealTimeProtection.setVisibility(View.INVISIBLE);
                    ImageView imgYes = (ImageView)findCachedViewById(R.id.imgYes);
                    imgYes.setVisibility(View.VISIBLE);
                    boolean realTimeProtectionOn = Prefs.getBoolean(PrefKeys.AppSettings.getRealTimeProtection(), false);
                    boolean batterySaverOn = Prefs.getBoolean(PrefKeys.AppSettings.getBatterySaver(), false);
                    // Protection was just set to true, so !realTimeProtectionOn is false and this
                    // test holds only when the battery saver is off. With the saver off, false ==
                    // false gives the primary color and td. With the saver on, the test fails and
                    // the green branch runs.
                    if(!realTimeProtectionOn == batterySaverOn) {
                        setActionBarColor(R.color.colorPrimary);
                        RelativeLayout relSecurity = (RelativeLayout)findCachedViewById(R.id.relBg);
                        relSecurity.setBackgroundResource(R.color.colorPrimary);
                        ImageView imgLevel = (ImageView)findCachedViewById(R.id.imgLevel);
                        imgLevel.setImageResource(R.drawable.td);
                    } else if(realTimeProtectionOn && batterySaverOn) {
                        setActionBarColor(R.color.green);
                        RelativeLayout relSecurity2 = (RelativeLayout)findCachedViewById(R.id.relBg);
                        relSecurity2.setBackgroundResource(R.color.green);
                        ImageView imgLevel2 = (ImageView)findCachedViewById(R.id.imgLevel);
                        imgLevel2.setImageResource(R.drawable.th);
                    }
                }
            });
        }

        if(Prefs.getBoolean(PrefKeys.AppSettings.getBatterySaver(), false)) {
            // The battery-saver flag is offered through the button with id btnEnableAppLocker.
            // When the flag is on, the button is hidden and gets no listener.
            Button btnEnableAppLocker = (Button)this.findCachedViewById(R.id.btnEnableAppLocker);
            btnEnableAppLocker.setVisibility(View.INVISIBLE);
        } else {
            Button btn = (Button)this.findCachedViewById(R.id.btnEnableAppLocker);
            btn.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View it) {
                    // Written before the rereads, so batterySaverOn below is always true.
                    Prefs.putBoolean(PrefKeys.AppSettings.getBatterySaver(), true);
                    Button btnEnableAppLocker = (Button)findCachedViewById(R.id.btnEnableAppLocker);
                    btnEnableAppLocker.setVisibility(View.INVISIBLE);
                    boolean realTimeProtectionOn = Prefs.getBoolean(PrefKeys.AppSettings.getRealTimeProtection(), false);
                    boolean batterySaverOn = Prefs.getBoolean(PrefKeys.AppSettings.getBatterySaver(), false);
                    // Because !batterySaverOn is false, this matches only when protection is off.
                    // With protection also on, the next branch turns the screen green with th.
                    if(realTimeProtectionOn == !batterySaverOn) {
                        setActionBarColor(R.color.colorPrimary);
                        RelativeLayout relSecurity = (RelativeLayout)findCachedViewById(R.id.relBg);
                        relSecurity.setBackgroundResource(R.color.colorPrimary);
                        ImageView imgLevel = (ImageView)findCachedViewById(R.id.imgLevel);
                        imgLevel.setImageResource(R.drawable.td);
                    } else if(realTimeProtectionOn && batterySaverOn) {
                        setActionBarColor(R.color.green);
                        RelativeLayout relSecurity2 = (RelativeLayout)findCachedViewById(R.id.relBg);
                        relSecurity2.setBackgroundResource(R.color.green);
                        ImageView imgLevel2 = (ImageView)findCachedViewById(R.id.imgLevel);
                        imgLevel2.setImageResource(R.drawable.th);
                    }
                }
            });
        }

    }

    /**
     * Boxes the id explicitly. A cached non-null view is reused; a null lookup is retried on the
     * next call.
     */
    public View findCachedViewById(int id) {
        if(this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }

        View view = (View)this.findViewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }
}
