/*
 * Keeps one process-wide player for background music, created lazily and bound to the application
 * context. playBackgroundMusic always stops and releases the previous MediaPlayer before it builds
 * a new one from an asset file descriptor, so at most one player exists at a time.
 * pauseBackgroundMusic and resumeBackgroundMusic act only on that current player.
 * stopBackgroundMusic releases it and clears the field, so later pause or resume calls do nothing
 * until music is played again.
 */
package com.cyrirex.functionclock.unit.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays one background piece from the assets at a time.
 */
public class BackgroundMusic {
    private static final String TAG = "BackgroundMusic";
    private static BackgroundMusic instance;
    private final Context context;
    private MediaPlayer mediaPlayer;

    private BackgroundMusic(Context context) {
        // The application context is kept rather than the caller's, so the long-lived instance
        // holds no activity.
        this.context = context.getApplicationContext();
    }

    public static BackgroundMusic getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundMusic(context);
        }
        return instance;
    }

    /**
     * Stops what was playing, then plays the asset at path, looping if isLoop.
     */
    public void playBackgroundMusic(String path, boolean isLoop) {
        stopBackgroundMusic();
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(path);
            mediaPlayer = new MediaPlayer();
            // Offset and length select the asset's bytes within the package file; the descriptor
            // is closed once the player has taken its data source.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.setLooping(isLoop);
            // prepare is synchronous, so the calling thread waits until the file is ready to play.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.e(TAG, "playBackgroundMusic: " + path, e);
        }
    }

    public void stopBackgroundMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void pauseBackgroundMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resumeBackgroundMusic() {
        // Starts a paused player again; after stopBackgroundMusic the field is null, so this does
        // nothing.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }
}
