/*
 * Declares the reads and the write on TimeStartInfo rows: every row, the rows matching one date
 * string and one type, and a plain insert.
 */
package com.cyrirex.functionclock.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.cyrirex.functionclock.bean.TimeStartInfo;

import java.util.List;

@Dao
public interface TimeStartDao {

    @Query("SELECT * FROM timestartinfo")
    List<TimeStartInfo> queryDate();

    /**
     * Both filters must match exactly, so a null date matches no row.
     */
    @Query("SELECT * FROM timestartinfo Where date = :data And type = :ty")
    List<TimeStartInfo> queryTimeDate(String data,int ty);

    @Insert
    void insertCountDown(TimeStartInfo info);

}
