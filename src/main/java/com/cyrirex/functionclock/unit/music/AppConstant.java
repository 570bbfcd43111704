/*
 * Static lookup tables, filled once in the static initializer, map display names of ambient and
 * reminder sounds to asset paths. They also map small integer indexes to font asset paths and to
 * ARGB text and background colors. remindKey repeats the remindMap keys in the same order, giving
 * the reminder choices as an indexable list.
 */
package com.cyrirex.functionclock.unit.music;

import android.util.ArrayMap;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AppConstant {

    /**
     * 环境模式
     */
    public static final ArrayMap<String, String> musicMap = new ArrayMap<>();
    /**
     * LinkedHashMap keeps insertion order, so iterating remindMap yields the names in the same
     * order as remindKey.
     */
    public static final LinkedHashMap<String, String> remindMap = new LinkedHashMap<>();
    /**
     * Kept in step with remindMap by hand: a new reminder sound needs an entry in both, with the
     * same name string.
     */
    public static final List<String> remindKey = new ArrayList<>();

    /**
     * Each SparseArray below is filled with keys 0, 1, 2 and up in ascending order, so keyAt(i)
     * equals i and get(index) works like an array lookup.
     */
    public static final SparseArray<String> fontMap = new SparseArray<>();
    /**
     * Colors are packed ARGB ints; every value here has alpha 0xff, so all are fully opaque.
     */
    public static final SparseArray<Integer> textColor = new SparseArray<>();
    public static final SparseArray<Integer> bgColor = new SparseArray<>();

    static {
        // ArrayMap iterates in key hash order, not insertion order, so a list built by iterating
        // musicMap will not follow the order written here.
        musicMap.put("春雨", "sound/wn_spring_rain.mp3");
        musicMap.put("屋檐听雨", "sound/wn_rain.mp3");
        musicMap.put("大火", "sound/wn_fire.mp3");
        musicMap.put("暴风雪", "sound/wn_snow.mp3");
        musicMap.put("鸟啼", "sound/wn_bird.mp3");
        musicMap.put("蝉鸣", "sound/wn_cicada.mp3");
        musicMap.put("午间树林", "sound/wn_afternoon_forest.mp3");
        musicMap.put("夏日夜晚", "sound/wn_summer_night.mp3");
        musicMap.put("失重", "sound/wn_weightless.mp3");
        musicMap.put("喜剧之王", "sound/wn_xjzw.mp3");
        musicMap.put("雪的梦幻", "sound/wn_snowmajic.mp3");
        musicMap.put("希望低语", "sound/wn_hope.mp3");
        musicMap.put("燃烧", "sound/wn_burn.mp3");
        musicMap.put("加勒比", "sound/wn_jlb.mp3");
        musicMap.put("震撼", "sound/wn_rock.mp3");

        remindKey.add("滴滴");
        remindKey.add("下课铃声");
        remindKey.add("闹钟铃声");
        remindKey.add("冲锋");
        remindKey.add("火车到站");
        remindKey.add("可爱看门狗");
        remindKey.add("乌鸦");
        remindKey.add("哦吼");
        remindKey.add("这感觉棒极了");
        remindKey.add("good job");
        remindKey.add("well done");
        remindKey.add("无");


        remindMap.put("滴滴", "sound/didi.mp3");
        remindMap.put("下课铃声", "sound/bell_ring.mp3");
        remindMap.put("闹钟铃声", "sound/clock_ring.mp3");
        remindMap.put("冲锋", "sound/charge.mp3");
        remindMap.put("火车到站", "sound/train.mp3");
        remindMap.put("可爱看门狗", "sound/dog.mp3");
        remindMap.put("乌鸦", "sound/crow.mp3");
        remindMap.put("哦吼", "sound/oh_hoo.mp3");
        remindMap.put("这感觉棒极了", "sound/feels_awesome.mp3");
        remindMap.put("good job", "sound/good_job.mp3");
        remindMap.put("well done", "sound/well_done.mp3");
        // This entry holds an empty path instead of an asset file name, unlike every other
        // reminder entry.
        remindMap.put("无", "");


        //语录字体
        fontMap.append(0, "");
        // Index 0 above holds an empty path rather than a font file; real font assets start at
        // index 1.
        fontMap.append(1, "fonts/2Tech.ttf");
        fontMap.append(2, "fonts/chinese-60sSTRIPE.ttf");
        fontMap.append(3, "fonts/1900805.ttf");
        fontMap.append(4, "fonts/chinese-funny.ttf");
        fontMap.append(5, "fonts/chinese-fzfish.ttf");
        fontMap.append(6, "fonts/chinese-fzsimple.TTF");
        fontMap.append(7, "fonts/chinese-majic.ttf");
        fontMap.append(8, "fonts/chinese-model.ttf");
        fontMap.append(9, "fonts/Digital-7 Mono.ttf");
        fontMap.append(10, "fonts/chinese-HappyZcool-2016.ttf");
        fontMap.append(11, "fonts/Poker style.ttf");
        fontMap.append(12, "fonts/Quartz Regular.ttf");
        fontMap.append(13, "fonts/chinese-ZhenyanGB-Regular.ttf");

        // 词条颜色
        textColor.append(0, 0xffffffff);
        textColor.append(1, 0xffcccccc);
        textColor.append(2, 0xff000000);
        textColor.append(3, 0xfff03c01);
        textColor.append(4, 0xfffe2c75);
        textColor.append(5, 0xfffe2b22);
        textColor.append(6, 0xfff95822);
        textColor.append(7, 0xfff9e03e);
        textColor.append(8, 0xff5ffe4a);
        textColor.append(9, 0xff3ea1fe);
        textColor.append(10,0xff65ffc9);
        textColor.append(11,0xff8911fc);

        //  背景(和颜色值数组对应)
        bgColor.append(0, 0xffcccccc);
        // Each bgColor index i holds the same value as textColor index i + 1; for example, bgColor
        // 0 and textColor 1 are both 0xffcccccc. The first text color, 0xffffffff, has no
        // background entry, so bgColor has 11 entries against textColor's 12.
        bgColor.append(1, 0xff000000);
        bgColor.append(2, 0xfff03c01);
        bgColor.append(3, 0xfffe2c75);
        bgColor.append(4, 0xfffe2b22);
        bgColor.append(5, 0xfff95822);
        bgColor.append(6, 0xfff9e03e);
        bgColor.append(7, 0xff5ffe4a);
        bgColor.append(8, 0xff3ea1fe);
        bgColor.append(9, 0xff65ffc9);
        bgColor.append(10, 0xff8911fc);
    }
}
