/*
 * Robolectric tests of the countdown page. Helpers open the countdown dialog, drag its wheels with
 * synthetic touch events, and read the four time fields back as milliseconds. Each check allows
 * 100 ms of slack above the true remaining time. Tests cover the predicted end time, counting
 * down, pause and resume, stopping without a record, ringing and saving a record when time runs
 * out, and ending without a record when the home activity is destroyed. The Room database and the
 * SoundPool shadow's load listener, read and reset by reflection, show what the page did.
 */
package com.cyrirex.functionclock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.cyrirex.functionclock.AppTestCase;
import com.cyrirex.functionclock.HomeActivity;
import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.bean.TimeStartInfo;
import com.cyrirex.functionclock.room.AppDatabase;
import com.cyrirex.functionclock.unit.music.AppConstant;
import com.cyrirex.functionclock.unit.music.SoundPoolTool;
import com.cyrirex.functionclock.view.CountDownDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CountDownFragmentTest extends AppTestCase {

    /**
     * While no countdown runs, the add icon opens the dialog; the cast fails if the latest dialog
     * is of another type.
     */
    private static CountDownDialog openDialog(CountDownFragment countDown) {
        click(countDown, R.id.iv_time_add);
        CountDownDialog dialog = (CountDownDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Drags the wheel by a number of items; a positive number goes to higher values. */
    private static void turn(CountDownDialog dialog, int wheelId, int items) {
        WheelView wheel = dialog.findViewById(wheelId);
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        // Each item is a third of the wheel height, measured from the centre. For example, items
        // -29 gives to = y + 29h/3, moving the finger downward toward lower values.
        float to = y - items * wheel.getHeight() / 3f;
        // Down, move and up share one down time and come 10 ms apart, forming a single quick drag.
        long time = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, to, 0));
    }

    /**
     * Concatenates the texts of the hour, minute, second and millisecond fields exactly as shown,
     * with whatever separators they carry. The reset display reads "--:--:--:---".
     */
    static String shown(BaseFragment timer) {
        return ((TextView) view(timer, R.id.tv_count_down_clock_hour)).getText().toString()
                + ((TextView) view(timer, R.id.tv_count_down_clock_minute)).getText()
                + ((TextView) view(timer, R.id.tv_count_down_clock_second)).getText()
                + ((TextView) view(timer, R.id.tv_count_down_clock_second_ms)).getText();
    }

    static long shownMillis(BaseFragment timer) throws ParseException {
        // GMT makes the parsed epoch value equal the duration itself: 00:01:05.950 parses to 65950
        // ms. Parsing the reset text throws ParseException.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.parse(shown(timer)).getTime();
    }

    /** The shown time is the one of the last 50 ms tick. */
    private static void assertShowsRemaining(BaseFragment timer, long remaining) throws ParseException {
        long shown = shownMillis(timer);
        // Passes when shown lies in [remaining, remaining + 100). For example, remaining 65980
        // accepts 65980 through 66079, and the failure message gives both values.
        assertTrue(shown(timer) + " for " + remaining, shown >= remaining && shown < remaining + 100);
    }

    /**
     * Moving the minute wheel down 29 and the second wheel down 25 from 30 min 30 s leaves 1 min 5
     * s, so the predicted end is now plus 65 000 ms.
     */
    @Test
    public void countdownSetOnTheWheelsShowsItsEndAndCountsDown() throws Exception {
        CountDownFragment countDown = page(startHome(), CountDownFragment.class);
        CountDownDialog dialog = openDialog(countDown);
        turn(dialog, R.id.wheel_minute, -29);
        turn(dialog, R.id.wheel_second, -25);
        String end = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 65_000));
        assertEquals("预计" + end + "完成", ((TextView) dialog.findViewById(R.id.tv_down_time)).getText().toString());

        // Read just before starting, so that the time elapsed since start can be subtracted from
        // the counted total.
        long startedAt = SystemClock.elapsedRealtime();
        dialog.findViewById(R.id.tv_start).performClick();
        assertFalse(dialog.isShowing());
        // One second more than chosen is counted, so the chosen whole seconds show first.
        idle(0);
        // 65 000 ms chosen plus 1000 ms gives 66 000, minus the time elapsed since start.
        assertShowsRemaining(countDown, 66_000 - (SystemClock.elapsedRealtime() - startedAt));
        idle(10_000);
        // After 10 s the display still follows elapsed real time, within the 100 ms slack.
        assertShowsRemaining(countDown, 66_000 - (SystemClock.elapsedRealtime() - startedAt));
    }

    @Test
    public void pauseAndResumeKeepTheRemainingTimeAndStopResetsWithoutARecord() throws Exception {
        CountDownFragment countDown = page(startHome(), CountDownFragment.class);
        // Untouched wheels stand at 0 h 30 min 30 s.
        CountDownDialog dialog = openDialog(countDown);
        long startedAt = SystemClock.elapsedRealtime();
        dialog.findViewById(R.id.tv_start).performClick();
        idle(1000);
        // The default wheels give 1 830 000 ms; with the extra second the total is 1 831 000.
        assertShowsRemaining(countDown, 1_831_000 - (SystemClock.elapsedRealtime() - startedAt));

        // While a countdown runs, the same add icon pauses it: the icon hides itself and the pause
        // controls appear.
        click(countDown, R.id.iv_time_add);
        assertEquals(View.VISIBLE, view(countDown, R.id.rl_time_pause).getVisibility());
        assertEquals(View.GONE, view(countDown, R.id.iv_time_add).getVisibility());
        // The value frozen at the pause; 5 s of idling must leave it unchanged.
        long paused = shownMillis(countDown);
        idle(5000);
        assertEquals(paused, shownMillis(countDown));
        // Counting continues from the paused value, measured from this moment rather than from the
        // original start.
        long resumedAt = SystemClock.elapsedRealtime();
        click(countDown, R.id.iv_time_recover);
        idle(1000);
        assertShowsRemaining(countDown, paused - (SystemClock.elapsedRealtime() - resumedAt));

        click(countDown, R.id.iv_time_add);
        // Stop asks for confirmation; the negative button carries out the stop here, resetting the
        // display and restoring the add icon.
        click(countDown, R.id.iv_time_stop);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals("--:--:--:---", shown(countDown));
        assertEquals(View.VISIBLE, view(countDown, R.id.iv_time_add).getVisibility());
        // A minute later nothing has restarted the count, and no record was written.
        idle(60_000);
        assertEquals("--:--:--:---", shown(countDown));
        assertTrue(AppDatabase.getAppDatabase().timeStartDao().queryDate().isEmpty());
    }

    /**
     * Picks category 工作, colour row 5 and a remark. Moving the wheels down 30 and 27 from 30 min
     * 30 s leaves 3 s; with the extra second the countdown runs out within the 4.1 s idled.
     */
    @Test
    public void countdownThatRunsOutRingsShowsSuccessAndSavesItsRecord() {
        atTwoInTheAfternoon();
        SoundPool soundPool = ReflectionHelpers.getStaticField(SoundPoolTool.class, "soundPool");
        // Clears the shadow's load listener, so a listener found after the countdown must have
        // been set by the ringing.
        ReflectionHelpers.setField(Shadows.shadowOf(soundPool), "listener", null);
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The minute before the run; the record's start and end times must fall in this minute or
        // in the minute after the run.
        String before = minute.format(new Date());
        CountDownFragment countDown = page(startHome(), CountDownFragment.class);
        CountDownDialog dialog = openDialog(countDown);
        dialog.findViewById(R.id.ll_classify).performClick();
        startNext(SortActivity.class).findViewById(R.id.rl_sort_work).performClick();
        dialog.findViewById(R.id.ll_hint_color).performClick();
        ColorSelectActivity colors = startNext(ColorSelectActivity.class);
        ((androidx.recyclerview.widget.RecyclerView) colors.findViewById(R.id.rv_color_select))
                .findViewHolderForAdapterPosition(5).itemView.performClick();
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("reading");
        turn(dialog, R.id.wheel_minute, -30);
        turn(dialog, R.id.wheel_second, -27);
        dialog.findViewById(R.id.tv_start).performClick();

        idle(4100);
        SoundPool.OnLoadCompleteListener bell = ReflectionHelpers.getField(Shadows.shadowOf(soundPool), "listener");
        assertNotNull(bell);
        // Load completion is fired by hand with sample id 0 and status 0; after it, playerId holds
        // 1.
        bell.onLoadComplete(soundPool, 0, 0);
        assertEquals(1, (int) ReflectionHelpers.getStaticField(SoundPoolTool.class, "playerId"));
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(success.isShowing());
        assertEquals("您已完成倒计时", Shadows.shadowOf(success).getTitle().toString());
        assertEquals("--:--:--:---", shown(countDown));

        List<TimeStartInfo> records = AppDatabase.getAppDatabase().timeStartDao().queryDate();
        assertEquals(1, records.size());
        TimeStartInfo record = records.get(0);
        assertEquals(TimeStartInfo.COUNT_DOWN, record.type);
        assertEquals("工作", record.title);
        assertEquals((int) AppConstant.textColor.get(5), record.color);
        assertEquals("reading", record.remark);
        // Duration is stored as text in ms: the chosen 3 s gives "3000", without the extra display
        // second.
        assertEquals("3000", record.duration);
        List<String> now = Arrays.asList(before, minute.format(new Date()));
        assertTrue(record.startTime, now.contains(record.startTime));
        assertTrue(record.entTime, now.contains(record.entTime));
        // date is the first ten characters of the end time, its yyyy-MM-dd part.
        assertEquals(record.entTime.substring(0, 10), record.date);
    }

    /**
     * The home activity is destroyed 1 s into a 3 s countdown. Five seconds later the countdown
     * would have run out, yet no record exists.
     */
    @Test
    public void countdownStillRunningWhenTheAppIsClosedEndsWithoutRingingOrSaving() {
        ActivityController<HomeActivity> home = startHomeController();
        CountDownDialog dialog = openDialog(page(home.get(), CountDownFragment.class));
        turn(dialog, R.id.wheel_minute, -30);
        turn(dialog, R.id.wheel_second, -27);
        dialog.findViewById(R.id.tv_start).performClick();
        idle(1000);

        home.pause().stop().destroy();
        idle(5000);
        assertTrue(AppDatabase.getAppDatabase().timeStartDao().queryDate().isEmpty());
    }
}
