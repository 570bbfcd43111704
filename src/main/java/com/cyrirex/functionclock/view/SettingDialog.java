/*
 * Builds a right-edge settings panel whose lists of colour, font and music options are created in
 * onCreate from AppConstant. The dialog must be shown before setType, which fills every switch and
 * list from ClockConfig, and setSettingCallback must come before any tap. Switch taps go to
 * onClick and option taps go to optionClick. Each handler writes ClockConfig first and then calls
 * the callback, so the page reads the new value when it reacts. The type field decides whether the
 * two timer switches use the countdown keys or the stopwatch keys.
 */
package com.cyrirex.functionclock.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyrirex.functionclock.R;
import com.cyrirex.functionclock.unit.ClockConfig;
import com.cyrirex.functionclock.unit.DpOrPx;
import com.cyrirex.functionclock.unit.music.AppConstant;

/**
 * Side dialog with the settings of one page: setType(0) the clock's, 1 the countdown's, 2 the
 * stopwatch's, and for every type the shared text colour, background colour, font, background
 * music and background animation. Each change is stored through ClockConfig and announced at once
 * through SettingCallback.
 */
public class SettingDialog extends Dialog implements View.OnClickListener {

    private SettingCallback settingCallback;
    /**
     * 0 for the clock, 1 for the countdown; any other value (2, the stopwatch) uses the stopwatch
     * keys.
     */
    private int type;

    private LinearLayout ll_setting_clock, ll_setting_timer, ll_text_color, ll_bg_color, ll_fonts, ll_music;
    private CompoundButton sw_show_second, sw_format_12, sw_simple_format, sw_chinese;
    private CompoundButton sw_timer_second, sw_timer_ms, sw_bg_music, sw_bg_anim;

    public SettingDialog(@NonNull Context context) {
        super(context, R.style.MyTimeDialog);
    }

    public interface SettingCallback {
        void isBgClose(boolean isBgClose);

        void isFormat12(boolean isFormat12);

        void isShowSecond(boolean isShowSecond);

        void isSimpleFormat(boolean isSimpleFormat);

        void isChinese(boolean isChinese);

        void changeBgMusic();

        void changeFonts();

        void changeTextColor();

        void changeBgColor();
    }

