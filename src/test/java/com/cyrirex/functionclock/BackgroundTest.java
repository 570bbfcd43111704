/*
 * Robolectric tests for the animated background, the standalone clock's periodic confetti and the
 * background music. Helpers count the background's ImageView children and record ConfettiView
 * additions through a hierarchy-change listener. `pass` advances time in 100 ms steps so that each
 * scheduled animation step runs close to its due time. With the Choreographer paused, animations
 * follow that stepped clock, so the tests can check the twinkle-and-rest cycle and that switching
 * it off or destroying the activity ends it. The music test fakes media info and asset data
 * sources so that the MediaPlayer shadow reports a state and a comparable source.
 */
package com.cyrirex.functionclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrirex.functionclock.ui.RemindSelectActivity;
import com.cyrirex.functionclock.ui.TimeFragment;
import com.cyrirex.functionclock.unit.ClockConfig;
import com.cyrirex.functionclock.unit.music.AppConstant;
import com.cyrirex.functionclock.unit.music.BackgroundMusic;
import com.cyrirex.functionclock.view.SettingDialog;
import com.github.jinatonic.confetti.ConfettiView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends AppTestCase {

    /**
     * Counts only the direct children of parent that are instances of type; nested descendants are
     * not counted.
     */
    private static int count(ViewGroup parent, Class<?> type) {
        int count = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            count += type.isInstance(parent.getChildAt(i)) ? 1 : 0;
        }
        return count;
    }

    /** Lets time pass in steps, so that each task runs near its own time. */
    private static void pass(long millis) {
        // Advances in 100 ms steps, calling idle(100) once per step. For example, 2500 gives 25
        // calls, and a value that is not a multiple of 100 rounds up: 250 gives 3 steps, which is
        // 300 ms.
        for (long step = 0; step < millis; step += 100) {
            idle(100);
        }
    }

    /** Counts the confetti bursts thrown onto the background from now on. */
    private static int[] countBursts(ViewGroup background) {
        // A one-element array lets the anonymous listener increment a count that the caller keeps
        // reading through the same array after this method returns.
        final int[] bursts = {0};
        // Replaces any hierarchy listener already set on background. Only additions are counted,
        // so a burst that is later removed still counts.
        background.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Only views added directly to background are reported, and anything other than a
                // ConfettiView adds zero.
                bursts[0] += child instanceof ConfettiView ? 1 : 0;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return bursts;
    }

    /**
     * Turning the switch on clears the close flag; within 500 ms images appear and burst 1 is
     * thrown. At 3000 ms elapsed the 2 s twinkle is over and the images are gone. At 9000 ms the 8
     * s cycle has restarted with burst 2. Turning the switch off removes the images at once, and
     * 20 s pass with no burst. Turning it on again throws burst 3, and destroying the activity
     * stops any further burst.
     */
    @Test
    public void animationOnTwinklesAndThrowsConfettiEveryEightSecondsAndOffOrLeavingStopsIt() {
        ActivityController<HomeActivity> controller = startHomeController();
        HomeActivity home = controller.get();
        ViewGroup background = home.findViewById(R.id.rl_bg);
        int[] bursts = countBursts(background);
        SettingDialog settings = openSettings(page(home, TimeFragment.class));
        // From here animations step with the clock instead of running to their end at once. The
        // loop twinkles for 2 s, then rests for 6 s.
        ShadowChoreographer.setPaused(true);

        // The switch toggles, so this first click turns the animation on and isBGClose becomes
        // false.
        settings.findViewById(R.id.sw_bg_anim).performClick();
        assertFalse(ClockConfig.isBGClose());
        pass(500);
        assertTrue(count(background, ImageView.class) > 0);
        assertEquals(1, bursts[0]);
        pass(2500);
        assertEquals(0, count(background, ImageView.class));
        pass(6000);
        assertTrue(count(background, ImageView.class) > 0);
        assertEquals(2, bursts[0]);

        // The second click turns the animation off; the images are removed immediately, not at the
        // end of a phase.
        settings.findViewById(R.id.sw_bg_anim).performClick();
        assertTrue(ClockConfig.isBGClose());
        assertEquals(0, count(background, ImageView.class));
        pass(20000);
        assertEquals(0, count(background, ImageView.class));
        assertEquals(2, bursts[0]);

        // The third click turns the animation back on, and a new cycle throws its burst within 500
        // ms.
        settings.findViewById(R.id.sw_bg_anim).performClick();
        pass(500);
        assertEquals(3, bursts[0]);
        // After destroy, 20 s would span two more 8 s cycles, so an unchanged count of 3 shows the
        // loop ended with the activity.
        controller.pause().stop().destroy();
        pass(20000);
        assertEquals(3, bursts[0]);
    }

    /**
     * The first burst happens during setup, before the counter is attached, so the 8.5 s window
     * sees only the burst at 8 s. After destroy, neither bursts nor queued messages with what 100
     * continue.
     */
    @Test
    public void standaloneClockAnimatesOncePerCycleAndEndsItsTickerAndLoopWhenClosed() throws Exception {
        // Animation must be enabled before the activity is built, so that the start-up cycle runs.
        ClockConfig.setBGClose(false);
        // Paused before setup so that even the first cycle follows the stepped clock.
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The first burst came with the start; the next one follows 8 s later.
        int[] bursts = countBursts(main.findViewById(R.id.ll_main_activity));
        pass(8500);
        assertEquals(1, bursts[0]);

        // The Handler is read by reflection before destroy, because the check afterwards needs
        // this same instance.
        Handler ticks = ReflectionHelpers.getField(main, "mHandler");
        controller.pause().stop().destroy();
        pass(8000);
        assertEquals(1, bursts[0]);
        // A real wait of 1.1 s, longer than a second, before checking that no message with what
        // 100 is still queued on the handler.
        Thread.sleep(1100);
        assertFalse(ticks.hasMessages(100));
    }

    @Test
    public void musicPlaysTheChosenPieceInALoopPausesForReminderSoundsAndStops() throws Exception {
        // Every data source reports a 1500 ms duration and a 0 ms preparation delay, so the shadow
        // player can be prepared and started at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        // Asset file descriptors are turned into data sources keyed by their offset, so the
        // player's source can be compared with the bird asset below.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
        HomeActivity home = startHome();
        SettingDialog settings = openSettings(page(home, TimeFragment.class));
        // Chooses the piece by its position in musicMap, which is looked up from its key.
        choose(settings, R.id.ll_music, AppConstant.musicMap.indexOfKey("鸟啼"));
        settings.findViewById(R.id.sw_bg_music).performClick();

        // The singleton's player is read by reflection; the test relies on getInstance(home)
        // returning the instance the switch started.
        MediaPlayer player = ReflectionHelpers.getField(BackgroundMusic.getInstance(home), "mediaPlayer");
        ShadowMediaPlayer shadow = Shadows.shadowOf(player);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
        assertTrue(player.isLooping());
        // The expected source is built the same way the transform builds it, from descriptor,
        // offset and length; try-with-resources closes the descriptor afterwards.
        try (AssetFileDescriptor bird = home.getAssets().openFd("sound/wn_bird.mp3")) {
            assertEquals(DataSource.toDataSource(bird.getFileDescriptor(), bird.getStartOffset(), bird.getLength()),
                    shadow.getDataSource());
        }

        // Merely opening the reminder-sound screen pauses the music, and its back button starts it
        // again.
        RemindSelectActivity remind = Robolectric.buildActivity(RemindSelectActivity.class).setup().get();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadow.getState());
        remind.findViewById(R.id.iv_color_select_back).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());

        // Switching music off ends the player (END state) and sets the field to null.
        settings.findViewById(R.id.sw_bg_music).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
        assertNull(ReflectionHelpers.getField(BackgroundMusic.getInstance(home), "mediaPlayer"));
    }
}
