/*
 * Runs a full-screen clock. A background thread ticks about once a second and sends a message to
 * mHandler on the main thread, which formats the current time from ClockConfig and splits it
 * across the hour, colon, minute and seconds views, plus a marker/week line and a date line. The
 * activity reads the music, font, text colour, background colour and background animation settings
 * from ClockConfig in onCreate, and SettingDialog callbacks apply them again when they change. The
 * font choice sets text sizes and top margins, and isShowSecond then enlarges or restores the
 * digits, with isBigTime guarding against scaling twice. A second Handler alternates two runnables
 * to run twinkle and confetti effects, unless the background is closed.
 */
package com.cyrirex.functionclock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.application.Twinkle;
import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;
import com.cyrirex.functionclock.unit.ClockConfig;
import com.cyrirex.functionclock.unit.DpOrPx;
import com.cyrirex.functionclock.unit.music.AppConstant;
import com.cyrirex.functionclock.unit.music.BackgroundMusic;
import com.cyrirex.functionclock.view.FirewormsView;
import com.cyrirex.functionclock.view.MyConfettiSource;
import com.cyrirex.functionclock.view.SettingDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

/**
 * Listens for clicks on the root layout, the settings icon and the close icon, and onClick routes
 * them by view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private final static String TAG = "MainActivity";
    /**
     * Message code sent by TimeThread on each tick; handleMessage acts only on this value.
     */
    private static final int msgKey1 = 100;
    private TextView tv_clock_hour, tv_clock_minute, tv_clock_circle, tv_clock_week, tv_clock_second, tv_clock_day, tv_circle_space;
    /**
     * True while the hour, colon and minute sizes carry the 1.1 enlargement used when seconds are
     * hidden, so isShowSecond scales at most once in each direction.
     */
    private boolean isBigTime = false;
    /**
     * Top margin in pixels for the time views, chosen by setTypeface; setSimpleFormat applies it
     * while the week line is shown and 0 while it is hidden.
     */
    private int mTopMargin = 0;
    private RelativeLayout ll_main_activity;
    private ImageView iv_setting, iv_close_setting;
    private RelativeLayout rl_menu;
    private Context mContext;
    private FirewormsView view_bg_anim;
    private SettingDialog settingDialog;
    /**
     * Kept so setTopMargin can write margins straight into the existing params; the casts in
     * initView need a RelativeLayout parent.
     */
    private RelativeLayout.LayoutParams minuteParams, hourParams, circleParams;
    /**
     * Drives only the background animation cycle; clock ticks and the menu auto-hide go through
     * mHandler.
     */
    private Handler handler;
    private Twinkle twinkleKt;
    /**
     * Sizes in sp, set per font index by setTypeface.
     */
    private int timeSize, secondSize;
    private TimeThread timeThread;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        mContext = this;

        // Must run first, because every later step uses the view fields, and setBgAnim also uses
        // handler and twinkleKt, which are created here.
        initView();
        initClick();
        setBgMusic();
        setFonts();
        setViewBackground();
        setTextViewColor();
        setBgAnim();
        // One ticker per activity instance; onDestroy interrupts it.
        timeThread = new TimeThread();
        timeThread.start(); //启动新的线程

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ticker and the animation loop end with the activity, so neither keeps it reachable.
        timeThread.interrupt();
        // Either runnable may be pending at any moment of the cycle, so both are removed.
        handler.removeCallbacks(runnableStart);
        handler.removeCallbacks(runnableStop);
    }

    private void initView() {
        tv_clock_hour = this.findViewById(R.id.tv_clock_hour);
        tv_clock_minute = this.findViewById(R.id.tv_clock_minute);
        tv_clock_circle = this.findViewById(R.id.tv_clock_circle);
        tv_clock_week = this.findViewById(R.id.tv_clock_week);
        tv_clock_second = this.findViewById(R.id.tv_clock_second);
        tv_clock_day = this.findViewById(R.id.tv_clock_day);
        tv_circle_space = findViewById(R.id.tv_circle_space);
        ll_main_activity = findViewById(R.id.ll_main_activity);
        iv_setting = findViewById(R.id.iv_setting);
        iv_close_setting = findViewById(R.id.iv_close_setting);
        rl_menu = findViewById(R.id.rl_menu);
        view_bg_anim = findViewById(R.id.view_bg_anim);
        // Created once over the root layout; runnableStart and runnableStop start and stop it, and
        // setBgAnim stops it when the background is closed.
        twinkleKt = new Twinkle(ll_main_activity, R.mipmap.twinkle, 1200, 200, 80);
        handler = new Handler();

        // Params of the three time views, taken once so later margin changes touch these same
        // objects.
        minuteParams = (RelativeLayout.LayoutParams) tv_clock_minute.getLayoutParams();
        hourParams = (RelativeLayout.LayoutParams) tv_clock_hour.getLayoutParams();
        circleParams = (RelativeLayout.LayoutParams) tv_clock_circle.getLayoutParams();
    }

    private void initClick() {
        ll_main_activity.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        iv_close_setting.setOnClickListener(this);
    }


    /**
     * Creates the dialog lazily, so the callbacks are attached only once. The show listener is set
     * again on every call and replaces the earlier one, so setType(0) runs on each show.
     */
    private void showSettingDialog() {
        if (settingDialog == null) {
            settingDialog = new SettingDialog(this);
            initSettingCallBack();
        }
        settingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                settingDialog.setType(0);
            }
        });
        settingDialog.show();
    }

    private void initSettingCallBack() {
        settingDialog.setSettingCallback(new SettingDialog.SettingCallback() {

            // setSimpleFormat reads the format, 12-hour, language and show-seconds settings from
            // ClockConfig on every tick. So the four boolean callbacks that have bodies here stay
            // empty, and the change appears within about a second.
            @Override
            public void isSimpleFormat(boolean isSimpleFormat) {

            }

            @Override
            public void isFormat12(boolean isFormat12) {

            }

            @Override
            public void isChinese(boolean isChinese) {

            }

            @Override
            public void changeBgMusic() {
                setBgMusic();
            }

            @Override
            public void changeFonts() {
                setFonts();
            }

            @Override
            public void changeTextColor() {
                setTextViewColor();
            }

            @Override
            public void changeBgColor() {
                setViewBackground();
            }

            @Override
            public void isShowSecond(boolean isShowSecond) {

            }

            @Override
            public void isBgClose(boolean isBgClose) {
                // setBgAnim reads ClockConfig.isBGClose() itself rather than using the argument.
                setBgAnim();
            }
        });
    }

    /**
     * The anonymous Handler holds the activity; onDestroy ends TimeThread, so no new ticks arrive
     * after the activity is destroyed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only msgKey1 triggers a redraw; any other what value is ignored.
            switch (msg.what) {
                case msgKey1:
                    // The time is read when the message is handled, not when it was sent, so a
                    // delayed message still shows the current time.
                    long sysTime = System.currentTimeMillis();
                    setSimpleFormat(sysTime);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Emits a one-second burst of circle confetti from the centre of the root layout, with no
     * initial confetti and an emission rate of 100, and draws it into that same layout.
     */
    private void initSpecial() {
        ConfettoGenerator confettoGenerator = new ConfettoGenerator() {
            @Override
            public Confetto generateConfetto(Random random) {

                Bitmap bitmap;
                // Each confetto picks one of the two circle bitmaps with even odds, decoding it
                // from resources each time.
                if (new Random().nextBoolean()) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_circle);
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_circle_big);
                }
                return new BitmapConfetto(bitmap);
            }
        };
        // The centre comes from the current layout size, so it follows the screen size at the
        // moment of each burst.
        int px = ll_main_activity.getWidth() / 2;
        int py = ll_main_activity.getHeight() / 2;
        MyConfettiSource confettiSource = new MyConfettiSource(px, py);

        new ConfettiManager(mContext, confettoGenerator, confettiSource, ll_main_activity)
                .setNumInitialCount(0)
                .setEmissionDuration(1000)
                .setEmissionRate(100)
                .setVelocityX(0, 300)
                .setVelocityY(0, 300)
                .setRotationalVelocity(300, 300)
                .animate();
    }

    /**
     * Starts the twinkle, fires a confetti burst and schedules runnableStop 2000 ms later.
     * runnableStop schedules this runnable again 6000 ms after that, so one cycle is 2 s on and 6
     * s off, 8 s in all.
     */
    final Runnable runnableStart = new Runnable() {
        public void run() {

            twinkleKt.start();
            initSpecial();
            handler.postDelayed(runnableStop, 2000);

        }
    };
    /**
     * Ends the twinkle phase, and its repost keeps the cycle going until setBgAnim or onDestroy
     * removes both callbacks.
     */
    final Runnable runnableStop = new Runnable() {
        public void run() {

            twinkleKt.stop();
            handler.postDelayed(runnableStart, 6000);

        }
    };

    /**
     * Applies full screen again on every resume and keeps the screen on while the activity is in
     * front; onPause clears the keep-on flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        secondHide();
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //屏幕常亮清除
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * When the background is closed, removing both callbacks breaks the start/stop chain, and
     * stopping the twinkle ends any phase that is running.
     */
    private void setBgAnim() {
        if (ClockConfig.isBGClose()) {
            handler.removeCallbacks(runnableStart);
            handler.removeCallbacks(runnableStop);
            twinkleKt.stop();
        } else {

            // runnableStart posts runnableStop after 2s itself; calling setBgAnim again while open
            // adds another chain.
            handler.post(runnableStart);

        }
    }

    /**
     * Looks up the file path for the stored music name in musicMap and plays it through the shared
     * BackgroundMusic instance; when music is off, it stops that same instance.
     */
    private void setBgMusic() {
        if (ClockConfig.isOpenBgMusic()) {
            String bgMusic = ClockConfig.getClockBgMusicName();
            String musicPath = AppConstant.musicMap.get(bgMusic);
            BackgroundMusic.getInstance(MyApplication.getContext()).playBackgroundMusic(musicPath, true);

        } else {
            BackgroundMusic.getInstance(MyApplication.getContext()).stopBackgroundMusic();
        }

    }

    /**
     * Index 0 passes a null typeface, giving TextView's default font. Any other index loads the
     * asset path from fontMap and shows a toast when the path does not contain "chinese".
     */
    private void setFonts() {
        int index = ClockConfig.getFontsIndex();
        if (index == 0) {

            setTypeface(null, index);
        } else {

            Typeface typeface = Typeface.createFromAsset(getAssets(), AppConstant.fontMap.get(index));
            Log.i(TAG, "setFonts: " + AppConstant.fontMap.get(index));
            if (!AppConstant.fontMap.get(index).contains("chinese")) {
                Toast.makeText(getApplicationContext(), "本字体暂时不支持中文哦", Toast.LENGTH_SHORT).show();
            }

            setTypeface(typeface, index);
        }
    }

    /***
     * 隐藏导航栏
     */
    public void secondHide() {
        //第一种隐藏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //第二种隐藏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            // From SDK 12 to 18 only the navigation bar is hidden; from 19 the immersive sticky
            // flags also hide the status bar.
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
        //实现在全屏的情况下 再次点击 任意部位显示的系统栏又会自动消失
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int uiOptions = Build.VERSION.SDK_INT >= 19 ?
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY :
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        });
    }

    /**
     * The stored index selects the colour from AppConstant.bgColor.
     */
    private void setViewBackground() {
        int index = ClockConfig.getBgColor();

        int bgColor = AppConstant.bgColor.get(index);
        ll_main_activity.setBackgroundColor(bgColor);
    }

    /**
     * The same colour goes to all six clock texts, but tv_circle_space keeps its own colour.
     */
    private void setTextViewColor() {

        int index = ClockConfig.getTextColor();
        int textColor = AppConstant.textColor.get(index);
        tv_clock_hour.setTextColor(textColor);
        tv_clock_circle.setTextColor(textColor);
        tv_clock_minute.setTextColor(textColor);
        tv_clock_second.setTextColor(textColor);
        tv_clock_week.setTextColor(textColor);
        tv_clock_day.setTextColor(textColor);
    }

    /**
     * Applies the typeface to all six texts, then picks sizes and a margin for the font index.
     * Indexes 4, 5, 6, 9, 10 and 13 replace the default margin; the rest keep dip2px(-20). For
     * example, index 4 gives a margin of -60 px, 200 sp digits and 70 sp seconds. An index outside
     * 0 to 13 matches no case and keeps the previous sizes.
     */
    private void setTypeface(Typeface typeface, int type) {

        tv_clock_minute.setTypeface(typeface);
        tv_clock_hour.setTypeface(typeface);
        tv_clock_circle.setTypeface(typeface);
        tv_clock_week.setTypeface(typeface);
        tv_clock_day.setTypeface(typeface);
        tv_clock_second.setTypeface(typeface);
        // The default margin is written at once, and the value after the switch overwrites it.
        mTopMargin = DpOrPx.dip2px(-20);
        setTopMargin(mTopMargin);
        tv_clock_second.invalidate();
        switch (type) {

            case 0:

                timeSize = 230;
                secondSize = 70;
                break;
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

        }
        setTopMargin(mTopMargin);

        // setTextSize without a unit uses sp.
        tv_clock_hour.setTextSize(timeSize);
        tv_clock_circle.setTextSize(timeSize);
        tv_clock_minute.setTextSize(timeSize);
        tv_clock_second.setTextSize(secondSize);
        // The fresh sizes carry no enlargement, so the show-seconds setting is applied again.
        isBigTime = false;
        isShowSecond();
    }

    private void setTopMargin(int mTopMargin) {
        minuteParams.topMargin = mTopMargin;
        circleParams.topMargin = mTopMargin;
        hourParams.topMargin = mTopMargin;

    }

    /**
     * Hiding seconds multiplies the current pixel size by 1.1, so 600 px becomes 660 px and the
     * seconds view is set to GONE. Showing seconds again divides by 1.1, giving back 600 px, and
     * makes the seconds visible. Because it runs on every tick, isBigTime keeps the size from
     * growing each second.
     */
    private void isShowSecond() {
        if (!ClockConfig.isShowSecond()) {
            if (!isBigTime) {
                isBigTime = true;
                float size = tv_clock_hour.getTextSize() * 1.1f;
                tv_clock_hour.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                tv_clock_circle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                tv_clock_minute.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                tv_clock_second.setVisibility(View.GONE);

            }

        } else {
            if (isBigTime) {
                isBigTime = false;
                // Dividing by 1.1 undoes the enlargement above; setTypeface clears isBigTime when
                // it sets sizes fresh, so a new size is never shrunk.
                float size = tv_clock_hour.getTextSize() / 1.1f;
                tv_clock_hour.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                tv_clock_minute.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                tv_clock_circle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                tv_clock_second.setVisibility(View.GONE);


            }
            // Runs whether or not a shrink happened, so the seconds are visible after every call
            // while showing seconds is on.
            tv_clock_second.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // A tap anywhere on the root shows the small menu for two seconds.
            case R.id.ll_main_activity: {
                showSetting();
            }
            break;
            case R.id.iv_setting: {
                showSettingDialog();
            }
            break;
            // Hides the menu at once; the pending hide from showSetting still runs later and sets
            // GONE again.
            case R.id.iv_close_setting: {
                rl_menu.setVisibility(View.GONE);
            }
            break;
            default:
                break;

        }

    }

    /**
     * Acts only when the menu is hidden, so taps while it is visible neither post more hide
     * runnables nor extend the two seconds.
     */
    private void showSetting() {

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

    private void setFormatTime(long sysTime) {
    }

    private void setTimeLanguage(long sysTime) {
    }


    /**
     * Builds the marker, date and week texts in Chinese or US form. In 12-hour mode the AM/PM
     * marker plus two spaces goes before the week text. In simple mode the week line holds only
     * that marker, so in 24-hour simple mode it is empty. The week, date and spacer views are then
     * hidden and the margin drops to 0, while the non-simple modes always show them with
     * mTopMargin.
     */
    private void setSimpleFormat(long sysTime) {
        SimpleDateFormat markerFormat;
        SimpleDateFormat dayFormat;
        String week;
        if (ClockConfig.isChinese()) {
            markerFormat = new SimpleDateFormat("a", Locale.CHINA);
            dayFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            // The CHINA locale gives the Chinese week name whatever the device language is.
            week = new SimpleDateFormat("EEEE", Locale.CHINA).format(sysTime);
        } else {
            markerFormat = new SimpleDateFormat("a", Locale.US);
            // No locale is given, so the digits follow the device's default locale.
            dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            week = new SimpleDateFormat("E", Locale.US).format(sysTime);
        }
        String time12;
        CharSequence charTime;
        String timeType12 = "";
        time12 = markerFormat.format(sysTime);
        if (ClockConfig.isFormat12()) {
            timeType12 = time12 + "  ";
            // Both patterns always give eight characters, two digits each for hour, minute and
            // second, which setSecondTime relies on.
            charTime = DateFormat.format("hh:mm:ss", sysTime);
        } else {
            charTime = DateFormat.format("HH:mm:ss", sysTime);

        }


        if (ClockConfig.isSimpleFormat()) {
            tv_clock_week.setText(timeType12);
            tv_clock_day.setText("");
        } else {
            tv_clock_week.setText(timeType12 + " " + week);
            tv_clock_day.setText(dayFormat.format(sysTime));
        }

        // Runs on every tick, so a show-seconds change from the dialog takes effect by the next
        // tick.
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
        setSecondTime(charTime);
    }


    /**
     * Cuts the fixed "HH:mm:ss" text by position. For "09:41:27", the seconds view gets the last
     * three characters, ":27", the hour view gets "09" and the minute view gets "41".
     */
    private void setSecondTime(CharSequence charTime) {
        tv_clock_circle.setText(":");
        tv_clock_second.setText(charTime.subSequence(charTime.length() - 3, charTime.length()));
        tv_clock_hour.setText(charTime.subSequence(0, 2));
        tv_clock_minute.setText(charTime.subSequence(3, 5));
    }


    /**
     * Ticks once per second; messages go through mHandler so views are updated on the main thread.
     * Each onCreate starts one thread, and the interrupt from onDestroy ends it.
     */
    public class TimeThread extends Thread {

        /**
         * Sleeps before each send, so the first time update arrives about a second after start and
         * the views show their layout text until then. An interrupt that lands between sleeps
         * keeps the thread's interrupt flag set, so the next sleep throws at once and the loop
         * ends.
         */
        public void run() {
            while (true) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = msgKey1;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

}
