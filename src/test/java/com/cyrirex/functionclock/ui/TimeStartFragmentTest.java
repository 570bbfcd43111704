/*
 * Robolectric tests for the stopwatch page. A run is started through the TimeStartDialog with a
 * remark, and the displayed time is read after real sleeps, since the stopwatch counts on its own
 * thread. Stopping goes through a confirmation AlertDialog. The tests check the rows in the Room
 * table: a row is saved only when the run passed a minute, and the count halts once the activity
 * is destroyed. Display reading is borrowed from CountDownFragmentTest.
 */
package com.cyrirex.functionclock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.cyrirex.functionclock.AppTestCase;
import com.cyrirex.functionclock.HomeActivity;
import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.bean.TimeStartInfo;
import com.cyrirex.functionclock.room.AppDatabase;
import com.cyrirex.functionclock.unit.music.AppConstant;
import com.cyrirex.functionclock.view.TimeStartDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeStartFragmentTest extends AppTestCase {

    private static TimeStartFragment startStopwatch(HomeActivity home, String remark) {
        TimeStartFragment stopwatch = page(home, TimeStartFragment.class);
        // iv_time_add both starts a run through the dialog and, while a run is going, pauses it,
        // as the tests below use it.
        click(stopwatch, R.id.iv_time_add);
        TimeStartDialog dialog = (TimeStartDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_remark)).setText(remark);
        dialog.findViewById(R.id.tv_start).performClick();
        // Tapping start is expected to close the dialog.
        assertTrue(!dialog.isShowing());
        return stopwatch;
    }

    /** The stopwatch counts on its own thread, in real milliseconds. */
    private static long elapsed(TimeStartFragment stopwatch, long realMillis) throws Exception {
        Thread.sleep(realMillis);
        idle(0);
        // Reads the currently displayed time as milliseconds via
        // CountDownFragmentTest.shownMillis.
        return CountDownFragmentTest.shownMillis(stopwatch);
    }

    private static AlertDialog stop(TimeStartFragment stopwatch) {
        // Stopping always asks first; the caller decides which button to press.
        click(stopwatch, R.id.iv_time_stop);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        return ask;
    }

    @Test
    public void stopwatchCountsPausesAndResumes() throws Exception {
        TimeStartFragment stopwatch = startStopwatch(startHome(), "");
        long running = elapsed(stopwatch, 300);
        assertTrue(running > 0);

        // A second tap on iv_time_add pauses the run and shows the pause overlay.
        click(stopwatch, R.id.iv_time_add);
        assertEquals(View.VISIBLE, view(stopwatch, R.id.rl_time_pause).getVisibility());
        long paused = elapsed(stopwatch, 0);
        // Some time may pass between the last read and the pause, so the value can only have
        // grown.
        assertTrue(paused >= running);
        // 300 ms of real time while paused must leave the shown value unchanged.
        assertEquals(paused, elapsed(stopwatch, 300));

        // Resuming hides the overlay, and the next 300 ms must raise the count again.
        click(stopwatch, R.id.iv_time_recover);
        assertEquals(View.GONE, view(stopwatch, R.id.rl_time_pause).getVisibility());
        assertTrue(elapsed(stopwatch, 300) > paused);
        // Leaves the stopwatch paused at the end of the test.
        click(stopwatch, R.id.iv_time_add);
    }

    @Test
    public void stoppingAfterMoreThanAMinuteSavesARecord() {
        atTwoInTheAfternoon();
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Minute captured before start; the saved times may fall in this minute or the one current
        // at assertion.
        String before = minute.format(new Date());
        TimeStartFragment stopwatch = startStopwatch(startHome(), "run");
        // Paused first so the ticker thread does not overwrite the allTime value set next.
        click(stopwatch, R.id.iv_time_add);
        // A minute of real time, as the ticker would have counted it.
        ReflectionHelpers.setField(stopwatch, "allTime", 61_000L);

        // allTime of 61000 ms exceeds a minute, so the dialog is expected to announce a saved
        // record.
        AlertDialog ask = stop(stopwatch);
        assertTrue(Shadows.shadowOf(ask).getMessage().toString().contains("计时记录已为您生成"));
        // The negative button is the one that ends the run here; idle(0) lets the save land before
        // the query.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);

        List<TimeStartInfo> records = AppDatabase.getAppDatabase().timeStartDao().queryDate();
        assertEquals(1, records.size());
        assertEquals(TimeStartInfo.TIME_START, records.get(0).type);
        // Duration is stored as the millisecond string of allTime, 61000.
        assertEquals("61000", records.get(0).duration);
        assertEquals("run", records.get(0).remark);
        assertEquals("学习", records.get(0).title);
        // Colour expected to be entry 3 of AppConstant.textColor, unboxed for the int comparison.
        assertEquals((int) AppConstant.textColor.get(3), records.get(0).color);
        List<String> now = Arrays.asList(before, minute.format(new Date()));
        assertTrue(records.get(0).startTime, now.contains(records.get(0).startTime));
        assertTrue(records.get(0).entTime, now.contains(records.get(0).entTime));
        // After stopping, the display resets to the dashed placeholder.
        assertEquals("--:--:--:---", CountDownFragmentTest.shown(stopwatch));
    }

    @Test
    public void stopwatchStillRunningWhenTheAppIsClosedStopsCounting() throws Exception {
        // A controller is needed so the activity can be driven through pause, stop and destroy.
        ActivityController<HomeActivity> home = startHomeController();
        TimeStartFragment stopwatch = startStopwatch(home.get(), "");
        elapsed(stopwatch, 100);

        home.pause().stop().destroy();
        // A short wait lets the counting thread react to the destroy before the value is sampled.
        Thread.sleep(20);
        long counted = ReflectionHelpers.getField(stopwatch, "allTime");
        Thread.sleep(200);
        // 200 ms later allTime must not have moved, proving the thread stopped counting.
        assertEquals(counted, (long) ReflectionHelpers.getField(stopwatch, "allTime"));
    }

    @Test
    public void stoppingWithinAMinuteSavesNothing() throws Exception {
        TimeStartFragment stopwatch = startStopwatch(startHome(), "short");
        // Only about 100 ms elapse, well under the one-minute threshold.
        elapsed(stopwatch, 100);
        click(stopwatch, R.id.iv_time_add);

        AlertDialog ask = stop(stopwatch);
        // The dialog says the run lasted no more than a minute, and confirming saves no row.
        assertTrue(Shadows.shadowOf(ask).getMessage().toString().contains("不超过1分钟"));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);

        assertTrue(AppDatabase.getAppDatabase().timeStartDao().queryDate().isEmpty());
        assertEquals("--:--:--:---", CountDownFragmentTest.shown(stopwatch));
        // The start button is visible again, so a new run can begin.
        assertEquals(View.VISIBLE, view(stopwatch, R.id.iv_time_add).getVisibility());
    }
}
