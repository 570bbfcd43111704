/*
 * Stand-in for the outside Twinkle class, which no registry serves: a small working replacement
 * written from this app's calls. While started it adds small images of the drawable at random
 * places in the container, each fading in and out; stop ends that and removes them.
 */
package com.example.application;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Twinkle {
    private final ViewGroup container;
    private final int drawableRes;
    private final int duration;
    private final int interval;
    private final int size;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final List<ImageView> stars = new ArrayList<>();
    private boolean running;

    /**
     * @param duration how long one image takes to fade in and out, in ms
     * @param interval the time between two new images, in ms
     * @param size     the width and height of an image, in px
     */
    public Twinkle(ViewGroup container, int drawableRes, int duration, int interval, int size) {
        this.container = container;
        this.drawableRes = drawableRes;
        this.duration = duration;
        this.interval = interval;
        this.size = size;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.post(addStar);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(addStar);
        for (ImageView star : stars) {
            star.animate().cancel();
            container.removeView(star);
        }
        stars.clear();
    }

    private final Runnable addStar = new Runnable() {
        @Override
        public void run() {
            final ImageView star = new ImageView(container.getContext());
            star.setImageResource(drawableRes);
            star.setX(random.nextInt(Math.max(1, container.getWidth() - size)));
            star.setY(random.nextInt(Math.max(1, container.getHeight() - size)));
            star.setAlpha(0f);
            container.addView(star, new ViewGroup.LayoutParams(size, size));
            stars.add(star);
            star.animate().alpha(1f).setDuration(duration / 2).withEndAction(new Runnable() {
                @Override
                public void run() {
                    star.animate().alpha(0f).setDuration(duration / 2).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            container.removeView(star);
                            stars.remove(star);
                        }
                    });
                }
            });
            handler.postDelayed(this, interval);
        }
    };
}
