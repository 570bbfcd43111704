/*
 * Runs a countdown screen. A CountDownDialog supplies a length, and startCountDown drives an
 * Android CountDownTimer that writes the remaining time into four digit views. When the timer
 * finishes, onFinish rings a bell, stores the run through AppDatabase and resets the display. The
 * fields allTime, defaultTime and isStart are the shared state: allTime holds the remaining
 * milliseconds so a paused run can resume from it, defaultTime keeps the chosen length for the
 * record, and isStart blocks a new length while a run exists. Font and ClockConfig visibility
 * settings decide the digit sizes, and tapping the clock area toggles a menu bar that hides itself
 * after a delay.
 */
package com.cyrirex.functionclock.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.cyrirex.functionclock.bean.CountDownInfo;
import com.cyrirex.functionclock.bean.TimeStartInfo;
import com.cyrirex.functionclock.room.AppDatabase;
import com.cyrirex.functionclock.unit.ClockConfig;
import com.cyrirex.functionclock.unit.DataUnit;
import com.cyrirex.functionclock.unit.music.AppConstant;
import com.cyrirex.functionclock.unit.music.SoundPoolTool;
import com.cyrirex.functionclock.view.CountDownDialog;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class CountDownFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "CountDownFragment";

    /**
     * Tick period in milliseconds passed to CountDownTimer, so the digits refresh about twenty
     * times a second.
     */
    public static final int COUNT_DOWN_INTERVAL = 50;


    //4个大的倒计时组件
    private TextView tv_count_down_clock_hour;
    private TextView tv_count_down_clock_minute;
    private TextView tv_count_down_clock_second;
    private TextView tv_count_down_clock_second_ms;

    private ImageView iv_add_down;
    private ImageView iv_time_add;
    private ImageView iv_time_stop;
    private ImageView iv_time_recover;
    private ImageView iv_setting;//打开设置弹窗
    private ImageView iv_history;
    private ImageView ic_privary;
    private RelativeLayout rl_time_pause;
    private RelativeLayout rl_count_down;
    private RelativeLayout rl_menu;


    private View mView;

    /**
     * Remaining milliseconds, overwritten on every tick, so after a pause startCountDown can build
     * a new timer from what was left.
     */
    private long allTime = 0;//倒计时全部时间
    /**
     * Length chosen in the dialog, without the extra second added to allTime; saveData stores it
     * as the record's duration.
     */
    private long defaultTime = 0;//默认得到的时间
    /**
     * Set by startCountDown and cleared only by stopTime, so it stays true while the run is
     * paused.
     */
    private boolean isStart;//检查时间是否出发

    private CountDownDialog countDownDialog;
    private CountDownTimer countDownTimer;//计时器

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A countdown still running when the page goes ends with it, without ringing or saving.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // changeState is called only if the dialog is still visible when the page comes back.
        if (countDownDialog != null && countDownDialog.isShowing()) {
            countDownDialog.changeState();
        }
        Log.i(TAG, "onResume: ");
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent view and returned as the fragment's root.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_count_down, null);
        initView();
        initClick();
        setTextViewColor();
        setTypeface();
        // The menu bar is hidden three seconds after the view is created, by the same runnable that
        // showSetting removes.
        rl_menu.postDelayed(delayedRun, 3000);
        return mView;
    }

    private void initView() {
        tv_count_down_clock_hour = mView.findViewById(R.id.tv_count_down_clock_hour);
        tv_count_down_clock_minute = mView.findViewById(R.id.tv_count_down_clock_minute);
        tv_count_down_clock_second = mView.findViewById(R.id.tv_count_down_clock_second);
        tv_count_down_clock_second_ms = mView.findViewById(R.id.tv_count_down_clock_second_ms);


        ic_privary = mView.findViewById(R.id.ic_privary);
        iv_history = mView.findViewById(R.id.iv_history);//进入记录RecordActivity
        rl_count_down = mView.findViewById(R.id.rl_count_down);
        iv_time_add = mView.findViewById(R.id.iv_time_add);
        rl_time_pause = mView.findViewById(R.id.rl_time_pause);
        iv_time_stop = mView.findViewById(R.id.iv_time_stop);
        iv_time_recover = mView.findViewById(R.id.iv_time_recover);

        rl_menu = mView.findViewById(R.id.rl_menu);
        iv_setting = mView.findViewById(R.id.iv_setting);
        iv_add_down = mView.findViewById(R.id.iv_add_down);

        // The dialog is built once per view, and on each show it is told whether a run exists.
        countDownDialog = new CountDownDialog(getContext());
        countDownDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                countDownDialog.setStart(isStart);
            }
        });
        countDownDialog.setTimeCallback(new CountDownDialog.TimeCallback() {
            @Override
            public void allTime(long time) {
                // While a run exists, even a paused one, a time from the dialog is ignored and the
                // dialog just closes. Otherwise the timer gets one extra second: a chosen 60000 ms
                // starts a 61000 ms timer, while defaultTime keeps 60000.
                if (!isStart) {
                    defaultTime = time;
                    allTime = time + 1000;
                    startCountDown();
                }
                countDownDialog.dismiss();
            }
        });
    }

    private void initClick() {
        iv_setting.setOnClickListener(this);
        iv_add_down.setOnClickListener(this);
        rl_count_down.setOnClickListener(this);
        iv_time_add.setOnClickListener(this);
        iv_time_stop.setOnClickListener(this);
        iv_time_recover.setOnClickListener(this);
        iv_history.setOnClickListener(this);
        ic_privary.setOnClickListener(this);
    }

    /**
     * Base digit sizes. setTypeface picks them per font, and changeTextType enlarges them when
     * fields are hidden.
     */
    int timeSize = 200;
    int secondSize = 70;

    /**
     * 展示setting的界面
     */
    private void showSetting() {
        // Showing the menu first drops any pending hide and then queues one for five seconds
        // later, so at most one hide is pending. Hiding by tap also drops the pending hide.
        if (rl_menu.getVisibility() == View.GONE) {
            rl_menu.removeCallbacks(delayedRun);
            rl_menu.postDelayed(delayedRun,5000);
            rl_menu.setVisibility(View.VISIBLE);
        } else {
            rl_menu.removeCallbacks(delayedRun);
            rl_menu.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh timer from allTime on every call, so it serves both a new run and a resume
     * after a pause. It also puts the pause image on the main button and hides the stop/resume
     * panel.
     */
    public void startCountDown() {
        iv_time_add.setImageResource(R.drawable.pause);
        rl_time_pause.setVisibility(View.GONE);
        iv_time_add.setVisibility(View.VISIBLE);
        isStart = true;
        countDownTimer = new CountDownTimer(allTime, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                allTime = millisUntilFinished;
                // Example: 3725123 ms formats as "01:02:05.123", split into "01:" for hours, "02"
                // for minutes, ":05" for seconds and ".123" for milliseconds. The seconds and
                // millisecond pieces carry their own leading separator, so hiding one of them
                // hides its separator too.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");
                // GMT keeps the millisecond count formatted as a plain duration, with no shift
                // from the device's time zone.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String time = sdf.format(millisUntilFinished);
                tv_count_down_clock_hour.setText(time.substring(0, 3));
                tv_count_down_clock_minute.setText(time.substring(3, 5));

                String second = time.substring(5, 8);
                String secondms = time.substring(8);

                tv_count_down_clock_second.setText(second);
                tv_count_down_clock_second_ms.setText(secondms);
            }

            @Override
            public void onFinish() {
                // Rings the bell chosen in CountDownInfo; the success dialog's button later stops
                // the sound pool.
                SoundPoolTool.startSound(CountDownInfo.getInstance().bell, 1);
                showSucceedDialog();
            }
        };
        countDownTimer.start();
    }

    /**
     * Each hidden field scales both sizes by 1.2 and truncates the result. Starting from 200 and
     * 70 with both fields hidden, the sizes go 200→240→288 and 70→84→100.
     */
    private void changeTextType() {
        int timeSizeTemp = timeSize;
        int secondSizeTemp = secondSize;
        if (ClockConfig.isShowDownSecond()) {
            tv_count_down_clock_second.setVisibility(View.VISIBLE);
        } else {
            timeSizeTemp  = (int)(timeSizeTemp*1.2);
            secondSizeTemp = (int)(secondSizeTemp*1.2);
            tv_count_down_clock_second.setVisibility(View.GONE);
        }
        if (ClockConfig.isShowDownMS()) {
            tv_count_down_clock_second_ms.setVisibility(View.VISIBLE);
        } else {
            timeSizeTemp  = (int)(timeSizeTemp*1.2);
            secondSizeTemp = (int)(secondSizeTemp*1.2);
            tv_count_down_clock_second_ms.setVisibility(View.GONE);
        }
        tv_count_down_clock_hour.setTextSize(timeSizeTemp);
        tv_count_down_clock_minute.setTextSize(timeSizeTemp);
        tv_count_down_clock_second.setTextSize(secondSizeTemp);
        tv_count_down_clock_second_ms.setTextSize(secondSizeTemp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_down:
                countDownDialog.show();
                break;
            case R.id.iv_time_add:
                // Pausing cancels the timer but keeps allTime and isStart, and swaps the button
                // for the panel that holds stop and resume. With no run, this button opens the
                // duration dialog, just as iv_add_down does.
                if (isStart) {
                    countDownTimer.cancel();
                    rl_time_pause.setVisibility(View.VISIBLE);
                    iv_time_add.setVisibility(View.GONE);
                } else {
                    countDownDialog.show();
                }
                break;
            case R.id.iv_time_stop:
                showCancelDialog();
                break;
            case R.id.iv_time_recover:
                // Resumes by starting a new timer from the remaining allTime.
                startCountDown();
                break;
            case R.id.iv_history:
                Intent remindIntent = new Intent(getContext(), RecordActivity.class);
                // RecordActivity reads "type" to choose which kind of record to list.
                remindIntent.putExtra("type", TimeStartInfo.COUNT_DOWN);
                startActivity(remindIntent);
                break;
            case R.id.iv_setting:
                ((HomeActivity) getActivity()).showSettingDialog(1);
                break;
            case R.id.rl_count_down:
                showSetting();
                break;
            case R.id.ic_privary:
                startActivity(new Intent(getContext(), PrivacyActivity.class));
                break;
        }
    }

    /**
     * Resets all run state and the shared CountDownInfo, then shows placeholders shaped like the
     * formatted pieces. The cancel dialog calls it without saving, and saveData calls it after
     * inserting the record.
     */
    private void stopTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        allTime = 0;
        defaultTime = 0;
        isStart = false;
        rl_time_pause.setVisibility(View.GONE);
        iv_time_add.setVisibility(View.VISIBLE);
        iv_time_add.setImageResource(R.drawable.add_plan);
        CountDownInfo.getInstance().clear();
        tv_count_down_clock_hour.setText("--");
        tv_count_down_clock_minute.setText(":--");
        tv_count_down_clock_second.setText(":--");
        tv_count_down_clock_second_ms.setText(":---");
    }

    @Override
    public void setTextViewColor() {
        // Looks up the configured colour index in AppConstant.textColor, applies it to all four
        // digit views, then refreshes visibility and sizes.
        int textColorIndex = ClockConfig.getTextColor();
        int color = AppConstant.textColor.get(textColorIndex);
        tv_count_down_clock_hour.setTextColor(color);
        tv_count_down_clock_minute.setTextColor(color);
        tv_count_down_clock_second.setTextColor(color);
        tv_count_down_clock_second_ms.setTextColor(color);
        changeTextType();
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. The negative button
     * (labelled 确定) stops and discards the run, and the positive one (labelled 取消) only closes the
     * dialog.
     */
    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("倒计时任务还未完成，现在停止不会同步到历史记录哦~");
        builder.setCancelable(false);
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stopTime();
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void showSucceedDialog() {
        // The record is saved first; saveData also calls stopTime, so the display is reset before
        // the dialog appears.
        saveData();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("您已完成倒计时");
        builder.setMessage("太棒了，任务已经完成，继续加油哦！");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stops the bell started in onFinish.
                SoundPoolTool.stopSoundPool();
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void saveData() {
        // Stored as a decimal string of milliseconds; RecordActivity parses it back with
        // Long.valueOf when it sums the totals.
        CountDownInfo.getInstance().duration = "" + defaultTime;
        CountDownInfo.getInstance().entTime = DataUnit.getNowTime("yyyy-MM-dd HH:mm");
        // The date is the first ten characters of "yyyy-MM-dd HH:mm", e.g. "2020-01-05";
        // RecordActivity queries by this same format.
        CountDownInfo.getInstance().date = CountDownInfo.getInstance().entTime.substring(0, 10);
        AppDatabase.getAppDatabase().timeStartDao().insertCountDown(CountDownInfo.getInstance());
        stopTime();
    }

    /**
     * Index 0 means the default font, passed on as a null typeface. Any other index names an asset
     * file in AppConstant.fontMap.
     */
    @Override
    public void setTypeface() {
        //1.获取录入的字体样式
        int fontsIndex = ClockConfig.getFontsIndex();
        //2.显示字体样式
        if (fontsIndex == 0) {
            setTypeface(null, 0);
        } else {
            //显示字体
            Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), AppConstant.fontMap.get(fontsIndex));
            // Shows a toast when the font file name lacks "chinese", but the font is still
            // applied.
            if (!AppConstant.fontMap.get(fontsIndex).contains("chinese")) {
                Toast.makeText(getContext().getApplicationContext(), "本字体暂时不支持中文哦", Toast.LENGTH_SHORT).show();
            }
            setTypeface(typeFace, fontsIndex);
        }
    }

    /**
     * Applies the typeface, then sets the base sizes from the font index; an index outside 0 to 13
     * keeps the previous sizes. changeTextType then reapplies visibility and scaling, so the final
     * sizes depend on both the font and the settings.
     */
    private void setTypeface(Typeface typeface, int index) {
        tv_count_down_clock_hour.setTypeface(typeface);
        tv_count_down_clock_minute.setTypeface(typeface);
        tv_count_down_clock_second.setTypeface(typeface);
        tv_count_down_clock_second_ms.setTypeface(typeface);
        //3.改变字体大小
        switch (index) {
            case 0:
                timeSize = 190;
                secondSize = 60;
                break;
            case 1:
                timeSize = 210;
                secondSize = 70;
                break;
            case 2:
                timeSize= 180;
                secondSize= 70;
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
        changeTextType();
    }
    /**
     * One shared instance, so that removeCallbacks in showSetting can cancel the hide queued by
     * onCreateView or by an earlier tap.
     */
    private Runnable delayedRun = new Runnable() {
        @Override
        public void run() {
            rl_menu.setVisibility(View.GONE);
        }
    };
}
