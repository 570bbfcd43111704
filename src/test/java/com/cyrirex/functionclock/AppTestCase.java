package com.cyrirex.functionclock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyrirex.functionclock.bean.CountDownInfo;
import com.cyrirex.functionclock.bean.TimeStartInfo;
import com.cyrirex.functionclock.room.AppDatabase;
import com.cyrirex.functionclock.unit.ClockConfig;
import com.cyrirex.functionclock.unit.SharedPreferencesTool;
import com.cyrirex.functionclock.view.SettingDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * What the tests share. The app keeps its settings, database and timer defaults in static fields,
 * which outlive one test, so each test starts from a new user's state.
 */
public abstract class AppTestCase {

    private static final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTheTimeZone() {
        TimeZone.setDefault(zone);
    }

    @Before
    public void startAsNewUser() {
        SharedPreferencesTool.clear(ClockConfig.CLOCK_SETTING_ADDRESS);
        ReflectionHelpers.setStaticField(AppDatabase.class, "mAppDatabase", null);
        CountDownInfo.getInstance().clear();
        TimeStartInfo.getInstance().clear();
    }

    /** Starts the app as a user who has already agreed to the privacy policy. */
    protected static HomeActivity startHome() {
        return startHomeController().get();
    }

    /** As startHome, with the controller that takes the app through the rest of its life. */
    protected static ActivityController<HomeActivity> startHomeController() {
        ClockConfig.setShowPrivacy(false);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle(0);
        return home;
    }

    /** Moves the device to a time zone where it is now 14 o'clock, which a 12-hour clock reads 02. */
    protected static void atTwoInTheAfternoon() {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 14 - utcHour)));
    }

    /**
     * The launcher's intent for the entry of type: what the package manager resolves for MAIN and
     * LAUNCHER in this app, as the host's launcher starts it.
     */
    protected static Intent launcherIntent(Class<? extends Activity> type) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BuildConfig.APPLICATION_ID);
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0)) {
            if (entry.activityInfo.name.equals(type.getName())) {
                return launcher.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            }
        }
        throw new AssertionError("no launcher entry for " + type.getSimpleName());
    }

    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    protected static <T extends Fragment> T page(HomeActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Fragment page, int id) {
        return (T) page.requireView().findViewById(id);
    }

    protected static void click(Fragment page, int id) {
        view(page, id).performClick();
        idle(0);
    }

    /** Opens the settings dialog from the settings icon of a page. */
    protected static SettingDialog openSettings(Fragment page) {
        click(page, R.id.iv_setting);
        SettingDialog settings = (SettingDialog) ShadowDialog.getLatestDialog();
        if (!settings.isShowing()) {
            throw new AssertionError("the settings dialog is not showing");
        }
        return settings;
    }

    /** Taps the option at index of a colour, font or music list in the settings dialog. */
    protected static void choose(SettingDialog settings, int listId, int index) {
        ((ViewGroup) settings.findViewById(listId)).getChildAt(index).performClick();
    }

    /** The next activity the app asked to start, started as the system would. */
    protected static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }
}
