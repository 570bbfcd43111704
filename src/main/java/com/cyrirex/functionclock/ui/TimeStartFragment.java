/*
 * Runs a stopwatch screen. A single-thread scheduler adds 1 to allTime on every millisecond-period
 * tick and posts a redraw to the main thread, where setTime splits the formatted value across four
 * text views. A run starts through TimeStartDialog's callback. Pausing shuts the scheduler down
 * and nulls it, and resuming builds a new one through startTime. Stopping also halts the scheduler
 * and then asks for confirmation; past one minute, the run is written to the database through the
 * shared TimeStartInfo singleton before clearState resets the screen. Text colour, font, size and
 * which fields show come from ClockConfig and are reapplied by setTextViewColor and setTypeface.
 */
package com.cyrirex.functionclock.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrirex.functionclock.HomeActivity;
import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.bean.TimeStartInfo;
import com.cyrirex.functionclock.room.AppDatabase;
import com.cyrirex.functionclock.unit.ClockConfig;
import com.cyrirex.functionclock.unit.DataUnit;
import com.cyrirex.functionclock.unit.music.AppConstant;
import com.cyrirex.functionclock.view.TimeStartDialog;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TimeStartFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "TimeStartFragment";  //tag
    private View mView;
    private RelativeLayout rl_time, rl_menu, rl_time_pause;
    /**
     * Period of the repeating tick in milliseconds; each tick adds 1 to allTime, so allTime counts
     * ticks, which setTime then displays as milliseconds.
     */
    public static final int COUNT_DOWN_INTERVAL = 1;//预设ms为单位

    private TextView tv_count_down_clock_hour,tv_count_down_clock_minute,tv_count_down_clock_second,tv_count_down_clock_second_ms; //时分秒ms

    private ImageView ic_privary;
    private ImageView iv_time_add,iv_setting,iv_add_down; ////////设置 添加时间
    private ImageView iv_time_stop,iv_history, iv_time_recover; // 停止计时 历史明细 恢复

    /**
     * Created with the fragment; startTime rebuilds it whenever pause or stop has shut it down and
     * set it to null, since a shut-down executor rejects new tasks.
     */
    private ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor(); //定时器

    private TimeStartDialog timeStartDialog;
    /**
     * True from the first dialog start until clearState; pausing leaves it true, so the dialog
     * callback will not schedule a second task while paused.
     */
    private boolean isStart;

    /**
     * Written by the scheduler thread while running and by the main thread after it is stopped;
     * volatile so the main thread's redraw reads the latest count.
     */
    private volatile long allTime = 0; //计算全部时间


    //显示时间
    private Runnable runnable = new Runnable() {
        public void run() {
            setTime(allTime);
        }
    };

    private void startTime() {
        iv_time_add.setImageResource(R.drawable.pause);
        Runnable task = new Runnable() {
            public void run() {
                // The executor has a single thread, so successive ticks never run this increment
                // at the same time.
                allTime += 1;
                tv_count_down_clock_hour.post(runnable);
            }
        };
        if (scheduledExecutor == null) {
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        // Initial delay 0 makes the first tick run at once; at fixed rate, ticks that start late
        // are run back to back to catch up.
        scheduledExecutor.scheduleAtFixedRate(task, 0, COUNT_DOWN_INTERVAL, TimeUnit.MILLISECONDS);
    }

    /**
     * Hides the control bar; onCreateView schedules it after 3 seconds and changeViewState
     * reschedules it after 5 seconds.
     */
    private Runnable delayedRun = new Runnable() {
        public void run() {
            rl_menu.setVisibility(View.GONE);
        }
    };


    /**
     * Formats in GMT so the count reads as a duration with no local offset. For 3,723,456 the text
     * is "01:02:03.456", which splits into "01:", "02", ":03" and ".456", so the colons travel
     * with the hour and second views. HH is hour of day, so counts of 24 hours or more wrap back
     * to 00.
     */
    private void setTime(long time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String timeStr = simpleDateFormat.format(time);
        tv_count_down_clock_hour.setText(timeStr.substring(0, 3));  //时
        tv_count_down_clock_minute.setText(timeStr.substring(3, 5)); //分
        String second = timeStr.substring(5, 8);
        String secondms = timeStr.substring(8);
        tv_count_down_clock_second.setText(second); //秒
        tv_count_down_clock_second_ms.setText(secondms); //毫秒

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ticking thread ends with the page.
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the dialog only if it is on screen when the page comes back.
        if(timeStartDialog != null && timeStartDialog.isShowing()){
            timeStartDialog.changeState();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; every lookup and setter below depends on mView and the fields
        // initView fills, so initView must run first.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_time_start, null);
        initView();
        initClick();
        // setTextViewColor sizes the text with the default 200/70, then setTypeface replaces those
        // with the chosen font's sizes and applies them again.
        setTextViewColor();
        setTypeface();
        // The control bar shows on entry and hides itself after 3 seconds unless the user toggles
        // it first.
        rl_menu.postDelayed(delayedRun, 3000);
        return mView;
    }

    private void initView() {
        rl_time = mView.findViewById(R.id.rl_time);
        rl_menu = mView.findViewById(R.id.rl_menu);
        rl_time_pause = mView.findViewById(R.id.rl_time_pause);
        tv_count_down_clock_hour = mView.findViewById(R.id.tv_count_down_clock_hour);
        tv_count_down_clock_minute = mView.findViewById(R.id.tv_count_down_clock_minute);
        tv_count_down_clock_second = mView.findViewById(R.id.tv_count_down_clock_second);
        tv_count_down_clock_second_ms = mView.findViewById(R.id.tv_count_down_clock_second_ms);
        ic_privary = mView.findViewById(R.id.ic_privary);
        iv_time_add = mView.findViewById(R.id.iv_time_add);
        iv_setting = mView.findViewById(R.id.iv_setting);
        iv_add_down = mView.findViewById(R.id.iv_add_down);
        iv_time_stop = mView.findViewById(R.id.iv_time_stop);
        iv_history = mView.findViewById(R.id.iv_history);
        iv_time_recover = mView.findViewById(R.id.iv_time_recover);

        // One dialog instance is reused for every start request; its show listener hands it the
        // current isStart each time it opens.
        timeStartDialog = new TimeStartDialog(getContext());
        timeStartDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
               timeStartDialog.setStart(isStart);
            }
        });

        timeStartDialog.setTimeCallback(new TimeStartDialog.TimeStartCallback() {
            @Override
            public void timeStart() {
                // Prevents a second repeating task when the dialog is confirmed while a run
                // already exists.
                if(!isStart){
                    startTime();
                }
                isStart = true;
                timeStartDialog.dismiss();
            }
        });
    }

    private void initClick() {
        iv_setting.setOnClickListener(this);
        iv_add_down.setOnClickListener(this);
        rl_time.setOnClickListener(this);
        rl_menu.setOnClickListener(this);
        iv_time_add.setOnClickListener(this);
        iv_time_stop.setOnClickListener(this);
        iv_time_recover.setOnClickListener(this);
        iv_history.setOnClickListener(this);
        ic_privary.setOnClickListener(this);
    }

    int timeSize = 200;
    int secondSize = 70;
    /**
     * Each hidden field (seconds, milliseconds) enlarges both sizes by 1.2, truncated to int. With
     * both hidden, 200 becomes 240 then 288, and 70 becomes 84 then 100 (100.8 truncated). Sizes
     * are in sp, the unit of the one-argument setTextSize.
     */
    private void setTextType() {
        int tmpTimeSize = timeSize;
        int tmpSecondSize = secondSize;
        if (ClockConfig.isShowStartSecond()) {
            tv_count_down_clock_second.setVisibility(View.VISIBLE);
        } else {
            tmpTimeSize = (int) (tmpTimeSize * 1.2);
            tmpSecondSize = (int) (tmpSecondSize * 1.2);
            tv_count_down_clock_second.setVisibility(View.GONE);
        }
        if (ClockConfig.isShowStartMS()) {
            tv_count_down_clock_second_ms.setVisibility(View.VISIBLE);
        } else {
            tmpTimeSize = (int) (tmpTimeSize * 1.2);
            tmpSecondSize = (int) (tmpSecondSize * 1.2);
            tv_count_down_clock_second_ms.setVisibility(View.GONE);
        }
        tv_count_down_clock_hour.setTextSize(tmpTimeSize);
        tv_count_down_clock_minute.setTextSize(tmpTimeSize);
        tv_count_down_clock_second.setTextSize(tmpSecondSize);
        tv_count_down_clock_second_ms.setTextSize(tmpSecondSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_time:
                changeViewState();
                //隐藏设置等界面
                break;
            case R.id.iv_setting:
                ((HomeActivity) getActivity()).showSettingDialog(2);
                break;
            case R.id.iv_add_down:
                timeStartDialog.show();
                break;
            case R.id.iv_time_add:
                // While running, this button pauses: the scheduler is discarded and the pause
                // panel replaces the button, while isStart stays true and allTime keeps its count
                // for resuming.
                if(isStart){
                    if (scheduledExecutor != null) {
                        scheduledExecutor.shutdownNow();
                        scheduledExecutor = null;
                    }
                    rl_time_pause.setVisibility(View.VISIBLE);
                    iv_time_add.setVisibility(View.GONE);
                }else{
                    timeStartDialog.show();
                }
                break;
            case R.id.iv_time_stop:
                stopTime();
                break;
            case R.id.iv_time_recover:
                // startTime builds a fresh scheduler, because pausing left the field null;
                // counting continues from the kept allTime.
                startTime();
                rl_time_pause.setVisibility(View.GONE);
                iv_time_add.setVisibility(View.VISIBLE);
                iv_time_add.setImageResource(R.drawable.pause);
                break;
            case R.id.iv_history:
                Intent intent = new Intent(getContext(),RecordActivity.class);
                intent.putExtra("type", TimeStartInfo.TIME_START);
                startActivity(intent);
                break;
            case R.id.ic_privary:
                startActivity(new Intent(getContext(),PrivacyActivity.class));
                break;

        }
    }


    private void stopTime() {
        if(scheduledExecutor != null){
            // Stopped before the dialog, so the count is frozen while the user decides; cancelling
            // leaves allTime and isStart as they are, so resuming through startTime continues from
            // that count.
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }

        // Strictly more than 60,000 ticks goes to the save path; exactly 60,000 gets the no-save
        // dialog.
        if(allTime > 60 * 1000) {
            showSucceedDialog();
        }else {
            showErrorDialog();
        }
    }

    private void showSucceedDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
        ab.setTitle("提示");
        ab.setMessage("是否停止计时，计时记录已为您生成，可以在历史记录中查看哦。");
        // Not cancelable, so the dialog closes only through one of its two buttons.
        ab.setCancelable(false);
        // The positive slot carries the cancel label and only dismisses; saving happens on the
        // negative button.
        ab.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface alertDialog, int i) {
                alertDialog.dismiss();
            }
        });
        ab.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface alertDialog, int i) {
                // Must run before clearState, which resets allTime to 0 and clears the shared
                // TimeStartInfo that saveData writes and inserts.
                saveData();
                clearState();
                alertDialog.dismiss();
            }
        });
        ab.create().show();
    }

    private void showErrorDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
        ab.setTitle("提示");
        ab.setMessage("计时不超过1分钟，现在停止不会同步到历史记录哦~");
        ab.setCancelable(false);
        ab.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface alertDialog, int i) {
                alertDialog.dismiss();
            }
        });
        ab.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface alertDialog, int i) {
                // Discards the short run with no database write.
                clearState();
                alertDialog.dismiss();
            }
        });
        ab.create().show();
    }

    private void saveData(){
        // Duration is stored as the decimal tick count, for example 75000 becomes "75000".
        TimeStartInfo.getInstance().duration = allTime + "";
        // With the "yyyy-MM-dd HH:mm" pattern, the first 10 characters are the yyyy-MM-dd date,
        // e.g. "2020-05-01 03:15" gives "2020-05-01".
        TimeStartInfo.getInstance().entTime = DataUnit.getNowTime("yyyy-MM-dd HH:mm");
        TimeStartInfo.getInstance().date = TimeStartInfo.getInstance().entTime.substring(0,10);
        Log.i("appdev", "saveData: "+TimeStartInfo.getInstance().startTime);
        // Inserts the shared TimeStartInfo on the thread handling the click, so the fields above
        // must be filled before this call and cleared only after it.
        AppDatabase.getAppDatabase().timeStartDao().insertCountDown(TimeStartInfo.getInstance());
    }

    private void clearState(){
        // Resets the count and start flag, then restores the placeholder text shown until the next
        // start.
        allTime = 0;
        isStart = false;
        rl_time_pause.setVisibility(View.GONE);
        iv_time_add.setVisibility(View.VISIBLE);
        iv_time_add.setImageResource(R.drawable.add_plan);
        tv_count_down_clock_hour.setText("--");
        tv_count_down_clock_minute.setText(":--");
        tv_count_down_clock_second.setText(":--");
        tv_count_down_clock_second_ms.setText(":---");
        TimeStartInfo.getInstance().clear();
    }

    //改变按钮显示状态
    private void changeViewState() {
        // Every show cancels any pending hide before posting a new one, so only one auto-hide is
        // pending and it fires 5 seconds after the latest show; hiding by tap cancels it.
        if (rl_menu.getVisibility() == View.GONE) {
            rl_menu.removeCallbacks(delayedRun);
            rl_menu.postDelayed(delayedRun, 5000);
            rl_menu.setVisibility(View.VISIBLE);
        } else {
            rl_menu.removeCallbacks(delayedRun);
            rl_menu.setVisibility(View.GONE);
        }

        // Refreshes the button icon to match isStart each time the bar is toggled.
        if(isStart) {
            iv_time_add.setImageResource(R.drawable.pause);
        }else {
            iv_time_add.setImageResource(R.drawable.add_plan);
        }

    }

    @Override
    public void setTextViewColor() {
        // The colour is looked up by the index ClockConfig stores; setTextType at the end
        // reapplies visibility and size.
        int color = AppConstant.textColor.get(ClockConfig.getTextColor());
        tv_count_down_clock_hour.setTextColor(color);
        tv_count_down_clock_minute.setTextColor(color);
        tv_count_down_clock_second.setTextColor(color);
        tv_count_down_clock_second_ms.setTextColor(color);
        setTextType();
    }


    @Override
    public void setTypeface() {
        int fontsIndex = ClockConfig.getFontsIndex();
        // Index 0 means the system default typeface, passed as null.
        if (fontsIndex == 0) {
            setTypeface(null, 0);
        } else {
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), AppConstant.fontMap.get(fontsIndex));
            // Any font whose asset path lacks "chinese" triggers a toast each time the font is
            // applied.
            if(!AppConstant.fontMap.get(fontsIndex).contains("chinese")){
                Toast.makeText(getContext().getApplicationContext(), "本字体暂时不支持中文哦", Toast.LENGTH_SHORT).show();
            }
            setTypeface(typeface, fontsIndex);
        }
    }

    private void setTypeface(Typeface typeface, int fontIndex) {
        tv_count_down_clock_hour.setTypeface(typeface);
        tv_count_down_clock_minute.setTypeface(typeface);
        tv_count_down_clock_second.setTypeface(typeface);
        tv_count_down_clock_second_ms.setTypeface(typeface);
        // Indices 0 to 13 each set a base size pair, and any other index keeps the previous sizes;
        // setTextType then rescales for hidden fields and overwrites the sizes set just below.
        switch (fontIndex) {
            case 0:
                timeSize = 190;
                secondSize = 60;
                break;
            case 1:
                timeSize = 210;
                secondSize = 70;
                break;
            case 2:
                timeSize = 180;
                secondSize = 70;
                break;
            case 3:
                timeSize = 150;
                secondSize = 70;
                break;
            case 4:
                timeSize = 200;
                secondSize = 70;
                break;
            case 5:
                timeSize = 130;
                secondSize = 50;
                break;
            case 6:
                timeSize = 170;
                secondSize = 70;
                break;
            case 7:
                timeSize = 140;
                secondSize = 60;
                break;
            case 8:
                timeSize = 160;
                secondSize = 70;
                break;
            case 9:
                timeSize = 180;
                secondSize = 80;
                break;
            case 10:
                timeSize = 150;
                secondSize = 50;
                break;
            case 11:
                timeSize = 230;
                secondSize = 80;
                break;
            case 12:
                timeSize = 200;
                secondSize = 70;
                break;
            case 13:
                timeSize = 155;
                secondSize = 70;
                break;
        }
        tv_count_down_clock_hour.setTextSize(timeSize);
        tv_count_down_clock_minute.setTextSize(timeSize);
        tv_count_down_clock_second.setTextSize(secondSize);
        tv_count_down_clock_second_ms.setTextSize(secondSize);
        setTextType();
    }
}
