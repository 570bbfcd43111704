/*
 * Lists the bell names from AppConstant.remindKey and marks the one stored as CountDownInfo's
 * bell. Tapping a row plays that bell through SoundPoolTool, stores its name on the CountDownInfo
 * singleton and rebinds every row so the check mark moves. Unlike the colour picker, this adapter
 * reads and writes only the countdown singleton.
 */
package com.cyrirex.functionclock.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.bean.CountDownInfo;
import com.cyrirex.functionclock.unit.music.AppConstant;
import com.cyrirex.functionclock.unit.music.SoundPoolTool;

public class RemindSelectAdapter extends RecyclerView.Adapter {

    /**
     * Caches the label, the check mark and the clickable row container.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvRemind;
        private ImageView iv_select;
        private LinearLayout ll_select;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvRemind = itemView.findViewById(R.id.tv_remind);
            iv_select = itemView.findViewById(R.id.iv_select);
            ll_select = itemView.findViewById(R.id.ll_select);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View  view =  LayoutInflater.from(parent.getContext()).inflate(  R.layout.item_remind_select, parent ,false);

        return new MyHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // The row label is the bell name itself.
        myHolder.tvRemind.setText(AppConstant.remindKey.get(position));

        // The check mark is shown only on the row whose name matches the bell stored on
        // CountDownInfo.
        if (CountDownInfo.getInstance().bell == AppConstant.remindKey.get(position)) {
            myHolder.iv_select.setVisibility(View.VISIBLE);
        } else  {
            myHolder.iv_select.setVisibility(View.GONE);
        }

        myHolder.ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bell is played as a preview first, then stored, then every row is redrawn.
                SoundPoolTool.startSound( AppConstant.remindKey.get(position),0);
                CountDownInfo.getInstance().bell = AppConstant.remindKey.get(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row for each bell name that the rows read.
        return AppConstant.remindKey.size();
    }
}
