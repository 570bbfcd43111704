/*
 * Shows a list from RemindSelectAdapter in a vertical RecyclerView. While the screen is open,
 * background music is paused if ClockConfig has it enabled, and it is resumed on leaving. The
 * sound pool is also stopped on leaving, so any sound it is playing ends with the screen.
 */
package com.cyrirex.functionclock.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrirex.functionclock.MyApplication;
import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.ui.adapter.RemindSelectAdapter;
import com.cyrirex.functionclock.unit.ClockConfig;
import com.cyrirex.functionclock.unit.music.BackgroundMusic;
import com.cyrirex.functionclock.unit.music.SoundPoolTool;

public class RemindSelectActivity extends AppCompatActivity {

    private ImageView iv_color_select_back;
    private RecyclerView rv_color_select;
    private RemindSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_select);
        initView();
        if (ClockConfig.isOpenBgMusic()) {
            BackgroundMusic.getInstance(MyApplication.getContext()).pauseBackgroundMusic();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the pause from onCreate. The setting is read again here, so a change made in the
        // meantime decides whether the music resumes.
        if (ClockConfig.isOpenBgMusic()) {
            BackgroundMusic.getInstance(MyApplication.getContext()).resumeBackgroundMusic();
        }
        SoundPoolTool.stopSoundPool();
    }

    private void initView() {
        rv_color_select = findViewById(R.id.rv_color_select);
        iv_color_select_back = findViewById(R.id.iv_color_select_back);
        adapter = new RemindSelectAdapter();
        rv_color_select.setLayoutManager(new LinearLayoutManager(this));
        rv_color_select.setAdapter(adapter);
        iv_color_select_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button resumes the music and stops sounds straight away, and onDestroy
                // then runs the same steps again.
                finish();
                if (ClockConfig.isOpenBgMusic()) {
                    BackgroundMusic.getInstance(MyApplication.getContext()).resumeBackgroundMusic();
                }
                SoundPoolTool.stopSoundPool();
            }
        });
    }
}
