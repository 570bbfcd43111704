package com.cyrirex.functionclock.view;

import com.github.jinatonic.confetti.ConfettiSource;

/**
 * Emits every confetto from the single point (x, y).
 */
public class MyConfettiSource extends ConfettiSource {

    public MyConfettiSource(int x, int y) {
        super(x, y);
    }
}
