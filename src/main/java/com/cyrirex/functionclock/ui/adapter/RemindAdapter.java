/*
 * Shows a list of TimeStartInfo records, one row each, with title, duration, start and end time,
 * remark and a round colour dot. The list is supplied through setInfos, which replaces the
 * reference and redraws every row; until then the adapter reports zero rows.
 */
package com.cyrirex.functionclock.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.bean.TimeStartInfo;
import com.cyrirex.functionclock.unit.DataUnit;
import com.cyrirex.functionclock.unit.DpOrPx;

import java.util.List;

public class RemindAdapter extends RecyclerView.Adapter {
    /**
     * Null until setInfos is called; getItemCount returns 0 in that case, so onBindViewHolder
     * never reads it while it is null.
     */
    private List<TimeStartInfo> infos;

    private static final String TAG = "RemindAdapter";
    private class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_remind_color;
        TextView tv_remind_classify, tv_remind_time, tv_remind_start, tv_remind_end, tv_remind_remark;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_remind_color = itemView.findViewById(R.id.iv_remind_color);
            tv_remind_classify = itemView.findViewById(R.id.tv_remind_classify);
            tv_remind_time = itemView.findViewById(R.id.tv_remind_time);
            tv_remind_start = itemView.findViewById(R.id.tv_remind_start);
            tv_remind_end = itemView.findViewById(R.id.tv_remind_end);
            tv_remind_remark = itemView.findViewById(R.id.tv_remind_remark);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remind, parent, false));
    }

    /**
     * Keeps the caller's list reference, so later edits to that list only appear after another
     * notify call or another setInfos.
     */
    public void setInfos(List<TimeStartInfo> infos) {
        this.infos = infos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tv_remind_classify.setText(infos.get(position).title);
        // The duration is converted to a Long and formatted by DataUnit.changeMS into hours,
        // minutes and seconds after a "时长:" label.
        myViewHolder.tv_remind_time.setText("时长:" +  DataUnit.changeMS(Long.valueOf(infos.get(position).duration)));
        // Start and end times are shown as stored, each after its own label.
        myViewHolder.tv_remind_start.setText("开始时间:"+infos.get(position).startTime);
        myViewHolder.tv_remind_end.setText("结束时间:"+infos.get( position).entTime);

        myViewHolder.tv_remind_remark.setText(infos.get(position).remark);
        // Logs the remark on every bind, including rebinds while scrolling.
        Log.i(TAG, "onBindViewHolder:  " +infos.get(position).remark);
        // Same swatch style as the colour picker: 30dp corners for a round dot with a 1dp white
        // ring, filled with the record's colour.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DpOrPx.dip2px(30));
        gd.setColor(infos.get(position).color);
        gd.setStroke(DpOrPx.dip2px(1), 0xFFFFFFFF);
        myViewHolder.iv_remind_color.setBackground(gd);

    }

    @Override
    public int getItemCount() {
        return infos == null? 0:infos.size();
    }
}
