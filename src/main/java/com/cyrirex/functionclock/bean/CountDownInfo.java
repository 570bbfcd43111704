/*
 * Keeps one lazily built, shared default record with type 0 (COUNT_DOWN), a preset title, color
 * and bell name. clear discards it so the next getInstance returns fresh defaults, and it leaves
 * TimeStartInfo's own cached record untouched.
 */
package com.cyrirex.functionclock.bean;

import com.cyrirex.functionclock.unit.music.AppConstant;

public class CountDownInfo extends TimeStartInfo {
    private static CountDownInfo downInfo;
    public String bell;

    //默认数据
    public static CountDownInfo getInstance(){
        if(downInfo == null){
            downInfo = new CountDownInfo();
            downInfo.title = "学习";
            downInfo.type = COUNT_DOWN;
            downInfo.color = AppConstant.textColor.get(3);
            downInfo.bell = "滴滴";
        }
        return downInfo;
    }

    @Override
    public void clear(){
        downInfo = null;
    }

}
