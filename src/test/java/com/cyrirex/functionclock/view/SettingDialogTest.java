/*
 * Robolectric tests for SettingDialog across the three pager pages. Colour, background and font
 * choices made from the clock page are checked both in ClockConfig and in each page's views right
 * away. The timer switches are checked to change only the page the dialog was opened from. Which
 * settings section shows depends on that page.
 */
package com.cyrirex.functionclock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;


import com.cyrirex.functionclock.AppTestCase;
import com.cyrirex.functionclock.HomeActivity;
import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.ui.CountDownFragment;
import com.cyrirex.functionclock.ui.TimeFragment;
import com.cyrirex.functionclock.ui.TimeStartFragment;
import com.cyrirex.functionclock.unit.ClockConfig;
import com.cyrirex.functionclock.unit.music.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingDialogTest extends AppTestCase {

    @Test
    public void coloursAndFontChangeAtOnceOnAllThreePages() {
        HomeActivity home = startHome();
        TimeFragment clock = page(home, TimeFragment.class);
        CountDownFragment countDown = page(home, CountDownFragment.class);
        TimeStartFragment stopwatch = page(home, TimeStartFragment.class);
        SettingDialog settings = openSettings(clock);
        // Opened from the clock page, only the clock section shows and the timer section is gone.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_setting_clock).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_setting_timer).getVisibility());
        // The font list holds one child per entry of AppConstant.fontMap.
        assertEquals(AppConstant.fontMap.size(), ((ViewGroup) settings.findViewById(R.id.ll_fonts)).getChildCount());

        // Choosing index 7 stores the index in ClockConfig, and every page's hour view takes
        // AppConstant.textColor.get(7) at once.
        choose(settings, R.id.ll_text_color, 7);
        int textColor = AppConstant.textColor.get(7);
        assertEquals(7, ClockConfig.getTextColor());
        assertEquals(textColor, ((TextView) view(clock, R.id.tv_clock_hour)).getCurrentTextColor());
        assertEquals(textColor, ((TextView) view(countDown, R.id.tv_count_down_clock_hour)).getCurrentTextColor());
        assertEquals(textColor, ((TextView) view(stopwatch, R.id.tv_count_down_clock_hour)).getCurrentTextColor());

        choose(settings, R.id.ll_bg_color, 8);
        assertEquals(8, ClockConfig.getBgColor());
        // The background colour lands on the view pager, as a ColorDrawable holding
        // AppConstant.bgColor.get(8).
        assertEquals((int) AppConstant.bgColor.get(8),
                ((ColorDrawable) home.findViewById(R.id.home_viewpager).getBackground()).getColor());

        TextView[] hours = {view(clock, R.id.tv_clock_hour), view(countDown, R.id.tv_count_down_clock_hour),
                view(stopwatch, R.id.tv_count_down_clock_hour)};
        // The typefaces are kept so that, after the font change, each view can be checked for a
        // new Typeface object.
        Typeface[] before = new Typeface[hours.length];
        for (int i = 0; i < hours.length; i++) {
            before[i] = hours[i].getTypeface();
        }
        choose(settings, R.id.ll_fonts, 9);
        assertEquals(9, ClockConfig.getFontsIndex());
        for (int i = 0; i < hours.length; i++) {
            // assertNotSame compares identity, so each page must have been given a new Typeface
            // instance.
            assertNotSame(before[i], hours[i].getTypeface());
        }
        // Font index 9 sets its own base sizes: 220 px on the clock and 180 px on both timer
        // pages, within 0.5.
        assertEquals(220f, ((TextView) view(clock, R.id.tv_clock_hour)).getTextSize(), 0.5f);
        assertEquals(180f, ((TextView) view(countDown, R.id.tv_count_down_clock_hour)).getTextSize(), 0.5f);
        assertEquals(180f, ((TextView) view(stopwatch, R.id.tv_count_down_clock_hour)).getTextSize(), 0.5f);
    }

    @Test
    public void timerSwitchesChangeOnlyThePageTheDialogWasOpenedFrom() {
        HomeActivity home = startHome();
        CountDownFragment countDown = page(home, CountDownFragment.class);
        TimeStartFragment stopwatch = page(home, TimeStartFragment.class);

        SettingDialog settings = openSettings(countDown);
        // Opened from the count-down page, the timer section replaces the clock section.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_setting_clock).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_setting_timer).getVisibility());
        settings.findViewById(R.id.sw_timer_ms).performClick();
        // Millisecond visibility is stored per page: the count-down flag turns off while the
        // stopwatch flag stays on.
        assertFalse(ClockConfig.isShowDownMS());
        assertTrue(ClockConfig.isShowStartMS());
        assertEquals(View.GONE, view(countDown, R.id.tv_count_down_clock_second_ms).getVisibility());
        assertEquals(View.VISIBLE, view(stopwatch, R.id.tv_count_down_clock_second_ms).getVisibility());
        // Hiding a field enlarges the rest by 1.2.
        assertEquals(190 * 1.2f, ((TextView) view(countDown, R.id.tv_count_down_clock_hour)).getTextSize(), 1f);
        // Dismissed so that the next openSettings builds the dialog for the stopwatch page.
        settings.dismiss();

        settings = openSettings(stopwatch);
        // The ms switch reflects the stopwatch's own flag, which the previous change left on.
        assertTrue(((CompoundButton) settings.findViewById(R.id.sw_timer_ms)).isChecked());
        settings.findViewById(R.id.sw_timer_second).performClick();
        // The seconds switch likewise touches only the stopwatch flag; the count-down seconds stay
        // visible.
        assertFalse(ClockConfig.isShowStartSecond());
        assertTrue(ClockConfig.isShowDownSecond());
        assertEquals(View.GONE, view(stopwatch, R.id.tv_count_down_clock_second).getVisibility());
        assertEquals(View.VISIBLE, view(countDown, R.id.tv_count_down_clock_second).getVisibility());
    }
}
