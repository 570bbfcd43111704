/*
 * Shows a full-screen digital clock whose font, text size, colour, background music and date
 * format all come from ClockConfig. onCreateView inflates the layout, caches views and layout
 * params, applies music, font and colour, then starts a thread that posts a message to mHandler
 * every second. The handler runs on the main thread, reads the current time, formats it and writes
 * it into the hour, minute, second, week and date views. The font choice fixes text sizes and top
 * margins, and isShowSecond then enlarges the main digits by 1.1 when seconds are hidden, tracking
 * this with isBigTime. onResume and onPause toggle keep-screen-on, and onResume also hides the
 * system bars.
 */
package com.cyrirex.functionclock.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrirex.functionclock.HomeActivity;
import com.cyrirex.functionclock.MyApplication;
import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.unit.ClockConfig;
import com.cyrirex.functionclock.unit.DpOrPx;
import com.cyrirex.functionclock.unit.music.AppConstant;
import com.cyrirex.functionclock.unit.music.BackgroundMusic;
import com.cyrirex.functionclock.view.FirewormsView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Message code sent by TimeThread and matched in handleMessage; messages with any other code
     * are ignored.
     */
    private static final int msgKey1 = 100;
    private Context mContext;
    private View mView;
    private Handler handler;
    private TextView tv_clock_hour;
    private TextView tv_clock_minute;
    private TextView tv_clock_second;
    private TextView tv_clock_day;
    private TextView tv_clock_circle;
    private TextView tv_clock_week;
    private ImageView ic_privary;
    private RelativeLayout ll_main_activity;
    private ImageView iv_setting;
    private int timeSize;
    private int secondSize;
    /**
     * True while the 1.1x enlargement from isShowSecond is in effect, so repeated per-second calls
     * apply or undo the scale only once instead of compounding it.
     */
    private boolean isBigTime = false;
    private ImageView iv_close_setting;
    private RelativeLayout rl_menu;
    /**
     * Cached in initView; setTopMargin writes its margin into these same objects rather than
     * fetching fresh params.
     */
    private RelativeLayout.LayoutParams minuteParams;
    private RelativeLayout.LayoutParams hourParams;
    private RelativeLayout.LayoutParams circleParams;
    private TextView tv_circle_space;
    /**
     * Top margin chosen in setTypeface; setSimpleFormat reapplies it while the date row is shown
     * and uses 0 while that row is hidden.
     */
    private int mTopMargin = 0;
    private FirewormsView view_bg_anim; // 动画层
    private TimeThread timeThread;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first, because initClick, setFonts and setTextViewColor all use the
        // views and params it caches.
        mView = inflater.inflate(R.layout.activity_main, null);
        initView();
        initClick();
        setBgMusic();

        setFonts();
        setTextViewColor();
        // A new thread is started on each onCreateView and ended in onDestroyView; its ticks
        // reach the views only through mHandler.
        timeThread = new TimeThread();
        timeThread.start();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timeThread.interrupt();
    }

    private void initView() {
        tv_clock_hour = mView.findViewById(R.id.tv_clock_hour);
        tv_clock_minute = mView.findViewById(R.id.tv_clock_minute);
        tv_clock_circle = mView.findViewById(R.id.tv_clock_circle);

        tv_clock_week = mView.findViewById(R.id.tv_clock_week);
        tv_clock_second = mView.findViewById(R.id.tv_clock_second);
        tv_clock_day = mView.findViewById(R.id.tv_clock_day);
        tv_circle_space = mView.findViewById(R.id.tv_circle_space);

        ic_privary = mView.findViewById(R.id.ic_privary);

        ll_main_activity = mView.findViewById(R.id.ll_main_activity);
        iv_setting = mView.findViewById(R.id.iv_setting);
        iv_close_setting = mView.findViewById(R.id.iv_close_setting);
        rl_menu = mView.findViewById(R.id.rl_menu);
        view_bg_anim = mView.findViewById(R.id.view_bg_anim);
        handler = new Handler();
        minuteParams = (RelativeLayout.LayoutParams) tv_clock_minute.getLayoutParams();
        hourParams = (RelativeLayout.LayoutParams) tv_clock_hour.getLayoutParams();
        circleParams = (RelativeLayout.LayoutParams) tv_clock_circle.getLayoutParams();
    }

    private void initClick() {
        ll_main_activity.setOnClickListener(this);
        iv_setting.setOnClickListener(this);

        iv_close_setting.setOnClickListener(this);
        ic_privary.setOnClickListener(this);
    }

    /**
     * 线程实现时间的更新
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            // Sleeps one second, then posts msgKey1, so ticks arrive about once per second plus
            // delivery time. An interrupt ends the thread.
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = msgKey1;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    return;
                }
            } while (true);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgKey1:
                    // The time is read fresh on each tick, so the display follows the system clock
                    // rather than a count of ticks.
                    long sysTime = System.currentTimeMillis();
                    setSimpleFormat(sysTime);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        secondHide();
        // The screen is kept on only while the fragment is resumed; onPause clears the same flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //防止息屏
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 设置背景音乐
     */
    private void setBgMusic() {
        // The configured music name is looked up in AppConstant.musicMap to get a path. When music
        // is disabled it is stopped, so coming back with the setting off silences any music still
        // playing.
        if (ClockConfig.isOpenBgMusic()) {
            String music = ClockConfig.getClockBgMusicName();
            String musicPath = AppConstant.musicMap.get(music);
            BackgroundMusic.getInstance(MyApplication.getContext()).playBackgroundMusic(musicPath, true);
        } else {
            BackgroundMusic.getInstance(MyApplication.getContext()).stopBackgroundMusic();
        }

    }

    /**
     * 设置文字字体
     */
    private void setFonts() {
        int index = ClockConfig.getFontsIndex();
        // Index 0 passes a null typeface, which restores the default font. Other indices load an
        // asset path from AppConstant.fontMap, and a path not containing "chinese" shows a toast
        // warning before the font is applied.
        if (index == 0) {
            setTypeface(null, index);
        } else {
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), AppConstant.fontMap.get(index));
            if (!AppConstant.fontMap.get(index).contains("chinese")) {
                Toast.makeText(getContext().getApplicationContext(), "本字体暂时不支持中文哦", Toast.LENGTH_SHORT).show();
            }
            setTypeface(typeface, index);
        }

    }

    /**
     * 隐藏导航栏
     */
    public void secondHide() {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = getActivity().getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getActivity().getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            decorView.setSystemUiVisibility(uiOptions);
        }
        // 系统栏重新出现时再次隐藏
        getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                int uiOptions = 0;
                if (Build.VERSION.SDK_INT >= 19) {
                    uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                }

                getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        });
    }

    /**
     * 设置文本颜色
     */
    @Override
    public void setTextViewColor() {
        // The stored colour index maps through AppConstant.textColor to a colour int, which is
        // applied to all six clock text views.
        int colorIndex = ClockConfig.getTextColor();
        int textColor = AppConstant.textColor.get(colorIndex);
        tv_clock_hour.setTextColor(textColor);
        tv_clock_circle.setTextColor(textColor);
        tv_clock_minute.setTextColor(textColor);
        tv_clock_second.setTextColor(textColor);
        tv_clock_week.setTextColor(textColor);
        tv_clock_day.setTextColor(textColor);
    }

    @Override
    public void setTypeface() {
        // Same lookup and warning as setFonts, exposed as an override so the font can be reapplied
        // after the configuration changes.
        int index = ClockConfig.getFontsIndex();
        if (index == 0) {
            setTypeface(null, index);
        } else {
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), AppConstant.fontMap.get(index));
            if (!AppConstant.fontMap.get(index).contains("chinese")) {
                Toast.makeText(getContext().getApplicationContext(), "本字体暂时不支持中文哦", Toast.LENGTH_SHORT).show();
            }
            setTypeface(typeface, index);
        }
    }

    private void setTypeface(Typeface typeface, int index) {
        tv_clock_minute.setTypeface(typeface);
        tv_clock_hour.setTypeface(typeface);
        tv_clock_circle.setTypeface(typeface);
        tv_clock_week.setTypeface(typeface);
        tv_clock_day.setTypeface(typeface);

        tv_clock_second.setTypeface(typeface);
        // The margin is first set to -20dp converted to pixels. The switch below may replace it
        // with -60 raw pixels (index 4) or 0 (indices 5, 6, 9, 10, 13); the others keep the -20dp
        // value.
        mTopMargin = DpOrPx.dip2px(-20);
        setTopMargin(mTopMargin);

        tv_clock_second.invalidate();

        // Sizes go through setTextSize(float), so they are in sp. Example: index 11 gives 270sp
        // digits and 120sp seconds. An index outside 0–13 keeps the previous sizes, which are 0
        // before any font has been applied.
        switch (index) {
            case 1:
                timeSize = 260;
                secondSize = 80;
                break;
            case 2:
                timeSize = 200;
                secondSize = 70;
                break;
            case 3:
                timeSize = 200;
                secondSize = 70;
                break;
            case 4:
                timeSize = 200;
                secondSize = 70;
                mTopMargin = -60;
                break;
            case 5:
                timeSize = 160;
                secondSize = 60;
                mTopMargin = 0;
                break;
            case 6:
                mTopMargin = 0;
                timeSize = 200;
                secondSize = 70;
                break;
            case 7:
                timeSize = 180;
                secondSize = 60;
                break;
            case 8:
                timeSize = 180;
                secondSize = 70;
                break;
            case 9:
                mTopMargin = 0;
                timeSize = 220;
                secondSize = 80;
                break;
            case 10:
                mTopMargin = 0;
                timeSize = 200;
                secondSize = 70;
                break;
            case 11:
                timeSize = 270;
                secondSize = 120;
                break;
            case 12:
                timeSize = 200;
                secondSize = 70;
                break;
            case 13:
                timeSize = 185;
                secondSize = 70;
                mTopMargin = 0;
                break;
            case 0:
                timeSize = 230;
                secondSize = 70;
                break;
        }

        setTopMargin(mTopMargin);

        tv_clock_hour.setTextSize(timeSize);
        tv_clock_circle.setTextSize(timeSize);
        tv_clock_minute.setTextSize(timeSize);
        tv_clock_second.setTextSize(secondSize);
        // Resetting the sizes above discards any earlier enlargement, so the show-seconds setting
        // is applied again afterwards.
        isBigTime = false;
        isShowSecond();
    }

    private void setTopMargin(int mTopMargin) {
        minuteParams.topMargin = mTopMargin;
        circleParams.topMargin = mTopMargin;
        hourParams.topMargin = mTopMargin;

    }

    private void setFormatTime(long sysTime) {
    }

    private void isShowSecond() {
        // Example: the hour at 230sp with a scaled density of 3 is 690px. Hiding seconds sets the
        // digits to 759px, and showing them again divides back to 690px. getTextSize returns
        // pixels, so COMPLEX_UNIT_PX is used to avoid converting a second time.
        if (!ClockConfig.isShowSecond()) {  //时间显示不显示秒
            if (!isBigTime) {
                isBigTime = true;
                float size = 1.1f * tv_clock_hour.getTextSize();
                tv_clock_hour.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                tv_clock_circle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

                tv_clock_minute.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                tv_clock_second.setVisibility(View.GONE);
            }
        } else {
            if (isBigTime) {
                isBigTime = false;
                float size = tv_clock_hour.getTextSize() / 1.1f;
                tv_clock_hour.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

                tv_clock_minute.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                tv_clock_circle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                tv_clock_second.setVisibility(View.GONE);
            }
            tv_clock_second.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting:
                ((HomeActivity) getActivity()).showSettingDialog(0);
                break;
            case R.id.iv_close_setting:
                rl_menu.setVisibility(View.GONE);
                break;
            case R.id.ll_main_activity:
                showSetting();
                break;
            case R.id.ic_privary:
                startActivity(new Intent(getContext(), PrivacyActivity.class));
                break;
        }
    }

    private void showSetting() {
        // The menu is shown only when it is hidden, and it hides itself 2000 ms later through
        // mHandler. A tap while it is visible does nothing, so hide callbacks don't pile up from
        // this path.
        if (rl_menu.getVisibility() == View.GONE) {
            rl_menu.setVisibility(View.VISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl_menu.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    /**
     * 设置时间显示
     */
    private void setSimpleFormat(long millis) {
        SimpleDateFormat format_marker;
        SimpleDateFormat format_date;
        String week;
        // In Chinese mode the AM/PM marker, the date and the full weekday use the CHINA locale. In
        // the other mode the marker and the short weekday use the US locale.
        if (ClockConfig.isChinese()) {
            format_marker = new SimpleDateFormat("a", Locale.CHINA);
            format_date = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            SimpleDateFormat format_week = new SimpleDateFormat("EEEE", Locale.CHINA);
            week = format_week.format(millis);
        } else {
            format_marker = new SimpleDateFormat("a", Locale.US);
            format_date = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat format_week = new SimpleDateFormat("E", Locale.US);
            week = format_week.format(millis);
        }

        String marker = format_marker.format(millis);


        CharSequence currentTime;
        String timeMarker = "";
        // In 12-hour mode the marker plus two spaces prefixes the week row. In 24-hour mode
        // timeMarker stays empty.
        if (ClockConfig.isFormat12()) {
            currentTime = DateFormat.format("hh:mm:ss", millis);
            timeMarker = marker + "  ";
        } else {
            currentTime = DateFormat.format("HH:mm:ss", millis); //24小时格式
        }

        // Simple format shows only the marker. Example: in simple 24-hour mode the row is empty,
        // so the check below hides the week, day and spacer views and sets the margin to 0. In
        // simple 12-hour mode "PM  " trims to "PM", so the views stay visible.
        if (ClockConfig.isSimpleFormat()) {
            tv_clock_week.setText(timeMarker);
            tv_clock_day.setText("");
        } else {
            tv_clock_week.setText(timeMarker + " " + week);
            tv_clock_day.setText(format_date.format(millis));
        }
        // Called on every tick; the isBigTime guard keeps repeated calls from rescaling the
        // digits.
        isShowSecond();

        if (TextUtils.isEmpty(tv_clock_week.getText().toString().trim())) {
            tv_clock_week.setVisibility(View.GONE);
            tv_clock_day.setVisibility(View.GONE);
            tv_circle_space.setVisibility(View.GONE);
            setTopMargin(0);
        } else {
            tv_clock_week.setVisibility(View.VISIBLE);
            tv_clock_day.setVisibility(View.VISIBLE);
            tv_circle_space.setVisibility(View.VISIBLE);
            setTopMargin(mTopMargin);
        }

        setSecondTime(currentTime);
    }

    private void setSecondTime(CharSequence currentTime) {

        tv_clock_circle.setText(":");
        // The formatted time is always eight characters. Example: "09:05:42" gives ":42" for the
        // seconds (the colon included), "09" for the hour and "05" for the minute.
        tv_clock_second.setText(currentTime.subSequence(currentTime.length() - 3, currentTime.length())); //最后三个字符
        tv_clock_hour.setText(currentTime.subSequence(0, 2));
        tv_clock_minute.setText(currentTime.subSequence(3, 5));
    }

    private void setTimeLanguage(long millis) {
    }

}
