/*
 * Robolectric test of the standalone MainActivity started from its launcher intent. After a real
 * second it shows a two-digit hour. A tap on the layout reveals the menu, and the settings dialog
 * opened from it shows the clock section and applies text and background colours to both
 * ClockConfig and the views.
 */
package com.cyrirex.functionclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.cyrirex.functionclock.unit.ClockConfig;
import com.cyrirex.functionclock.unit.music.AppConstant;
import com.cyrirex.functionclock.view.SettingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {

    @Test
    public void standaloneClockStartsFromItsLauncherEntryTicksAndAppliesSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcherIntent(MainActivity.class))
                .setup().get();
        // A real wait of over one second, then idle(0) runs whatever has become due, so the hour
        // text has been filled.
        Thread.sleep(1100);
        idle(0);
        TextView hour = main.findViewById(R.id.tv_clock_hour);
        // Exactly two digits, such as "09" or "14".
        assertTrue(hour.getText().toString().matches("\\d\\d"));

        main.findViewById(R.id.ll_main_activity).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_menu).getVisibility());
        main.findViewById(R.id.iv_setting).performClick();
        idle(0);
        // The latest shown dialog is cast to SettingDialog; any other dialog type throws
        // ClassCastException.
        SettingDialog settings = (SettingDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_setting_clock).getVisibility());

        choose(settings, R.id.ll_text_color, 4);
        // Background index 2 must reach the main layout as a ColorDrawable holding the
        // AppConstant.bgColor entry 2.
        choose(settings, R.id.ll_bg_color, 2);
        assertEquals(4, ClockConfig.getTextColor());
        assertEquals((int) AppConstant.textColor.get(4), hour.getCurrentTextColor());
        assertEquals((int) AppConstant.bgColor.get(2),
                ((ColorDrawable) main.findViewById(R.id.ll_main_activity).getBackground()).getColor());
    }
}
