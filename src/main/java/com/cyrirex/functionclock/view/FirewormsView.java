package com.cyrirex.functionclock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The animation layer behind the clock digits (view_bg_anim in activity_main).
 */
public class FirewormsView extends View {

    public FirewormsView(Context context) {
        super(context);
    }

    public FirewormsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
