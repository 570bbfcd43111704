/*
 * Holds the clock's display and sound settings, each as a public static field with a getter and a
 * setter backed by the "clock_setting_address" preferences file through SharedPreferencesTool.
 * Each getter reads the stored value (or its default), copies it into the field and returns it.
 * Each setter updates both the field and the stored value. A field read directly therefore holds
 * the value from the last get or set, or the Java default (0, false or null) if neither has been
 * called since the process started.
 */
package com.cyrirex.functionclock.unit;

public class ClockConfig {

    public  static  int bgColor;

    /**
     * Defaults to 1 when nothing has been stored.
     */
    public  static  int getBgColor() {
        bgColor   = SharedPreferencesTool.getParam(CLOCK_SETTING_ADDRESS, CLOCK_BG_COLOR, 1);
        return bgColor;
    }

    /**
     * Callers must pass an int; the value is saved through putInt because putParam selects the
     * editor method from the boxed Integer's type.
     */
    public static void setBgColor(int bgColor) {
        ClockConfig.bgColor = bgColor;
        SharedPreferencesTool.putParam(CLOCK_SETTING_ADDRESS, CLOCK_BG_COLOR, bgColor);
    }

    public  static  int textColor;
    /**
     * Defaults to 0 when nothing has been stored.
     */
    public static  int getTextColor() {
        textColor  = SharedPreferencesTool.getParam(CLOCK_SETTING_ADDRESS, CLOCK_TEXT_COLOR, 0);
        return textColor ;
    }

    public static void setTextColor(int textColor) {
        ClockConfig.textColor = textColor;
        SharedPreferencesTool.putParam(CLOCK_SETTING_ADDRESS, CLOCK_TEXT_COLOR, textColor);
    }

    public  static  int fontsIndex;
    /**
     * Defaults to 0 when nothing has been stored.
     */
    public static  int getFontsIndex() {
        fontsIndex  = SharedPreferencesTool.getParam(CLOCK_SETTING_ADDRESS, CLOCK_FONTS_INDEX, 0);
        return fontsIndex ;
    }

    public static void setFontsIndex(int fontsIndex) {
       SharedPreferencesTool.putParam(CLOCK_SETTING_ADDRESS, CLOCK_FONTS_INDEX, fontsIndex);
        ClockConfig.fontsIndex = fontsIndex;
    }

    public static String clockBgMusicName;
    /**
     * Defaults to "春雨" when nothing has been stored; a String default makes getParam use
     * getString.
     */
    public static String getClockBgMusicName() {
        clockBgMusicName = SharedPreferencesTool.getParam(CLOCK_SETTING_ADDRESS, Clock_BG_MUSIC_NAME, "春雨");
        return clockBgMusicName;
    }

    public static void setClockBgMusicName(String clockBgMusicName) {
        SharedPreferencesTool.putParam(CLOCK_SETTING_ADDRESS, Clock_BG_MUSIC_NAME, clockBgMusicName);
        ClockConfig.clockBgMusicName = clockBgMusicName;
    }

