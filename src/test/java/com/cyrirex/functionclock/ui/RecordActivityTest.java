/*
 * Robolectric tests of RecordActivity. save inserts TimeStartInfo rows straight into the Room
 * database, setting only type, title, date and a duration in ms as text. The tests open the
 * records screen from each timer page's history icon. They check that it lists only that type's
 * rows for today, newest first, with the summed duration. They also check that an empty day offers
 * a date picker whose choice reloads the list, and that rows survive getting the database again.
 */
package com.cyrirex.functionclock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrirex.functionclock.AppTestCase;
import com.cyrirex.functionclock.HomeActivity;
import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.bean.TimeStartInfo;
import com.cyrirex.functionclock.room.AppDatabase;
import com.cyrirex.functionclock.unit.DataUnit;
import com.cyrirex.functionclock.view.SelectDataDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest extends AppTestCase {

    /**
     * Duration is stored as its decimal string, for example "60000" for one minute; all other
     * fields keep their defaults.
     */
    private static void save(int type, String title, long duration, String date) {
        TimeStartInfo info = new TimeStartInfo();
        info.type = type;
        info.title = title;
        info.duration = String.valueOf(duration);
        info.date = date;
        AppDatabase.getAppDatabase().timeStartDao().insertCountDown(info);
    }

    private static String text(RecordActivity records, int id) {
        return ((TextView) records.findViewById(id)).getText().toString();
    }

    /**
     * The row must already be laid out; otherwise findViewHolderForAdapterPosition returns null
     * and this throws NullPointerException.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_remind_classify)).getText().toString();
    }

    @Test
    public void eachTimerPageShowsTodaysRecordsOfItsOwnTypeNewestFirstWithTheTotal() {
        // Today's date in the stored yyyy-MM-dd form, so three of the rows fall on today and one
        // on 2020-05-01.
        String today = DataUnit.getNowTime("yyyy-MM-dd");
        save(TimeStartInfo.COUNT_DOWN, "工作", 60_000, today);
        save(TimeStartInfo.COUNT_DOWN, "睡觉", 90_000, today);
        save(TimeStartInfo.TIME_START, "学习", 120_000, today);
        // Same type but another day, so this row must be absent from today's countdown list.
        save(TimeStartInfo.COUNT_DOWN, "学习", 30_000, "2020-05-01");
        HomeActivity home = startHome();

        click(page(home, CountDownFragment.class), R.id.iv_history);
        RecordActivity countDowns = startNext(RecordActivity.class);
        RecyclerView list = countDowns.findViewById(R.id.rv_remind);
        assertEquals("倒计时记录", text(countDowns, R.id.tv_title));
        assertEquals(today, text(countDowns, R.id.tv_remind_time));
        assertEquals(2, list.getAdapter().getItemCount());
        // 睡觉 was inserted after 工作 yet comes first, so newer rows are on top.
        assertEquals("睡觉", title(list, 0));
        assertEquals("工作", title(list, 1));
        // 60 000 + 90 000 = 150 000 ms, shown as 00 h 02 min 30 s; the stopwatch row and the older
        // row are not added.
        assertEquals("总计00小时02分30秒", text(countDowns, R.id.tv_remind_all_time));

        click(page(home, TimeStartFragment.class), R.id.iv_history);
        RecordActivity stopwatches = startNext(RecordActivity.class);
        assertEquals("计时器记录", text(stopwatches, R.id.tv_title));
        assertEquals(1, ((RecyclerView) stopwatches.findViewById(R.id.rv_remind)).getAdapter().getItemCount());
        // Only the stopwatch row counts: 120 000 ms is 2 minutes.
        assertEquals("总计00小时02分00秒", text(stopwatches, R.id.tv_remind_all_time));
    }

    @Test
    public void aDayWithoutRecordsOffersAnotherDateAndThePickedDateIsShown() {
        // Only an old row exists, so today is empty and the no-data dialog appears.
        save(TimeStartInfo.COUNT_DOWN, "学习", 60_000, "2020-05-01");
        click(page(startHome(), CountDownFragment.class), R.id.iv_history);
        RecordActivity records = startNext(RecordActivity.class);
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("无数据", Shadows.shadowOf(none).getTitle().toString());
        assertEquals(0, ((RecyclerView) records.findViewById(R.id.rv_remind)).getAdapter().getItemCount());

        // The positive button leads on to the date picker dialog.
        none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        SelectDataDialog picker = (SelectDataDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ((DatePicker) picker.findViewById(R.id.dp_date)).updateDate(2020, 4, 1);
        picker.findViewById(R.id.tv_confirm).performClick();
        idle(0);

        assertEquals("2020-05-01", text(records, R.id.tv_remind_time));
        assertEquals(1, ((RecyclerView) records.findViewById(R.id.rv_remind)).getAdapter().getItemCount());
        // The one row of 60 000 ms gives 00 h 01 min 00 s.
        assertEquals("总计00小时01分00秒", text(records, R.id.tv_remind_all_time));
    }

    @Test
    public void savedRecordsAreReadBackAfterTheDatabaseIsOpenedAgain() {
        save(TimeStartInfo.TIME_START, "工作", 61_000, "2020-05-01");
        // Drops the cached static instance before the query, so the row is read back through a
        // newly obtained database.
        ReflectionHelpers.setStaticField(AppDatabase.class, "mAppDatabase", null);

        // Queries by date with type 1; getting the 工作 row back relies on TIME_START being 1.
        TimeStartInfo record = AppDatabase.getAppDatabase().timeStartDao().queryTimeDate("2020-05-01", 1).get(0);
        assertEquals("工作", record.title);
        assertEquals("61000", record.duration);
        // save never sets id, so a positive id shows it was assigned on insert.
        assertTrue(record.id > 0);
    }
}
