/*
 * A right-aligned dialog that starts or updates a timing session, with all its data kept in the
 * shared TimeStartInfo singleton. onCreate inflates the layout, docks the window to the right
 * edge, hides the system bars, binds the views, wires the clicks and then paints the category
 * title and colour swatch through changeState. The category and colour rows open SortActivity and
 * ColorSelectActivity, which can change the singleton, so changeState is public to let a caller
 * repaint afterwards. The start button writes the remark, and the start time in the not-started
 * case, into the singleton, then notifies TimeStartCallback.
 */
package com.cyrirex.functionclock.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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

import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.bean.TimeStartInfo;
import com.cyrirex.functionclock.ui.ColorSelectActivity;
import com.cyrirex.functionclock.ui.SortActivity;
import com.cyrirex.functionclock.unit.Constant;
import com.cyrirex.functionclock.unit.DataUnit;
import com.cyrirex.functionclock.unit.DpOrPx;

import java.util.List;

public class TimeStartDialog extends Dialog implements View.OnClickListener {

    private String mHour = "0";
    private String mMinute = "30";
    private String mSecond = "30";
    private List<String> hourTimes = Constant.getHour();
    private List<String> minuteTimes = Constant.getMinute();
    private TextView tv_down_time;
    private TextView tv_cancel;
    private TextView tv_classify;
    private ImageView iv_color;
    private EditText et_remark;
    private TextView tv_start;
    private LinearLayout ll_remark;
    private LinearLayout ll_hint_color;
    private LinearLayout ll_classify;
    private Context mContext;
    private boolean isStart;

    /**
     * isStart decides whether the start button stamps a new startTime. When it is true, pressing
     * the button only refreshes the remark and keeps the existing start time. tv_start is assigned
     * in initView, so call this only after onCreate has run.
     */
    public void setStart(boolean start) {
        isStart = start;
        if (isStart) {
            tv_start.setText("更新");
        } else {
            tv_start.setText("开始");
        }
    }

    /**
     * Only this constructor stores mContext and applies the R.style.MyTimeDialog theme.
     */
    public TimeStartDialog(@NonNull Context context) {
        super(context, R.style.MyTimeDialog);
        this.mContext = context;
    }

    public TimeStartDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TimeStartDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Called on each press of the start button, after the singleton has been updated. The dialog
     * does not dismiss itself here, so the receiver decides what happens next.
     */
    public interface TimeStartCallback {
        void timeStart();
    }

    private TimeStartCallback timeCallback;

    public void setTimeCallback(TimeStartCallback timeCallback) {
        this.timeCallback = timeCallback;
    }

    /**
     * findViewById searches the content view set in onCreate, so this must run after
     * setContentView.
     */
    private void initView() {
        tv_down_time = findViewById(R.id.tv_down_time);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_classify = findViewById(R.id.tv_classify);
        iv_color = findViewById(R.id.iv_color);
        et_remark = findViewById(R.id.et_remark);
        tv_start = findViewById(R.id.tv_start);
        ll_remark = findViewById(R.id.ll_remark);
        ll_hint_color = findViewById(R.id.ll_hint_color);
        ll_classify = findViewById(R.id.ll_classify);
    }

    private void initClick() {
        tv_cancel.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        ll_remark.setOnClickListener(this);
        ll_hint_color.setOnClickListener(this);
        ll_classify.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_start);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setAttributes(attributes);
        // With the decor padding zeroed and right gravity, the dialog sits flush against the right
        // screen edge with no inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.RIGHT);
        hideBar();
        initView();
        initClick();
        // Runs last, because it writes into views that initView has just bound.
        changeState();
    }

    /**
     * Each call reads the current title and colour from the singleton and builds a fresh drawable:
     * a 30dp corner radius, a fill in the chosen colour and a 1dp white outline.
     */
    public void changeState() {
        tv_classify.setText(TimeStartInfo.getInstance().title);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DpOrPx.dip2px(30.0F));
        gradientDrawable.setColor(TimeStartInfo.getInstance().color);
        gradientDrawable.setStroke(DpOrPx.dip2px(1.0F), Color.WHITE);
        iv_color.setBackground(gradientDrawable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_start:
                // The remark is saved on every press, in both the start and update modes.
                TimeStartInfo.getInstance().remark = et_remark.getText().toString();
                if (!isStart) {
                    // The time has minute precision, so pressing at 14:05:59 stores "…14:05".
                    TimeStartInfo.getInstance().startTime = DataUnit.getNowTime("yyyy-MM-dd HH:mm");
                }
                Log.i("hanyu", "start: " + TimeStartInfo.getInstance().startTime);
                // The callback is optional; without one, the press only updates the singleton.
                if (timeCallback != null) {
                    timeCallback.timeStart();
                }
                break;
            case R.id.ll_classify:
                // The flag is cleared before another activity is launched from the dialog's
                // context. The same step is repeated for the colour picker below.
                Constant.isCountDown = false;
                Intent intent = new Intent(getContext(), SortActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.ll_hint_color:
                Constant.isCountDown = false;
                Intent intentColor = new Intent(getContext(), ColorSelectActivity.class);
                getContext().startActivity(intentColor);
                break;
        }
    }


    /**
     * 隐藏状态栏
     */
    private void hideBar() {
        // At first only the navigation bar is hidden. The listener then reapplies the full
        // fullscreen flag set each time the system UI visibility changes, for example when a swipe
        // reveals the bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        int uiOptions;
                        // From API 19, IMMERSIVE_STICKY lets bars revealed by a swipe hide again
                        // on their own. Older versions fall back to LOW_PROFILE, since the
                        // immersive flags start at API 19.
                        if (Build.VERSION.SDK_INT >= 19) {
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
