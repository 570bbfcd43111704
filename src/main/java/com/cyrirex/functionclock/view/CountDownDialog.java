/*
 * A right-aligned dialog lets the user pick hours, minutes and seconds on three wheels and passes
 * the total in milliseconds to a TimeCallback when start is pressed. Scrolling a wheel stores the
 * picked string and refreshes an estimated finish time. The classify, bell and color rows open
 * selection activities, and changeState redraws those rows from the CountDownInfo singleton.
 * Pressing start also writes the remark and, for a new countdown, a start timestamp into that
 * singleton. Views are bound in onCreate, so setStart and changeState need the dialog to have been
 * created first.
 */
package com.cyrirex.functionclock.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.bean.CountDownInfo;
import com.cyrirex.functionclock.ui.ColorSelectActivity;
import com.cyrirex.functionclock.ui.RemindSelectActivity;
import com.cyrirex.functionclock.ui.SortActivity;
import com.cyrirex.functionclock.unit.Constant;
import com.cyrirex.functionclock.unit.DataUnit;
import com.cyrirex.functionclock.unit.DpOrPx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CountDownDialog extends Dialog implements View.OnClickListener {

    /**
     * Bound in initView; they stay null until onCreate has run.
     */
    private WheelView wheel_hour, wheel_minute, wheel_second;

    private TextView tv_down_time, tv_cancel, tv_start, tv_classify, tv_remind;
    private EditText et_remark;
    private ImageView iv_color;
    private LinearLayout ll_remark, ll_hint_sound, ll_hint_color, ll_classify,ll_wheel;


    /**
     * Kept as strings taken from the wheel lists and parsed with Integer.valueOf in presetTime and
     * start, so every list entry must be a plain integer string.
     */
    private String mHour = "0", mMinute = "30", mSecond = "30";
    private List<String> hourTimes = Constant.getHour();
    private List<String> minuteTimes = Constant.getMinute();
    /**
     * Optional; when it is null, start still saves the remark and start time but reports no
     * duration.
     */
    private TimeCallback timeCallback;
    private Context mContext;
    /**
     * True when an already running countdown is being edited: start then keeps the original
     * startTime, and setStart hides the wheels.
     */
    private boolean isStart;


    /**
     * Only this constructor applies the MyTimeDialog style and stores mContext; the other two
     * leave mContext null.
     */
    public CountDownDialog(@NonNull Context context) {
        super(context, R.style.MyTimeDialog);
        mContext = context;
    }

    public CountDownDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    protected CountDownDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setTimeCallback(TimeCallback timeCallback) {
        this.timeCallback = timeCallback;
    }

    public interface TimeCallback {
        void allTime(long time);
    }

    /**
     * Touches tv_start and ll_wheel, which are null before onCreate, so calling this before the
     * dialog is shown throws a NullPointerException.
     */
    public void setStart(boolean start) {
        isStart = start;
        if (isStart) {
            tv_start.setText("更新");
            ll_wheel.setVisibility(View.GONE);
        } else {
            tv_start.setText("开始");
            ll_wheel.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs after setContentView in onCreate, because findViewById returns null before the layout
     * is set; the wheels and the colour swatch are set up only once every view is bound.
     */
    private void initView() {
        tv_down_time = findViewById(R.id.tv_down_time);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_start = findViewById(R.id.tv_start);
        tv_classify = findViewById(R.id.tv_classify);
        tv_remind = findViewById(R.id.tv_remind);
        et_remark = findViewById(R.id.et_remark);
        iv_color = findViewById(R.id.iv_color);
        wheel_hour = findViewById(R.id.wheel_hour);
        wheel_minute = findViewById(R.id.wheel_minute);
        wheel_second = findViewById(R.id.wheel_second);

        ll_remark = findViewById(R.id.ll_remark);
        ll_hint_sound = findViewById(R.id.ll_hint_sound);
        ll_hint_color = findViewById(R.id.ll_hint_color);
        ll_classify = findViewById(R.id.ll_classify);
        ll_wheel = findViewById(R.id.ll_wheel);

        initWheel();
        changeState();
    }


    private void initWheel() {

        wheel_hour.setCyclic(false);
        wheel_second.setCyclic(false);
        wheel_minute.setCyclic(false);

        wheel_hour.setAdapter(new ArrayWheelAdapter(hourTimes));
        wheel_minute.setAdapter(new ArrayWheelAdapter(minuteTimes));
        // The seconds wheel reuses the minute list, so both wheels offer the same values.
        wheel_second.setAdapter(new ArrayWheelAdapter(minuteTimes));


        wheel_hour.setItemsVisibleCount(3);
        wheel_hour.setLabel("小时");
        wheel_hour.setTextColorCenter(0xffffffff);
        wheel_minute.setItemsVisibleCount(3);
        wheel_minute.setLabel("分钟");
        wheel_minute.setTextColorCenter(0xffffffff);
        // The middle index must match the default mMinute, so that the wheel shows the same value
        // that is used when the user never scrolls it.
        wheel_minute.setCurrentItem(Constant.getMinute().size() / 2);
        wheel_second.setItemsVisibleCount(3);
        wheel_second.setLabel("秒");
        wheel_second.setTextColorCenter(0xffffffff);
        // Same middle index as the minute wheel, matching the default mSecond.
        wheel_second.setCurrentItem(Constant.getMinute().size() / 2);
        wheel_hour.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // index is the position in hourTimes because the adapter wraps that same list.
                mHour = hourTimes.get(index);
                presetTime();
            }
        });
        wheel_minute.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                mMinute = minuteTimes.get(index);
                presetTime();
            }
        });
        wheel_second.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                mSecond = minuteTimes.get(index);
                presetTime();
            }
        });
    }

    /**
     * Thin WheelAdapter over a List: the item count, lookup and indexOf all go straight to the
     * list, and indexOf matches by equals.
     */
    private class ArrayWheelAdapter<T> implements WheelAdapter {
        List<T> datas;

        public ArrayWheelAdapter(List<T> datas) {
            this.datas = datas;
        }


        @Override
        public int getItemsCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int index) {
            return datas.get(index);
        }

        @Override
        public int indexOf(Object o) {
            return datas.indexOf(o);
        }
    }

    /**
     * Reads title, bell and color from the CountDownInfo singleton and draws the colour as a
     * rounded shape with a 30 dp corner radius and a 1 dp white border.
     */
    public void changeState() {
        tv_classify.setText(CountDownInfo.getInstance().title);
        tv_remind.setText(CountDownInfo.getInstance().bell);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DpOrPx.dip2px(30));
        drawable.setColor(CountDownInfo.getInstance().color);
        drawable.setStroke(DpOrPx.dip2px(1), 0xffffffff);
        iv_color.setBackground(drawable);


    }

    /**
     * Called only from the wheel listeners, so the finish-time label keeps its layout text until a
     * wheel is scrolled.
     */
    private void presetTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date date = new Date();// 获取当前时间
        // Example: 0 h, 30 min and 30 s give 1830 s; at 14:10:00 the end is 14:40:30, shown as
        // "14:40". The HH:mm format shows no date, so an end time past midnight shows only the
        // clock time.
        long time = Integer.valueOf(mHour) * 3600 + Integer.valueOf(mMinute) * 60 + Integer.valueOf(mSecond);
        Date endtime = new Date(date.getTime() + time * 1000);
        String dateString = formatter.format(endtime);
        tv_down_time.setText("预计" + dateString + "完成");

    }

    /**
     * 初始化按键事件
     */
    private void initClick() {
        // ll_remark gets a listener, but its case in onClick does nothing.
        tv_cancel.setOnClickListener(this);
        tv_start.setOnClickListener(this);

        ll_remark.setOnClickListener(this);
        ll_hint_sound.setOnClickListener(this);
        ll_hint_color.setOnClickListener(this);
        ll_classify.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_count_down);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Together with the zero decor padding, this pins the dialog to the right edge of the
        // screen.
        dialogWindow.setGravity(Gravity.RIGHT);
        // Called before the views are bound; it only needs the window's decor view.
        hideBar();
        initView();
        initClick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                //开始按钮
                start();
                break;
            case R.id.ll_remark:
                break;
            case R.id.ll_hint_sound:
                //提示音
                Constant.isCountDown = true;
                Intent intent = new Intent(getContext(), RemindSelectActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.ll_hint_color:
                //颜色
                Constant.isCountDown = true;
                Intent intentColor = new Intent(getContext(), ColorSelectActivity.class);
                getContext().startActivity(intentColor);
                break;
            case R.id.ll_classify:
                //分类
                Constant.isCountDown = true;
                Intent intentSort = new Intent(getContext(), SortActivity.class);
                getContext().startActivity(intentSort);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 开始闹钟的函数
     */
    private void start() {

        // An empty remark leaves any earlier remark in CountDownInfo unchanged instead of clearing
        // it.
        String remark = et_remark.getText().toString();
        if(!TextUtils.isEmpty(remark)){
            CountDownInfo.getInstance().remark = remark;
        }
        // Only a new countdown records the current time as its start; an update keeps the start
        // time from when it first began.
        if (!isStart) {
            CountDownInfo.getInstance().startTime = DataUnit.getNowTime("yyyy-MM-dd HH:mm");
        }
        if (timeCallback != null) {
            // Same sum as presetTime; 0 h 30 min 30 s gives 1830 s, sent as 1830000 ms. The dialog
            // stays open after this.
            long time = Integer.valueOf(mHour) * 3600 + Integer.valueOf(mMinute) * 60 + Integer.valueOf(mSecond);
            timeCallback.allTime(time * 1000);
        }
    }

    // 隐藏导航栏代码
    private void hideBar() {
        // Hides the navigation bar once; the listener below reapplies the flags whenever the
        // system UI visibility changes, for example after a touch brings the bar back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        int uiOptions;
                        // From KitKat on, immersive sticky mode keeps the bars hidden; older
                        // versions fall back to the low-profile flag instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4及其以上
                            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        } else {
                            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                        }
                        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                    }
                });
    }


}