    public static boolean isOpenBgMusic ;
    /**
     * Defaults to false.
     */
    public static boolean isOpenBgMusic() {
        isOpenBgMusic  = SharedPreferencesTool.getParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_OPEN_BG_MUSIC, false);
        return isOpenBgMusic ;
    }

    public static void setOpenBgMusic(boolean isOpenBgMusic) {
        SharedPreferencesTool.putParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_OPEN_BG_MUSIC, isOpenBgMusic);
        ClockConfig.isOpenBgMusic = isOpenBgMusic;
    }


    public static boolean isShowSecond;
    /**
     * Defaults to true.
     */
    public static boolean isShowSecond() {
        isShowSecond  = SharedPreferencesTool.getParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_SHOW_SECOND, true);
        return isShowSecond ;
    }

    public static void setShowSecond(boolean isShowSecond) {
        SharedPreferencesTool.putParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_SHOW_SECOND, isShowSecond);
        ClockConfig.isShowSecond = isShowSecond;
    }


    public static boolean isBGClose;

    /**
     * Defaults to true.
     */
    public static boolean isBGClose() {
        isBGClose = SharedPreferencesTool.getParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_CLOSE_BG, true);
        return isBGClose;
    }

    public static void setBGClose(boolean BGClose) {
        ClockConfig.isBGClose = BGClose;
        SharedPreferencesTool.putParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_CLOSE_BG, BGClose);
    }


    public static boolean isSimpleFormat;

    /**
     * Defaults to false.
     */
    public static boolean isSimpleFormat() {
        isSimpleFormat = SharedPreferencesTool.getParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_SIMPLE_FORMAT, false);
        return isSimpleFormat;
    }

    public static void setSimpleFormat(boolean simpleFormat) {
        SharedPreferencesTool.putParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_SIMPLE_FORMAT, simpleFormat);
        ClockConfig.isSimpleFormat = simpleFormat;
    }


    public static boolean isFormat12;

    /**
     * Defaults to false; its key string is "clock_12_format".
     */
    public static boolean isFormat12() {
        isFormat12 = SharedPreferencesTool.getParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_12_FORMAT, false);
        return isFormat12;
    }

    public static void setFormat12(boolean isFormat12) {
        SharedPreferencesTool.putParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_12_FORMAT, isFormat12);
        ClockConfig.isFormat12 = isFormat12;
    }


    public static boolean isChinese;

    /**
     * Defaults to true.
     */
    public static boolean isChinese() {
        isChinese = SharedPreferencesTool.getParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_CHINESE, true);
        return isChinese;
    }

    public static void setChinese(boolean chinese) {
        SharedPreferencesTool.putParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_CHINESE, chinese);
        ClockConfig.isChinese = chinese;
    }


    public static boolean isShowDownSecond;

    /**
     * Defaults to true.
     */
    public static boolean isShowDownSecond() {
        isShowDownSecond = SharedPreferencesTool.getParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_DOWN_SECOND, true);
        return isShowDownSecond;
    }

    public static void setShowDownSecond(boolean showDownSecond) {
        SharedPreferencesTool.putParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_DOWN_SECOND, showDownSecond);
        ClockConfig.isShowDownSecond = showDownSecond;
    }



    public static boolean isShowDownMS;

    /**
     * Defaults to true.
     */
    public static boolean isShowDownMS() {
        isShowDownMS = SharedPreferencesTool.getParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_DOWN_MS, true);
        return isShowDownMS;
    }

    public static void setShowDownMS(boolean showDownMS) {
        SharedPreferencesTool.putParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_DOWN_MS, showDownMS);
        ClockConfig.isShowDownMS = showDownMS;
    }


    public static boolean isShowStartSecond;

    /**
     * Defaults to true.
     */
    public static boolean isShowStartSecond() {
        isShowStartSecond = SharedPreferencesTool.getParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_START_SECOND, true);
        return isShowStartSecond;
    }

    public static void setShowStartSecond(boolean showStartSecond) {
        SharedPreferencesTool.putParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_START_SECOND, showStartSecond);
        ClockConfig.isShowStartSecond = showStartSecond;
    }


    public static boolean isShowStartMS;

    /**
     * Defaults to true.
     */
    public static boolean isShowStartMS() {
        isShowStartMS = SharedPreferencesTool.getParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_START_MS, true);
        return isShowStartMS;
    }

    public static void setShowStartMS(boolean showStartMS) {
        SharedPreferencesTool.putParam(CLOCK_SETTING_ADDRESS, CLOCK_IS_START_MS, showStartMS);
        ClockConfig.isShowStartMS = showStartMS;
    }

    public static boolean isShowPrivacy;

    /**
     * Stored in the same preferences file as the clock settings; defaults to true.
     */
    public static boolean isShowPrivacy() {
        isShowPrivacy = SharedPreferencesTool.getParam(CLOCK_SETTING_ADDRESS, PRIVACY_SHOW, true);
        return isShowPrivacy;
    }

    public static void setShowPrivacy(boolean showPrivacy) {
        SharedPreferencesTool.putParam(CLOCK_SETTING_ADDRESS, PRIVACY_SHOW, showPrivacy);
        ClockConfig.isShowPrivacy = showPrivacy;
    }

    /**
     * Fixed int codes, with distinct values from 101 to 110; they are not stored by any getter or
     * setter here.
     */
    public static final int CLOCK_CHINESE = 101;
    public static final int CLOCK_ENGLISH = 102;

    public static final int CLOCK_12_FORMAT = 103;
    public static final int CLOCK_24_FORMAT = 104;
    public static final int CLOCK_ALL_FORMAT = 105;
    public static final int CLOCK_SIMPLE_FORMAT = 106;

    public static final int CLOCK_BG_VISIBLE = 107;
    public static final int CLOCK_BG_GONE = 108;
    public static final int CLOCK_SECOND_VISIBLE = 109;
    public static final int CLOCK_SECOND_GONE = 110;

    /**
     * Name of the preferences file that every key below is saved in.
     */
    public static  final String CLOCK_SETTING_ADDRESS ="clock_setting_address";
    public static  final String CLOCK_TEXT_COLOR ="clock_text_color";
    public static  final String CLOCK_BG_COLOR ="clock_bg_color";
    public static  final String CLOCK_FONTS_INDEX ="clock_fonts_index";
    public static  final String Clock_BG_MUSIC_NAME ="clock_bg_music_name";
    public static  final String CLOCK_IS_OPEN_BG_MUSIC ="clock_is_open_bg_music";
    public static  final String CLOCK_IS_SHOW_SECOND ="clock_is_show_second";
    public static  final String CLOCK_IS_CLOSE_BG ="clock_is_close_bg";
    public static  final String CLOCK_IS_SIMPLE_FORMAT ="clock_is_simple_format";
    /**
     * The key text differs in form from its neighbours ("clock_12_format"); data already saved
     * depends on this exact string, so changing it loses the saved value.
     */
    public static  final String CLOCK_IS_12_FORMAT ="clock_12_format";
    public static  final String CLOCK_IS_CHINESE ="clock_is_chinese";
    public static  final String CLOCK_IS_DOWN_SECOND ="clock_is_down_second";
    public static  final String CLOCK_IS_DOWN_MS ="clock_is_down_ms";
    public static  final String CLOCK_IS_START_SECOND ="clock_is_start_second";
    public static  final String CLOCK_IS_START_MS ="clock_is_start_ms";
    /**
     * Key for the privacy flag, stored in the same file as the clock settings.
     */
    public static  final String PRIVACY_SHOW ="privacy_show";

}
