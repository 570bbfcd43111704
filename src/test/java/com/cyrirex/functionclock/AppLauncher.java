package com.cyrirex.functionclock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts both of the app's launcher entries as the launcher does, under Robolectric: HomeActivity,
 * whose pages it saves to target/screen-N.png (page N of the pager), and MainActivity, the standalone
 * clock, saved to target/screen-main.png. The README's start command runs it; `mvn test` alone does
 * not, since the name does not end in Test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Intent homeEntry = AppTestCase.launcherIntent(HomeActivity.class);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, homeEntry).setup().get();
        System.out.println("HomeActivity started from " + homeEntry + "; privacy dialog showing: "
                + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ViewPager pager = activity.findViewById(R.id.home_viewpager);
        String[] names = {"clock", "countdown", "stopwatch"};
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            save(activity, "target/screen-" + page + ".png");
            System.out.println("page " + page + " (" + names[page] + ") saved to target/screen-" + page + ".png");
        }

        Intent mainEntry = AppTestCase.launcherIntent(MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainEntry).setup().get();
        System.out.println("MainActivity started from " + mainEntry);
        save(main, "target/screen-main.png");
        System.out.println("MainActivity (standalone clock) saved to target/screen-main.png");
    }

    private static void save(Activity activity, String file) throws Exception {
        // The clock's ticker thread posts once a real second has passed.
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
