/*
 * Defines the Room entity for one timing record, stored in table TimeStartInfo, together with a
 * lazily cached default record. The type field tells countdown rows (0) from started-timer rows
 * (1). The date, startTime, entTime and duration fields are plain strings, so queries match them
 * only as exact text.
 */
package com.cyrirex.functionclock.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.cyrirex.functionclock.unit.music.AppConstant;

@Entity
public class TimeStartInfo {
    public static final int COUNT_DOWN = 0;
    public static final int TIME_START = 1;

    /**
     * With autoGenerate, inserting a record whose id is 0 makes SQLite assign a new row id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int color;
    public String title;
    public String remark;
    public String duration;
    public String date;
    public String startTime;
    public String entTime;
    public int type;

    /**
     * This is separate from CountDownInfo's own static field, so each class caches its own default
     * and clear on one class leaves the other's in place.
     */
    private static TimeStartInfo startInfo;

    //默认数据
    public static TimeStartInfo getInstance(){
        if(startInfo == null){
            startInfo = new TimeStartInfo();
            startInfo.title = "学习";
            startInfo.type = TIME_START;
            startInfo.color = AppConstant.textColor.get(3);
        }
        return startInfo;
    }

    public void clear(){
        startInfo = null;
    }

    @Override
    public String toString() {
        return "TimeStartInfo{" +
                "id=" + id +
                ", color=" + color +
                ", title='" + title + '\'' +
                ", remark='" + remark + '\'' +
                ", duration='" + duration + '\'' +
                ", date='" + date + '\'' +
                ", startTime='" + startTime + '\'' +
                ", entTime='" + entTime + '\'' +
                ", type=" + type +
                '}';
    }
}
