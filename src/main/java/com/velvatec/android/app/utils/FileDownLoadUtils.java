/*
 * Wraps xUtils HttpUtils to download a URL into a local file. It either reports progress to a
 * Handler as integer message codes or passes the events to a callback the caller supplies. One
 * shared instance keeps the handle of the most recent download so that cancelDownLoad can stop it,
 * and starting another download replaces that handle. isLoading tracks only the Handler-based
 * downloads.
 */
package com.velvatec.android.app.utils;

import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class FileDownLoadUtils {
	private static FileDownLoadUtils instance = null;
	HttpUtils httpUtils = null;
	private HttpHandler<?> httpHandler = null;
	private boolean isLoading = false;

	/**
	 * These are the what codes sent to the Handler. SUCCESS carries the downloaded File as obj,
	 * FAILED carries the error text as obj, and LOADING carries the percentage in both arg1 and
	 * arg2.
	 */
	public static final int DOWNLOAD_TYPE_CANCELED = 0;
	public static final int DOWNLOAD_TYPE_START = 1;
	public static final int DOWNLOAD_TYPE_LOADING = 2;
	public static final int DOWNLOAD_TYPE_SUCCESS = 3;
	public static final int DOWNLOAD_TYPE_FAILED = 4;

	public FileDownLoadUtils() {
		httpUtils = new HttpUtils();
	}

	public static FileDownLoadUtils getInstance() {
		if (instance == null) {
			instance = new FileDownLoadUtils();
		}
		return instance;
	}

	/**
	 * 
	 * @Title: downLoad
	 * @Description: 文件下载
	 * @param downloadUrl
	 *            下载地址
	 * @param targetUrl
	 *            存储地地址
	 * @param handler
	 *            消息监听
	 */
	public void downLoad(String downloadUrl, String targetUrl,
			final Handler handler) {
		// The two true flags ask xUtils to resume a partly downloaded file and to rename the
		// target from the server response.
		httpHandler = httpUtils.download(downloadUrl, targetUrl, true, true,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						super.onStart();
						setLoading(true);
						handler.obtainMessage(DOWNLOAD_TYPE_START)
								.sendToTarget();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// Example: 512 of 2048 bytes gives 0.25 * 100, which is sent as 25. The
						// cast truncates, so 2047 of 2048 reports 99.
						int currentProgress = (int) (((float) current / (float) total) * 100);
						handler.obtainMessage(DOWNLOAD_TYPE_LOADING,
								currentProgress, currentProgress)
								.sendToTarget();
						setLoading(true);
					}

					@Override
					public void onCancelled() {
						super.onCancelled();
						handler.obtainMessage(DOWNLOAD_TYPE_CANCELED)
								.sendToTarget();
						setLoading(false);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						handler.obtainMessage(DOWNLOAD_TYPE_FAILED, msg)
								.sendToTarget();
						setLoading(false);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						handler.obtainMessage(DOWNLOAD_TYPE_SUCCESS,
								responseInfo.result).sendToTarget();
						setLoading(false);
					}

				});
	}

	/**
	 * 
	 * @Title: downLoad
	 * @Description: 文件下载
	 * @param downloadUrl
	 *            下载地址
	 * @param targetUrl
	 *            存储地地址
	 * @param callBack
	 *            下载回调
	 */
	public void downLoad(String downloadUrl, String targetUrl,
			RequestCallBack<File> callBack) {
		// With this overload the caller owns the callback, so isLoading is never set;
		// cancelDownLoad still cancels a download started this way through httpHandler.
		httpHandler = httpUtils.download(downloadUrl, targetUrl, true, true,
				callBack);
	}

	/**
	 * Cancels through the stored handle and then drops it.
	 */
	public void cancelDownLoad() {
		if (isLoading() || httpHandler != null) {
			httpHandler.cancel();
		}
		httpHandler = null;
	}

	private boolean isLoading() {
		return isLoading;
	}

	private void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

}
