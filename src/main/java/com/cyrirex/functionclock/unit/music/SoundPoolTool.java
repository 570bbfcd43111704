package com.cyrirex.functionclock.unit.music;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.cyrirex.functionclock.MyApplication;

import java.io.IOException;

/**
 * Plays reminder sounds through one shared static SoundPool that has a single stream.
 */
public class SoundPoolTool {
    /**
     * Stream id from the most recent play, used by stopSoundPool; it stays 0 until a sound
     * finishes loading.
     */
    static int playerId;//得到音频id
    /**
     * maxStreams is 1, so a new play takes the stream from whatever is playing.
     */
    static SoundPool soundPool = new SoundPool(1,  AudioManager.STREAM_MUSIC, 0);
    /**
     * Sample of the most recent load; the next load unloads it, so the pool holds one sample.
     */
    static int lastSampleId;

    /**
     * bell must be a key of AppConstant.remindMap. loop is passed as SoundPool's loop count: 0
     * plays once and -1 loops forever.
     */
    public static void startSound(String bell, int loop) {
        try {
            Log.i("AssetFileDescriptor", "startSound: " + bell);
            // An unknown bell gives a null path to openFd; a missing asset throws IOException,
            // which is only printed.
            AssetFileDescriptor afd = MyApplication.getContext().getAssets().openFd(AppConstant.remindMap.get(bell));
            soundPool.unload(lastSampleId);
            // Loading runs asynchronously, so playback can only start from the completion
            // callback.
            int voiceId = soundPool.load(afd, 1);
            lastSampleId = voiceId;
            // The pool reads the sound through its own copy of the descriptor.
            afd.close();
            // Each call replaces the pool's single listener, and the listener plays the voiceId
            // captured in this call.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Status 0 means the sample loaded successfully.
                    if (status == 0) {
                        playerId = soundPool.play(voiceId, 1, 1, 1,loop, 1);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static void stopSoundPool() {
        // Stops only the last stream that was started; if nothing has played yet, playerId is 0.
        soundPool.stop(playerId);
    }
}
