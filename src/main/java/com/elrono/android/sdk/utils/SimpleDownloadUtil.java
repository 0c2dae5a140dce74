/*
 * Downloads one URL into the app's external cache directory on a background thread and reports
 * start, percentage progress, success or failure to a DownloadCallback through a Handler. download
 * stores the URL and the callback in shared fields, checks that external storage is mounted, then
 * starts a DownloadThread. The thread streams the response into a file named from the MD5 of the
 * URL plus ".apk" and posts messages that handleMessage turns into callback calls. The handler
 * reads fileUrl and mDownloadCallback when each message arrives, so a later download call
 * redirects the reports of an earlier one that is still running.
 */
package com.elrono.android.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @Describe：简单的文件下载器
 */
public class SimpleDownloadUtil {

	public final static int MSG_START = 101;
	public final static int MSG_PROGRESS = 102;
	public final static int MSG_FINISH = 103;
	public final static int MSG_FAILURE = 104;
	private DownloadCallback mDownloadCallback;
	private String fileUrl;

	private Context mContext;

	public SimpleDownloadUtil(Context context) {
		this.mContext = context;
	}

	/**
	 * Callbacks run on the Handler's thread. On finish it rebuilds the target File from fileUrl
	 * with the same MD5 naming that DownloadThread uses, so the two must stay in step.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_START:
				mDownloadCallback.onStart(fileUrl);
				break;
			case MSG_PROGRESS:
				// arg1 carries the percentage computed in DownloadThread, from 0 to 100.
				int p = msg.arg1;
				mDownloadCallback.onProgress(fileUrl, p);
				break;
			case MSG_FINISH:

				File f = new File(mContext.getExternalCacheDir(),
						StringUtil.toMD5(fileUrl) + ".apk");

				mDownloadCallback.onFinish(fileUrl, f);
				break;
			case MSG_FAILURE:
				mDownloadCallback.onFailure(fileUrl, "");
				break;
			default:
				break;
			}
		};
	};

	public interface DownloadCallback {
		public void onStart(String fileUrl);

		public void onFailure(String fileUrl, String data);

		public void onProgress(String fileUrl, int progress);

		public void onFinish(String fileUrl, File file);
	}

	/**
	 * 下载指定url的文件，并通过回调监听{@link DownloadCallback}返回下载的文件。
	 * 
	 * @param url
	 * @param downloadCallback 回调监听
	 */
	public void download(String url, DownloadCallback downloadCallback) {

		this.fileUrl = url;
		this.mDownloadCallback = downloadCallback;
		if (!PhoneInfoUtil.isHaveSDCard()) {
			// Fails at once on the caller's thread, before any thread starts, and passes a
			// user-facing message.
			this.mDownloadCallback.onFailure(url, "很抱歉，无SD卡无法进行更新");
			return;
		}
		File f = mContext.getExternalCacheDir();
		if (f != null) {
			// getExternalCacheDir can return null, so the directory is created only when it is
			// present. It must exist before the thread opens its FileOutputStream.
			f.mkdirs();
		}
		DownloadThread downloadThread = new DownloadThread(url);
		downloadThread.start();
	}

	private class DownloadThread extends Thread {
		private String fileUrl;
		private File downloadFile;

		private boolean isSuccess;

		private DownloadThread(String fileUrl) {
			this.fileUrl = fileUrl;
			this.downloadFile = new File(mContext.getExternalCacheDir(),
					StringUtil.toMD5(fileUrl) + ".apk");
		}

		@Override
		public void run() {
			isSuccess = false;
			super.run();
			Message msgStart = Message.obtain();
			if (msgStart != null) {
				msgStart.what = MSG_START;
				msgStart.obj = fileUrl;
				mHandler.sendEmptyMessage(MSG_START);
			}

			URL url = null;
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			BufferedInputStream bis = null;

			long contentLength = 0;// 文件大小
			try {
				url = new URL(fileUrl);
				conn = (HttpURLConnection) url.openConnection();
				// Only the connect phase is limited, to 5 seconds; reads use the connection's
				// default timeout.
				conn.setConnectTimeout(5 * 1000);

				// getContentLength returns -1 when the server sends no length, and progress then
				// stays at 0.
				contentLength = conn.getContentLength();// 根据响应获取文件大小
				is = conn.getInputStream();
				fos = new FileOutputStream(downloadFile);
				bis = new BufferedInputStream(is);

				byte[] buffer = new byte[1024];
				int len = 0;
				int total = 0;
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					// Progress is total * 100 / contentLength, computed in long so it does not
					// overflow; for example, 512000 of 1024000 bytes gives 50. A length of zero or
					// less reports 0.
					Message msgProgress = Message.obtain();
					msgProgress.what = MSG_PROGRESS;
					msgProgress.obj = fileUrl;
					// 当前下载进度百分比
					msgProgress.arg1 = contentLength > 0 ? (int) (total * 100L / contentLength) : 0;
					mHandler.sendMessage(msgProgress);
				}
				// Reached only when the stream hits end of data; any exception leaves this false
				// and produces MSG_FAILURE instead of MSG_FINISH.
				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					fos.close();
					bis.close();
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (isSuccess) {
				Message msgFinish = Message.obtain();
				msgFinish.what = MSG_FINISH;
				msgFinish.obj = fileUrl;
				mHandler.sendMessage(msgFinish);
			} else {
				Message msgFailure = Message.obtain();
				msgFailure.what = MSG_FAILURE;
				msgFailure.obj = fileUrl;
				mHandler.sendMessage(msgFailure);
			}
		}
	}

}
