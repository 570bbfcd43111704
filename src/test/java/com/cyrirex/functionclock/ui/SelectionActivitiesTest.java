/*
 * Robolectric tests of the category, colour and reminder-sound screens opened from the countdown
 * and stopwatch dialogs. Each choice is checked in the screen's own selection marks and in the
 * shared CountDownInfo or TimeStartInfo singleton. The tests also check that a choice made for one
 * timer leaves the other timer at title 学习 and colour index 3. The SoundPool shadow's load
 * listener shows whether picking a bell started loading its sound.
 */
package com.cyrirex.functionclock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrirex.functionclock.AppTestCase;
import com.cyrirex.functionclock.HomeActivity;
import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.bean.CountDownInfo;
import com.cyrirex.functionclock.bean.TimeStartInfo;
import com.cyrirex.functionclock.unit.ClockConfig;
import com.cyrirex.functionclock.unit.music.AppConstant;
import com.cyrirex.functionclock.unit.music.SoundPoolTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SelectionActivitiesTest extends AppTestCase {

    /**
     * Throws NullPointerException if the row at position has not been laid out.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void countdownDialogPicksCategoryColourAndBellForTheCountdownOnly() {
        // Consent is marked as given before launch, so no privacy dialog appears; idle(0) then
        // lets start-up work run.
        ClockConfig.setShowPrivacy(false);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle(0);
        CountDownFragment countDown = page(controller.get(), CountDownFragment.class);
        click(countDown, R.id.iv_time_add);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.ll_classify).performClick();
        SortActivity sort = startNext(SortActivity.class);
        // Before any choice the student row is marked; clicking the sleep row moves the single
        // mark there.
        assertEquals(View.VISIBLE, sort.findViewById(R.id.iv_sort_student).getVisibility());
        sort.findViewById(R.id.rl_sort_sleep).performClick();
        assertEquals(View.VISIBLE, sort.findViewById(R.id.iv_sort_sleep).getVisibility());
        assertEquals(View.GONE, sort.findViewById(R.id.iv_sort_student).getVisibility());

        dialog.findViewById(R.id.ll_hint_color).performClick();
        RecyclerView colors = startNext(ColorSelectActivity.class).findViewById(R.id.rv_color_select);
        // Row 3 is marked at first, matching colour index 3 held by both timers; clicking row 4
        // moves the mark.
        assertEquals(View.VISIBLE, row(colors, 3).findViewById(R.id.iv_select).getVisibility());
        row(colors, 4).performClick();
        // Runs pending work so the list rebinds and its marks reflect the new choice.
        idle(0);
        assertEquals(View.VISIBLE, row(colors, 4).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, row(colors, 3).findViewById(R.id.iv_select).getVisibility());

        SoundPool soundPool = ReflectionHelpers.getStaticField(SoundPoolTool.class, "soundPool");
        // The listener is cleared first, so a non-null listener after the click shows that picking
        // row 2 started loading its sound.
        ReflectionHelpers.setField(Shadows.shadowOf(soundPool), "listener", null);
        dialog.findViewById(R.id.ll_hint_sound).performClick();
        RecyclerView bells = startNext(RemindSelectActivity.class).findViewById(R.id.rv_color_select);
        // One row for each entry of AppConstant.remindKey.
        assertEquals(AppConstant.remindKey.size(), bells.getAdapter().getItemCount());
        row(bells, 2).performClick();
        assertNotNull(ReflectionHelpers.getField(Shadows.shadowOf(soundPool), "listener"));

        assertEquals("睡觉", CountDownInfo.getInstance().title);
        assertEquals((int) AppConstant.textColor.get(4), CountDownInfo.getInstance().color);
        assertEquals(AppConstant.remindKey.get(2), CountDownInfo.getInstance().bell);
        // The stopwatch info keeps 学习 and colour index 3 even though the countdown's values
        // changed.
        assertEquals("学习", TimeStartInfo.getInstance().title);
        assertEquals((int) AppConstant.textColor.get(3), TimeStartInfo.getInstance().color);

        // The dialog's labels are checked after pausing and resuming the home activity, and must
        // show the chosen category and bell.
        controller.pause().resume();
        assertEquals("睡觉", ((TextView) dialog.findViewById(R.id.tv_classify)).getText().toString());
        assertEquals(AppConstant.remindKey.get(2), ((TextView) dialog.findViewById(R.id.tv_remind)).getText().toString());
    }

    /**
     * The mirror case: category 工作 and colour row 1 go to the stopwatch info only, while the
     * countdown keeps 学习 and index 3.
     */
    @Test
    public void stopwatchDialogPicksCategoryAndColourForTheStopwatchOnly() {
        TimeStartFragment stopwatch = page(startHome(), TimeStartFragment.class);
        click(stopwatch, R.id.iv_time_add);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.ll_classify).performClick();
        startNext(SortActivity.class).findViewById(R.id.rl_sort_work).performClick();
        dialog.findViewById(R.id.ll_hint_color).performClick();
        // The explicit type argument is needed because the result of findViewById is passed on
        // directly rather than assigned to a typed variable.
        row(startNext(ColorSelectActivity.class).<RecyclerView>findViewById(R.id.rv_color_select), 1).performClick();

        assertEquals("工作", TimeStartInfo.getInstance().title);
        assertEquals((int) AppConstant.textColor.get(1), TimeStartInfo.getInstance().color);
        assertEquals("学习", CountDownInfo.getInstance().title);
        assertEquals((int) AppConstant.textColor.get(3), CountDownInfo.getInstance().color);
    }
}
