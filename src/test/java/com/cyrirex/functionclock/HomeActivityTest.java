/*
 * Robolectric tests of HomeActivity. They cover the three-page ViewPager holding the clock,
 * countdown and stopwatch fragments, and the pager background colour taken from ClockConfig. They
 * also cover the privacy consent dialog shown on first launch and remembered in ClockConfig, and
 * the privacy icon on each page. A recreate test checks that the old clock fragment's handler
 * stops and that the new fragment applies settings.
 */
package com.cyrirex.functionclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyrirex.functionclock.ui.CountDownFragment;
import com.cyrirex.functionclock.ui.PrivacyActivity;
import com.cyrirex.functionclock.ui.TimeFragment;
import com.cyrirex.functionclock.ui.TimeStartFragment;
import com.cyrirex.functionclock.unit.ClockConfig;
import com.cyrirex.functionclock.unit.music.AppConstant;
import com.cyrirex.functionclock.view.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestCase {

    /**
     * Colour index 5 is stored before launch, so the pager background must be the
     * AppConstant.bgColor entry 5. This shows the stored index is read at start.
     */
    @Test
    public void launchShowsClockCountdownAndStopwatchPagesOnTheStoredBackground() {
        ClockConfig.setBgColor(5);
        HomeActivity home = startHome();

        ViewPager pager = home.findViewById(R.id.home_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(page(home, TimeFragment.class).isAdded());
        assertTrue(page(home, CountDownFragment.class).isAdded());
        assertTrue(page(home, TimeStartFragment.class).isAdded());
        // The cast throws ClassCastException if the pager background is not a plain ColorDrawable.
        assertEquals((int) AppConstant.bgColor.get(5), ((ColorDrawable) pager.getBackground()).getColor());
    }

    @Test
    public void recreatedHomeEndsTheOldClockAndItsNewPagesTakeSettings() throws Exception {
        ActivityController<HomeActivity> controller = startHomeController();
        // The old fragment's handler is captured before recreate, because page() afterwards
        // returns the new fragment.
        Handler oldTicks = ReflectionHelpers.getField(page(controller.get(), TimeFragment.class), "mHandler");

        controller.recreate();
        // Runs pending work so that destruction and recreation complete before the wait.
        idle(0);
        // A real wait of over one second, after which no message with what 100 may remain on the
        // old handler.
        Thread.sleep(1100);
        assertFalse(oldTicks.hasMessages(100));

        TimeFragment clock = page(controller.get(), TimeFragment.class);
        // Text colour index 4, chosen through the new fragment's settings dialog, must reach that
        // fragment's hour text, so the dialog acts on the new page.
        choose(openSettings(clock), R.id.ll_text_color, 4);
        assertEquals((int) AppConstant.textColor.get(4),
                ((TextView) view(clock, R.id.tv_clock_hour)).getCurrentTextColor());
    }

    @Test
    public void firstLaunchAsksForConsentAndAgreeingIsRemembered() {
        // No consent flag is set here, so this first launch must show a PrivacyDialog.
        Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(ClockConfig.isShowPrivacy());

        // Counts the dialogs shown so far; a second launch after agreeing must add none.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void disagreeingClosesTheAppAndAsksAgainNextTime() {
        // Disagreeing finishes the activity and leaves isShowPrivacy true, so the dialog is asked
        // again on the next launch.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();

        assertTrue(home.isFinishing());
        assertTrue(ClockConfig.isShowPrivacy());
    }

    @Test
    public void privacyIconOnEveryPageOpensTheStatement() {
        HomeActivity home = startHome();
        // A raw array of the three page classes. For each one, the icon must open a
        // PrivacyActivity whose back button finishes it.
        for (Class<? extends Fragment> type : new Class[]{TimeFragment.class, CountDownFragment.class, TimeStartFragment.class}) {
            click(page(home, type), R.id.ic_privary);
            PrivacyActivity privacy = startNext(PrivacyActivity.class);
            privacy.findViewById(R.id.iv_privacy_back).performClick();
            assertTrue(privacy.isFinishing());
        }
    }
}
