/*
 * Plays one audio file or URL at a time through a single MediaPlayer on the music stream, and
 * tells an optional listener when playback completes. stopPlayer releases the player, and
 * startPlayer creates a new one when needed, so start and stop can alternate.
 */
package com.velvatec.android.app.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * MediaPlayer 播放声音
 *
 */
public class PlayerUtil {
    /**
     * 播放路径
     */
    private String path;
    /**
     * 播放器
     */
    private MediaPlayer mPlayer = null;

    /**
     * 播放的监听器
     */
    private OnVoicePlayerListener listener = null;

    public PlayerUtil() {
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setListener(OnVoicePlayerListener listener) {
        this.listener = listener;
    }

    /**
     * 开始播放
     *
     * @param uri
     */
    public void startPlayer(String uri) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        mPlayer.setOnCompletionListener(onCompletionListener);
        path = uri;
        try {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            // 重置后才能重新设置数据源
            mPlayer.reset();
            mPlayer.setDataSource(uri);
            // prepare is synchronous, so the calling thread waits until the source is ready. Any
            // failure in this block is printed and swallowed, which leaves nothing playing.
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            // A released player cannot be reused, so the field is set to null for startPlayer to
            // rebuild it.
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 判断是否正在播放

     */
    public boolean isPlayer() {
        // Returns false after stopPlayer, because the player is null at that point.
        return mPlayer != null ? mPlayer.isPlaying() : false;
    }

    /*
    * 播放完成后接口回调
    * */
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (listener != null) {
                listener.onVoicePlayFinished();
            }
        }
    };

    public interface OnVoicePlayerListener {
        void onVoicePlayFinished();
    }
}
