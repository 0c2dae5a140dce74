/*
 * Records microphone audio to an AMR file in the app's picture folder, one recording at a time.
 * startRecord does nothing while a recorder exists. stopRecord releases the recorder so the next
 * start can begin.
 */
package com.velvatec.android.app.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音工具（AMR格式，保存在SD卡/DingDang目录）
 */
public class RecorderUtils {

	private MediaRecorder mRecorder = null;

	/**
	 * 开始录音
	 * 
	 * @param name 文件名
	 */
	public void startRecord(String name) {
		if (mRecorder == null) {
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(PictureUtil.getAlbumDir() + File.separator + name);
			try {
				mRecorder.prepare();
				mRecorder.start();
			} catch (IOException e) {
				// A failed prepare or start releases the recorder and clears the field, so a later
				// startRecord can try again.
				e.printStackTrace();
				mRecorder.release();
				mRecorder = null;
			} catch (RuntimeException e) {
				e.printStackTrace();
				mRecorder.release();
				mRecorder = null;
			}
		}
	}

	/**
	 * 停止录音
	 */
	public void stopRecord() {
		if (mRecorder != null) {
			try {
				// stop throws if nothing was captured; the recorder is released and cleared
				// afterwards either way.
				mRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mRecorder.release();
			mRecorder = null;
		}
	}

	/**
	 * 当前音量（0~12左右）
	 */
	public double getAmplitude() {
		if (mRecorder != null) {
			// getMaxAmplitude gives the peak since the previous call; for example, 5400 becomes
			// 2.0.
			return mRecorder.getMaxAmplitude() / 2700.0;
		}
		return 0;
	}
}
