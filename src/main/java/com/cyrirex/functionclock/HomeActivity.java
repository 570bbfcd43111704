/*
 * Runs the app's main screen. It holds three clock pages in a swipeable pager, shows a privacy
 * dialog until the user agrees, and loops a background twinkle-and-confetti effect. It also passes
 * changes made in a settings dialog on to the pages or to the activity itself. The pages live in
 * fragmentList, which the pager adapter reads by index and the settings callbacks loop over. The
 * effect is a pair of runnables on one Handler that keep rescheduling each other. onCreate's order
 * matters: initView must create the views and twinkleKt before setBgAnim or setViewBackground uses
 * them.
 */
package com.cyrirex.functionclock;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.application.Twinkle;
import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;
import com.cyrirex.functionclock.ui.BaseFragment;
import com.cyrirex.functionclock.ui.CountDownFragment;
import com.cyrirex.functionclock.ui.TimeFragment;
import com.cyrirex.functionclock.ui.TimeStartFragment;
import com.cyrirex.functionclock.unit.ClockConfig;
import com.cyrirex.functionclock.unit.music.AppConstant;
import com.cyrirex.functionclock.unit.music.BackgroundMusic;
import com.cyrirex.functionclock.view.MyConfettiSource;
import com.cyrirex.functionclock.view.PrivacyDialog;
import com.cyrirex.functionclock.view.SettingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeActivity extends AppCompatActivity {
    private ViewPager home_viewpager;

    private MyPagerAdapter pagerAdapter;
    /**
     * Holds the pages in display order. The adapter, the text-colour callback and setFonts all
     * read this same list.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private Twinkle twinkleKt;
    private RelativeLayout rl_bg;
    private Handler handler;
    /**
     * Created on the first call to showSettingDialog and reused after that, so its callback is
     * registered only once.
     */
    private SettingDialog settingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);
        // A no-argument Handler binds to the current thread's looper, which is the main thread
        // here. The animation runnables therefore touch views on the UI thread.
        handler = new Handler();
        initView();
        showPrivacy();
        setBgAnim();
        setViewBackground();
    }

    private void showPrivacy() {
        // If the user agrees, the flag is cleared and the dialog never returns. If the user
        // declines, the flag is left set and the activity finishes, so the dialog shows again on
        // the next launch.
        if (ClockConfig.isShowPrivacy()) {
            PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.setDialogCallback(new PrivacyDialog.DialogCallback() {
                @Override
                public void isAgree(boolean agree) {
                    if (agree) {
                        ClockConfig.setShowPrivacy(false);
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        finish();
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics library can track the visible
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animation loop ends with the activity, so it does not keep it reachable.
        handler.removeCallbacks(runnableStart);
        handler.removeCallbacks(runnableStop);
    }


    public void initView() {
        //初始化时钟相关view
        home_viewpager = findViewById(R.id.home_viewpager);
        rl_bg = findViewById(R.id.rl_bg);
        TimeFragment timeFragment = new TimeFragment();
        CountDownFragment countDownFragment = new CountDownFragment();
        TimeStartFragment timeStartFragment = new TimeStartFragment();
        fragmentList.add(timeFragment);
        fragmentList.add(countDownFragment);
        fragmentList.add(timeStartFragment);
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        home_viewpager.setAdapter(pagerAdapter);//交给ViewPager展示
        // With three pages, a limit of 2 keeps every page created whichever one is shown.
        home_viewpager.setOffscreenPageLimit(2);
        // Must be built here because setBgAnim runs in onCreate right after initView and calls
        // start or stop on it.
        twinkleKt = new Twinkle(rl_bg, R.mipmap.twinkle, 1200, 200, 80);
    }



    /**
     * Pages come straight from fragmentList by index. The list must be filled before the adapter
     * is set, and its order fixes the page order: time, countdown, then time-start. When the
     * activity is recreated the fragment manager hands back the restored pages without calling
     * getItem, so instantiateItem puts the page that is shown into fragmentList.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            return fragment;
        }
    }

    /**
     * The type value is passed through to SettingDialog untouched. It is applied in onShow, and
     * the listener is replaced on every call, so each showing uses the latest type.
     */
    public void showSettingDialog(int type) {
        if (settingDialog == null) {
            settingDialog = new SettingDialog(this);
            initSettingCallBack();
        }
        settingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        settingDialog.setType(type);
                    }
                }
        );
        settingDialog.show();
    }

    private void initSettingCallBack() {
        settingDialog.setSettingCallback(new SettingDialog.SettingCallback() {
            @Override
            public void isBgClose(boolean isBgClose) {
                setBgAnim();
            }

            @Override
            public void isFormat12(boolean isFormat12) {

            }

            @Override
            public void isShowSecond(boolean isShowSecond) {

            }

            @Override
            public void isSimpleFormat(boolean isSimpleFormat) {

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
                // Recolours every page in the list, not only the visible one.
                for (int i = 0; i < fragmentList.size(); i++) {
                    fragmentList.get(i).setTextViewColor();
                }
            }

            @Override
            public void changeBgColor() {
                setViewBackground();
            }
        });

    }


    private void setBgAnim() {
        if (ClockConfig.isBGClose()) {
            // Removing both runnables breaks the loop at whichever half is pending. The stop call
            // then ends a twinkle that may still be running.
            handler.removeCallbacks(runnableStart);
            handler.removeCallbacks(runnableStop);
            twinkleKt.stop();
        } else {
            // runnableStart schedules its own runnableStop.
            handler.post(runnableStart);
        }

    }

    private void setBgMusic() {
        // The configured music name is turned into a path through AppConstant.musicMap. The player
        // gets the application context rather than this activity.
        if (ClockConfig.isOpenBgMusic()) {
            String clockBgMusicName = ClockConfig.getClockBgMusicName();
            String musicPath = AppConstant.musicMap.get(clockBgMusicName);
            BackgroundMusic.getInstance(MyApplication.getContext()).playBackgroundMusic(musicPath, true);
        } else {
            BackgroundMusic.getInstance(MyApplication.getContext()).stopBackgroundMusic();
        }
    }

    /**
     * Together with runnableStop this forms an 8-second cycle. The twinkle starts at 0 ms, stops
     * at 2000 ms and starts again at 8000 ms.
     */
    final Runnable runnableStart = new Runnable() {
        @Override
        public void run() {
            twinkleKt.start();
            // Each cycle also fires one confetti burst while the twinkle is on.
            initSpecial();
            handler.postDelayed(runnableStop, 2000);//循环
        }
    };
    final Runnable runnableStop = new Runnable() {
        @Override
        public void run() {
            twinkleKt.stop();
            handler.postDelayed(runnableStart, 6000);//循环
        }
    };


    // 庆祝礼花
    private void initSpecial() {

        // For each confetto, a coin flip chooses the small or the big circle. The chosen bitmap is
        // decoded anew each time.
        ConfettoGenerator confettoGenerator = new ConfettoGenerator() {
            @Override
            public Confetto generateConfetto(Random random) {
                Bitmap bitmap;
                if (new Random().nextBoolean()) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_circle);
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_circle_big);
                }
                return new BitmapConfetto(bitmap);
            }
        };

        // Emit from the centre of the background layout, which is also the container.
        int x = rl_bg.getWidth() / 2;
        int y = rl_bg.getHeight() / 2;
        MyConfettiSource confettiSource = new MyConfettiSource(x, y);
        // There is no initial burst; confetti are emitted for 1000 ms at a rate of 100. Each
        // velocity pair is a base value and a deviation, so horizontal and vertical speeds range
        // from -300 to 300 and the pieces scatter in every direction.
        ConfettiManager confettiManager = new ConfettiManager(this, confettoGenerator, confettiSource, rl_bg)
                .setNumInitialCount(0)
                .setEmissionDuration(1000)
                .setEmissionRate(100)
                .setVelocityX(0f, 300f)
                .setVelocityY(0f, 300f)
                .setRotationalVelocity(300f, 300f);
        confettiManager.animate();
    }

    private void setFonts() {
        // Applies the current typeface to every page, in the same way as the text-colour callback.
        for (int i = 0; i < fragmentList.size(); i++) {
            fragmentList.get(i).setTypeface();
        }
    }

    public void setViewBackground() {
        // The stored setting is a key into AppConstant.bgColor, not a colour. Only the pager gets
        // the resolved colour; rl_bg behind it keeps its own background.
        int bgColorRes = ClockConfig.getBgColor();
        int bgColor = AppConstant.bgColor.get(bgColorRes);

        home_viewpager.setBackgroundColor(bgColor);
    }
}
