/*
 * Shows a vertically scrolling list whose rows come from ColorSelectAdapter, with a back icon that
 * closes the screen. All views are bound once, during onCreate.
 */
package com.cyrirex.functionclock.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.ui.adapter.ColorSelectAdapter;

public class ColorSelectActivity extends AppCompatActivity {

    private RecyclerView rv_color_select;
    private ImageView iv_color_select_back;
    private ColorSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_select);
        // Must come after setContentView, because findViewById only finds views in the inflated
        // layout.
        initView();

    }

    private void initView() {
        rv_color_select = findViewById(R.id.rv_color_select);
        iv_color_select_back = findViewById(R.id.iv_color_select_back);
        adapter = new ColorSelectAdapter();
        // A RecyclerView lays out no rows until it has a layout manager; LinearLayoutManager
        // stacks them vertically by default.
        rv_color_select.setLayoutManager(new LinearLayoutManager(this));
        rv_color_select.setAdapter(adapter);
        iv_color_select_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this activity and returns to the screen that started it.
                finish();
            }
        });
    }
}
