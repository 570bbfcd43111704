/*
 * Lets the user pick one of three fixed category titles for whichever timer mode is active,
 * writing the choice straight into a shared singleton. Constant.isCountDown decides whether
 * CountDownInfo or TimeStartInfo is read when the screen opens and written when a row is tapped.
 * Both places check the same flag, so the tick shown always matches the object being edited.
 * onCreate inflates the layout, then initView finds the views and shows the tick for the current
 * title, and initClick wires the listeners.
 */
package com.cyrirex.functionclock.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.bean.CountDownInfo;
import com.cyrirex.functionclock.bean.TimeStartInfo;
import com.cyrirex.functionclock.unit.Constant;

public class SortActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView iv_sort_back;
    private ImageView iv_sort_sleep;
    private ImageView iv_sort_student;
    private ImageView iv_sort_work;
    private RelativeLayout rl_sort_sleep;
    private RelativeLayout rl_sort_student;
    private RelativeLayout rl_sort_work;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort);
        initView();
        initClick();
    }

    private void initView() {
        rl_sort_work = findViewById(R.id.rl_sort_work);
        rl_sort_student = findViewById(R.id.rl_sort_student);
        rl_sort_sleep = findViewById(R.id.rl_sort_sleep);

        iv_sort_work = findViewById(R.id.iv_sort_work);
        iv_sort_student = findViewById(R.id.iv_sort_student);
        iv_sort_sleep = findViewById(R.id.iv_sort_sleep);

        iv_sort_back = findViewById(R.id.iv_sort_back);

        String title;

        // The title is read from the same singleton that onClick writes to, so reopening the
        // screen shows the last choice. A title matching none of the three cases leaves every tick
        // in its layout-default visibility.
        if (Constant.isCountDown) {
            title = CountDownInfo.getInstance().title;
        } else {
            title = TimeStartInfo.getInstance().title;
        }

        switch (title) {
            case "工作":
                iv_sort_work.setVisibility(View.VISIBLE);
                break;
            case "学习":
                iv_sort_student.setVisibility(View.VISIBLE);
                break;
            case "睡觉":
                iv_sort_sleep.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void initClick() {
        rl_sort_work.setOnClickListener(this);
        rl_sort_student.setOnClickListener(this);
        rl_sort_sleep.setOnClickListener(this);
        iv_sort_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row tap stores its own title and shows only its own tick while hiding the other
        // two, so exactly one tick is visible after any row tap. The back icon only finishes the
        // activity, keeping whatever title was last stored.
        switch (v.getId()) {
            case R.id.rl_sort_work:
                if (Constant.isCountDown) {
                    CountDownInfo.getInstance().title = "工作";
                } else {
                    TimeStartInfo.getInstance().title = "工作";
                }
                iv_sort_work.setVisibility(View.VISIBLE);
                iv_sort_student.setVisibility(View.GONE);
                iv_sort_sleep.setVisibility(View.GONE);
                break;
            case R.id.rl_sort_student:
                if (Constant.isCountDown) {
                    CountDownInfo.getInstance().title = "学习";
                } else {
                    TimeStartInfo.getInstance().title = "学习";
                }
                iv_sort_work.setVisibility(View.GONE);
                iv_sort_student.setVisibility(View.VISIBLE);
                iv_sort_sleep.setVisibility(View.GONE);
                break;
            case R.id.rl_sort_sleep:
                if (Constant.isCountDown) {
                    CountDownInfo.getInstance().title = "睡觉";
                } else {
                    TimeStartInfo.getInstance().title = "睡觉";
                }
                iv_sort_work.setVisibility(View.GONE);
                iv_sort_student.setVisibility(View.GONE);
                iv_sort_sleep.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_sort_back:
                finish();
                break;
        }
    }
}
