/*
 * Formats the current time with a pattern, and formats millisecond durations as hour, minute and
 * second text.
 */
package com.cyrirex.functionclock.unit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DataUnit {

    public static String getNowTime(String  pattern ) {
        Date date=new Date();
        SimpleDateFormat sdf=new SimpleDateFormat( pattern );
        return  sdf.format(date);
    }

    public  static  String  changeMS(long  time) {
        // Subtracting the zone's raw offset cancels the shift SimpleDateFormat applies in the
        // default zone, so 3,725,000 ms prints as 01小时02分05秒.
        time -= TimeZone.getDefault().getRawOffset();
        SimpleDateFormat format = new SimpleDateFormat("HH小时mm分ss秒");
        return  format.format(time);
    }

    public static String getHourMinute(long time) {

        // For 5,400,000 ms this gives 1 hour and 30 minutes, "1时30分"; 1,500,000 ms gives 0 hours,
        // so only "25分".
        int htime = (int) time / 3600000;
        int mtime = (int) ((time % 3600000)) / 60000;
        if (htime == 0) {
            return mtime + "分";
        } else {
            return htime + "时" + mtime + "分";
        }
    }
}
