/*
 * Exposes one lazily built Room database file that holds TimeStartInfo rows at schema version 1;
 * callers reach the rows through timeStartDao.
 */
package com.cyrirex.functionclock.room;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cyrirex.functionclock.MyApplication;
import com.cyrirex.functionclock.bean.TimeStartInfo;

@Database(entities = {
        TimeStartInfo.class}
        ,version = 1
        //不导出数据库结构
        ,exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract TimeStartDao timeStartDao();

    private static AppDatabase mAppDatabase;

    //单例模式创建
    public static AppDatabase getAppDatabase(){
        // Built only on the first call, using MyApplication's context. allowMainThreadQueries lets
        // DAO calls run on the UI thread instead of being rejected.
        if(mAppDatabase == null)
            mAppDatabase = Room.databaseBuilder(MyApplication.getContext(),
                    AppDatabase.class,
                    "android_clock_dev.db")
                    .allowMainThreadQueries()
                    .build();
        return mAppDatabase;
    }
}