    public void setSettingCallback(SettingCallback settingCallback) {
        this.settingCallback = settingCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting);
        // Clearing the decor padding removes the window's default inset, so with right gravity the
        // panel sits flush against the screen edge.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setGravity(Gravity.RIGHT);
        initView();
    }

    private void initView() {
        ll_setting_clock = findViewById(R.id.ll_setting_clock);
        ll_setting_timer = findViewById(R.id.ll_setting_timer);
        ll_text_color = findViewById(R.id.ll_text_color);
        ll_bg_color = findViewById(R.id.ll_bg_color);
        ll_fonts = findViewById(R.id.ll_fonts);
        ll_music = findViewById(R.id.ll_music);
        sw_show_second = findViewById(R.id.sw_show_second);
        sw_format_12 = findViewById(R.id.sw_format_12);
        sw_simple_format = findViewById(R.id.sw_simple_format);
        sw_chinese = findViewById(R.id.sw_chinese);
        sw_timer_second = findViewById(R.id.sw_timer_second);
        sw_timer_ms = findViewById(R.id.sw_timer_ms);
        sw_bg_music = findViewById(R.id.sw_bg_music);
        sw_bg_anim = findViewById(R.id.sw_bg_anim);
        // All eight switches share this dialog's onClick, which tells them apart by id.
        CompoundButton[] switches = {sw_show_second, sw_format_12, sw_simple_format, sw_chinese,
                sw_timer_second, sw_timer_ms, sw_bg_music, sw_bg_anim};
        for (CompoundButton button : switches) {
            button.setOnClickListener(this);
        }

        // Child order equals list order: optionClick takes indexOfChild as the index into
        // AppConstant, so these containers must hold nothing but these options.
        for (int i = 0; i < AppConstant.textColor.size(); i++) {
            ll_text_color.addView(createSwatch(AppConstant.textColor.get(i)));
        }
        for (int i = 0; i < AppConstant.bgColor.size(); i++) {
            ll_bg_color.addView(createSwatch(AppConstant.bgColor.get(i)));
        }
        for (int i = 0; i < AppConstant.fontMap.size(); i++) {
            String path = AppConstant.fontMap.get(i);
            // Index 0 is the default entry and gets no asset typeface.
            if (i == 0) {
                ll_fonts.addView(createOption("默认字体"));
            } else {
                // Each font is named by its file and shown in itself.
                TextView font = createOption(path.substring(path.indexOf('/') + 1, path.lastIndexOf('.')));
                font.setTypeface(Typeface.createFromAsset(getContext().getAssets(), path));
                ll_fonts.addView(font);
            }
        }
        // Options follow the map's index order, the same order keyAt and indexOfKey use in
        // optionClick and setType.
        for (int i = 0; i < AppConstant.musicMap.size(); i++) {
            ll_music.addView(createOption(AppConstant.musicMap.keyAt(i)));
        }
    }

    private View createSwatch(int color) {
        View swatch = new View(getContext());
        GradientDrawable gd = new GradientDrawable();
        // A 30dp radius on a 32dp square exceeds half the side, so each swatch is drawn as a
        // circle.
        gd.setCornerRadius(DpOrPx.dip2px(30));
        gd.setColor(color);
        gd.setStroke(DpOrPx.dip2px(1), 0xFFFFFFFF);
        swatch.setBackground(gd);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DpOrPx.dip2px(32), DpOrPx.dip2px(32));
        params.setMargins(DpOrPx.dip2px(4), DpOrPx.dip2px(4), DpOrPx.dip2px(4), DpOrPx.dip2px(4));
        swatch.setLayoutParams(params);
        swatch.setOnClickListener(optionClick);
        return swatch;
    }

    private TextView createOption(String text) {
        TextView option = new TextView(getContext());
        option.setText(text);
        option.setTextColor(0xFFFFFFFF);
        option.setTextSize(16);
        option.setPadding(DpOrPx.dip2px(16), DpOrPx.dip2px(8), DpOrPx.dip2px(8), DpOrPx.dip2px(8));
        option.setOnClickListener(optionClick);
        return option;
    }

    /**
     * Must be called after the dialog is shown, because the views are bound in onCreate. Shows the
     * settings of the page and the stored values.
     */
    public void setType(int type) {
        this.type = type;
        ll_setting_clock.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        // Types 1 and 2 both use the shared timer block; only the keys behind its switches differ.
        ll_setting_timer.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        sw_show_second.setChecked(ClockConfig.isShowSecond());
        sw_format_12.setChecked(ClockConfig.isFormat12());
        sw_simple_format.setChecked(ClockConfig.isSimpleFormat());
        sw_chinese.setChecked(ClockConfig.isChinese());
        // For example, type 2 shows isShowStartSecond, the stopwatch value.
        sw_timer_second.setChecked(type == 1 ? ClockConfig.isShowDownSecond() : ClockConfig.isShowStartSecond());
        sw_timer_ms.setChecked(type == 1 ? ClockConfig.isShowDownMS() : ClockConfig.isShowStartMS());
        sw_bg_music.setChecked(ClockConfig.isOpenBgMusic());
        // The switch means the animation is on while the stored flag means it is closed, hence the
        // negation, which is undone again in onClick.
        sw_bg_anim.setChecked(!ClockConfig.isBGClose());
        // The stored colour and font values are list indexes, as optionClick writes them.
        markSelected(ll_text_color, ClockConfig.getTextColor());
        markSelected(ll_bg_color, ClockConfig.getBgColor());
        markSelected(ll_fonts, ClockConfig.getFontsIndex());
        // Music is stored by name, so it is mapped back to a position; indexOfKey returns a
        // negative number for an unknown name, and then no option is marked.
        markSelected(ll_music, AppConstant.musicMap.indexOfKey(ClockConfig.getClockBgMusicName()));
    }

    private void markSelected(ViewGroup options, int index) {
        for (int i = 0; i < options.getChildCount(); i++) {
            options.getChildAt(i).setSelected(i == index);
            // The chosen option is fully opaque and the others are dimmed to 0.4.
            options.getChildAt(i).setAlpha(i == index ? 1f : 0.4f);
        }
    }

    /**
     * A tap on a colour, font or music option: its place in the list is its index in AppConstant.
     */
    private final View.OnClickListener optionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The parent is one of the four option containers, and its id decides which setting
            // the index belongs to.
            ViewGroup options = (ViewGroup) v.getParent();
            int index = options.indexOfChild(v);
            markSelected(options, index);
            switch (options.getId()) {
                case R.id.ll_text_color:
                    ClockConfig.setTextColor(index);
                    settingCallback.changeTextColor();
                    break;
                case R.id.ll_bg_color:
                    ClockConfig.setBgColor(index);
                    settingCallback.changeBgColor();
                    break;
                case R.id.ll_fonts:
                    ClockConfig.setFontsIndex(index);
                    settingCallback.changeFonts();
                    break;
                case R.id.ll_music:
                    // Music is stored by name rather than index, so setType has to look the
                    // position up again.
                    ClockConfig.setClockBgMusicName(AppConstant.musicMap.keyAt(index));
                    settingCallback.changeBgMusic();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The click arrives after the switch has toggled, so isChecked is already the new state.
        boolean checked = ((CompoundButton) v).isChecked();
        switch (v.getId()) {
            case R.id.sw_show_second:
                ClockConfig.setShowSecond(checked);
                settingCallback.isShowSecond(checked);
                break;
            case R.id.sw_format_12:
                ClockConfig.setFormat12(checked);
                settingCallback.isFormat12(checked);
                break;
            case R.id.sw_simple_format:
                ClockConfig.setSimpleFormat(checked);
                settingCallback.isSimpleFormat(checked);
                break;
            case R.id.sw_chinese:
                ClockConfig.setChinese(checked);
                settingCallback.isChinese(checked);
                break;
            // The timer pages re-apply their visibility and sizes in setTextViewColor.
            case R.id.sw_timer_second:
                // Type 0 never gets here, because its timer block is hidden.
                if (type == 1) {
                    ClockConfig.setShowDownSecond(checked);
                } else {
                    ClockConfig.setShowStartSecond(checked);
                }
                settingCallback.changeTextColor();
                break;
            case R.id.sw_timer_ms:
                if (type == 1) {
                    ClockConfig.setShowDownMS(checked);
                } else {
                    ClockConfig.setShowStartMS(checked);
                }
                settingCallback.changeTextColor();
                break;
            case R.id.sw_bg_music:
                ClockConfig.setOpenBgMusic(checked);
                // No value is passed; the new state is read from ClockConfig, the same as when a
                // music option is chosen.
                settingCallback.changeBgMusic();
                break;
            case R.id.sw_bg_anim:
                // A checked switch means the animation is shown, so the stored flag and the
                // callback both get the inverse.
                ClockConfig.setBGClose(!checked);
                settingCallback.isBgClose(!checked);
                break;
            default:
                break;
        }
    }
}
