/*
 * Lists the selectable text colours from AppConstant.textColor as round swatches and marks the one
 * that matches the colour stored on either the CountDownInfo or the TimeStartInfo singleton.
 * Constant.isCountDown decides which singleton is both read when a row binds and written when a
 * row is tapped. A tap stores the swatch colour and rebinds every row, so exactly the matching
 * swatches show the check mark.
 */
package com.cyrirex.functionclock.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.bean.CountDownInfo;
import com.cyrirex.functionclock.bean.TimeStartInfo;
import com.cyrirex.functionclock.unit.Constant;
import com.cyrirex.functionclock.unit.DpOrPx;
import com.cyrirex.functionclock.unit.music.AppConstant;

public class ColorSelectAdapter extends RecyclerView.Adapter {

    /**
     * Caches the swatch, the check mark and the clickable row container so binding does not repeat
     * findViewById.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        private ImageView iv_color , iv_select;
        private LinearLayout ll_select;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iv_color = itemView.findViewById(R.id.iv_color);
            iv_select = itemView.findViewById(R.id.iv_select);
            ll_select = itemView.findViewById(R.id.ll_select);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View  view =  LayoutInflater.from(parent.getContext()).inflate(  R.layout.item_color_select, parent ,false);

        return new MyHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // A new drawable is built on every bind: a 30dp corner radius makes the swatch round, and
        // the 1dp white stroke keeps it visible on any background.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DpOrPx.dip2px(30));
        gd.setColor(AppConstant.textColor.get(position));
        gd.setStroke(DpOrPx.dip2px(1), 0xFFFFFFFF);
        myHolder.iv_color.setBackground(gd);

        // The current colour is read from the same singleton that the click handler writes to, so
        // the check mark follows the mode that is active.
        int color ;
        if (Constant.isCountDown) {
            color = CountDownInfo.getInstance().color;
        } else {
            color = TimeStartInfo.getInstance().color;
        }

        if (color == AppConstant.textColor.get(position)) {
            myHolder.iv_select.setVisibility(View.VISIBLE);
        } else  {
            myHolder.iv_select.setVisibility(View.GONE);
        }
        // The listener captures this bind's position; rebinding the whole list afterwards hides
        // the previous check mark and shows the new one.
        myHolder.ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.isCountDown) {
                    CountDownInfo.getInstance().color = AppConstant.textColor.get(position);
                } else {
                    TimeStartInfo.getInstance().color = AppConstant.textColor.get(position);
                }
               notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per entry in the shared colour list.
        return AppConstant.textColor.size();
    }
}
