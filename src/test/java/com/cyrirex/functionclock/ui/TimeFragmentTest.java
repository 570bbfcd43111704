/*
 * Robolectric tests for the clock page that wait out real seconds so its ticker can post an
 * update, then read the hour, minute, second, week and day views. The tests flip switches in the
 * SettingDialog opened from the page and check the format, visibility and text size that result. A
 * last test checks the tap menu's self-hiding.
 */
package com.cyrirex.functionclock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.cyrirex.functionclock.AppTestCase;
import com.cyrirex.functionclock.HomeActivity;
import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.view.SettingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeFragmentTest extends AppTestCase {

    /** Waits for the clock's own ticker thread, which posts once a real second has passed. */
    private static long tick() throws InterruptedException {
        // 1100 ms rather than 1000 so that at least one full real second has passed when the
        // ticker is checked.
        Thread.sleep(1100);
        // Taken before idle(0), so this lower bound lets a caller accept either the minute it
        // holds or the minute at assertion time.
        long before = System.currentTimeMillis();
        idle(0);
        return before;
    }

    private static String text(TimeFragment clock, int id) {
        return ((TextView) view(clock, id)).getText().toString();
    }

    private static void assertShowsTime(TimeFragment clock, long before, String pattern) {
        // Two candidates, because a minute can roll over between tick() and the assertion; with
        // "HH:mm" at 13:59:59.9 the views may show either 13:59 or 14:00.
        List<String> expected = Arrays.asList(
                DateFormat.format(pattern, before).toString(),
                DateFormat.format(pattern, System.currentTimeMillis()).toString());
        // Rebuilt as hour, colon, minute so it compares directly with the DateFormat output of the
        // given pattern.
        String shown = text(clock, R.id.tv_clock_hour) + ":" + text(clock, R.id.tv_clock_minute);
        assertTrue(shown + " is not one of " + expected, expected.contains(shown));
    }

    private static void toggle(SettingDialog settings, int id) {
        settings.findViewById(id).performClick();
    }

    @Test
    public void clockShowsTheTimeAndFollowsItsSettings() throws Exception {
        TimeFragment clock = page(startHome(), TimeFragment.class);
        long before = tick();
        assertShowsTime(clock, before, "HH:mm");
        assertEquals(View.VISIBLE, view(clock, R.id.tv_clock_second).getVisibility());
        // Expects a four-digit year and two-digit month and day, each followed by its CJK unit
        // character.
        assertTrue(text(clock, R.id.tv_clock_day).matches("\\d{4}年\\d{2}月\\d{2}日"));

        SettingDialog settings = openSettings(clock);
        toggle(settings, R.id.sw_format_12);
        before = tick();
        assertShowsTime(clock, before, "hh:mm");
        // In 12-hour mode the week view is expected to start with an AM/PM marker, in English or
        // Chinese, then whitespace and more text.
        assertTrue(text(clock, R.id.tv_clock_week).matches("(AM|PM|上午|下午)\\s+\\S+"));

        // Simple format on and 12-hour format toggled back off; the week and day views are then
        // expected to be gone.
        toggle(settings, R.id.sw_simple_format);
        toggle(settings, R.id.sw_format_12);
        tick();
        assertEquals(View.GONE, view(clock, R.id.tv_clock_week).getVisibility());
        assertEquals(View.GONE, view(clock, R.id.tv_clock_day).getVisibility());

        toggle(settings, R.id.sw_show_second);
        tick();
        assertEquals(View.GONE, view(clock, R.id.tv_clock_second).getVisibility());
        // With seconds hidden the hour digits grow by 1.1: 230 × 1.1 = 253 px, within 0.5.
        assertEquals(230 * 1.1f, ((TextView) view(clock, R.id.tv_clock_hour)).getTextSize(), 0.5f);
    }

    @Test
    public void aNewFontKeepsTheDigitsEnlargedWhileSecondsAreHidden() throws Exception {
        TimeFragment clock = page(startHome(), TimeFragment.class);
        SettingDialog settings = openSettings(clock);
        toggle(settings, R.id.sw_show_second);
        tick();

        // Font index 1 is chosen while seconds are hidden, so its base size of 260 must already
        // carry the 1.1 factor: 286 px.
        choose(settings, R.id.ll_fonts, 1);
        assertEquals(260 * 1.1f, ((TextView) view(clock, R.id.tv_clock_hour)).getTextSize(), 0.5f);

        toggle(settings, R.id.sw_show_second);
        tick();
        // Showing seconds again drops the factor back to the base 260 px.
        assertEquals(260f, ((TextView) view(clock, R.id.tv_clock_hour)).getTextSize(), 0.5f);
        assertEquals(View.VISIBLE, view(clock, R.id.tv_clock_second).getVisibility());
    }

    @Test
    public void tappingThePageShowsTheMenuWhichHidesItself() {
        TimeFragment clock = page(startHome(), TimeFragment.class);
        View menu = view(clock, R.id.rl_menu);
        assertEquals(View.GONE, menu.getVisibility());

        click(clock, R.id.ll_main_activity);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The menu is expected to hide itself once 2000 ms have been idled.
        idle(2000);
        assertEquals(View.GONE, menu.getVisibility());

        click(clock, R.id.ll_main_activity);
        // The close button hides the menu at once, without waiting for the delay.
        click(clock, R.id.iv_close_setting);
        assertEquals(View.GONE, menu.getVisibility());
    }
}
