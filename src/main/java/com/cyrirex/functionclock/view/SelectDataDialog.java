package com.cyrirex.functionclock.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;

import com.cyrirex.functionclock.R;

import java.util.Locale;

/**
 * Picks the date whose records RecordActivity shows. Dates go in and out as "yyyy-MM-dd", the
 * form the records are saved and queried by.
 */
public class SelectDataDialog extends Dialog implements View.OnClickListener {

    private DatePicker dp_date;
    private String date;
    private CallBack callBack;

    public SelectDataDialog(@NonNull Context context, String date) {
        super(context, R.style.MyTimeDialog);
        this.date = date;
    }

    public interface CallBack {
        void callBackTime(String time);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_data);
        dp_date = findViewById(R.id.dp_date);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        setTime(date);
    }

    /**
     * Shows the date "yyyy-MM-dd" in the picker; call it after the dialog is created.
     */
    public void setTime(String time) {
        date = time;
        String[] parts = time.split("-");
        dp_date.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            callBack.callBackTime(String.format(Locale.US, "%04d-%02d-%02d",
                    dp_date.getYear(), dp_date.getMonth() + 1, dp_date.getDayOfMonth()));
        }
        dismiss();
    }
}
