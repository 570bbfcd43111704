/*
 * Lists the saved timer or countdown records for one day, with their summed duration. The "type"
 * extra picks the kind of record and defaults to countdown. The list opens on today's date, and
 * tapping the date opens a SelectDataDialog whose callback reloads the list and the total for the
 * chosen day. When a day has no records, a dialog offers to pick another date.
 */
package com.cyrirex.functionclock.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.bean.TimeStartInfo;
import com.cyrirex.functionclock.room.AppDatabase;
import com.cyrirex.functionclock.ui.adapter.RemindAdapter;
import com.cyrirex.functionclock.unit.DataUnit;
import com.cyrirex.functionclock.view.SelectDataDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "RecordActivity";

    private ImageView iv_remind_back;
    private TextView tv_remind_time;
    private TextView tv_remind_all_time;
    private TextView tv_title;

    private RecyclerView rv_remind;
    private int mType;

    private RemindAdapter adapter;
    private List<TimeStartInfo> infos = new ArrayList<>();

    private SelectDataDialog selectDataDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        // The default applies when the intent carries no "type" extra.
        mType = getIntent().getIntExtra("type", TimeStartInfo.COUNT_DOWN);
        Log.i(TAG, "onCreate: " + mType);
        initView();
    }

    private void initView() {
        iv_remind_back = findViewById(R.id.iv_remind_back);

        tv_remind_time = findViewById(R.id.tv_remind_time);
        tv_remind_all_time = findViewById(R.id.tv_remind_all_time);
        tv_title = findViewById(R.id.tv_title);
        if (mType == TimeStartInfo.TIME_START) {
            tv_title.setText("计时器记录");
        }else {
            tv_title.setText("倒计时记录");
        }

        rv_remind = findViewById(R.id.rv_remind);
        adapter = new RemindAdapter();
        rv_remind.setLayoutManager(new LinearLayoutManager(this));
        rv_remind.setAdapter(adapter);
        // Today's date in "yyyy-MM-dd", the same format saveData uses for CountDownInfo.date, so
        // the first query finds today's records.
        tv_remind_time.setText(DataUnit.getNowTime("yyyy-MM-dd"));

        setInfo(tv_remind_time.getText().toString());

        tv_remind_time.setOnClickListener(this);
        iv_remind_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run after setInfo, because the total is summed from the list that setInfo loaded.
        setAllTime();
    }

    private void setInfo(String date) {
        // Queries by date string and type, then reverses the result so rows appear in the opposite
        // of the DAO's order. An empty result opens the no-data dialog and clears the adapter.
        infos = AppDatabase.getAppDatabase().timeStartDao().queryTimeDate(date,mType);
        Collections.reverse(infos);
        if (infos != null && infos.size() != 0) {
            adapter.setInfos(infos);
        } else {
            showNoDataDialog();
            adapter.setInfos(null);
        }
    }

    private void setAllTime() {
        // Adds up each record's duration string, parsed as milliseconds; an empty list gives 0.
        // For example, "60000" and "90000" give 150000 before changeMS formats the total.
        long allTime = 0;
        if (infos.size() != 0) {
            for (int i = 0; i < infos.size(); i++) {
                allTime += Long.valueOf(infos.get(i).duration);
            }
        }
        tv_remind_all_time.setText("总计" + DataUnit.changeMS(allTime));
    }

    private void showNoDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RecordActivity.this);
        builder.setTitle("无数据");
        builder.setMessage("所选日期还没有记录哦，你可以点击标题，切换选择其他日期哦。");
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("其他日期", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showSelectDialog();
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void showSelectDialog() {
        // The dialog is created only once with the first date. The callback is set again on every
        // call, and on every show the dialog gets the date currently displayed.
        if (selectDataDialog == null) {
            selectDataDialog = new SelectDataDialog(RecordActivity.this, tv_remind_time.getText().toString());
        }
        selectDataDialog.setCallBack(new SelectDataDialog.CallBack() {
            @Override
            public void callBackTime(String time) {
                // A chosen date replaces the shown date first, and then the list and the total are
                // reloaded in that order.
                tv_remind_time.setText(time);
                setInfo(time);
                setAllTime();
            }
        });
        selectDataDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                selectDataDialog.setTime(tv_remind_time.getText().toString());
            }
        });
        selectDataDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remind_time:
                showSelectDialog();
                break;
        }
    }
}
