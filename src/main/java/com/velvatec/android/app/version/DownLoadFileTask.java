/*
 * Downloads the file at the URL given to execute into app-private storage, showing progress in
 * whole megabytes in a horizontal dialog, then hands it to the package installer. onPreExecute
 * builds the dialog, doInBackground streams the body and publishes progress, and onPostExecute
 * dismisses the dialog. Installation starts only when the archive has this app's package name and
 * the same signatures; otherwise the file is deleted. A failed or short download is deleted, and
 * the task returns null.
 */
package com.velvatec.android.app.version;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.velvatec.android.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 更新新版本任务
 * 
 */
public class DownLoadFileTask extends AsyncTask<String, Integer, File> {

	private ProgressDialog pd; // 进度提示框
	private Activity context;
	private String message;

	public DownLoadFileTask(Activity context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	protected void onPreExecute() {
		pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setTitle(R.string.str_hint_version_title);
		pd.setMessage(message);
		// The dialog cannot be cancelled by the user; only onPostExecute dismisses it.
		pd.setCancelable(false);
		pd.setIndeterminate(false);
		pd.show();
	}

	@Override
	protected File doInBackground(String... params) {

		// Only params[0] is read; the file name is the text after the last '/', so
		// "a/b/update.apk" gives "update.apk".
		String fileUrl = params[0];
		// 文件名
		String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1,
				fileUrl.length());

		// Any earlier file with the same name is deleted so the new download starts from empty.
		File file = new File(context.getFilesDir(), fileName);

		if (file != null) {

			if (file.exists()) {
				file.delete();
			}
		}

		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(fileUrl);
		long length = 0;
		boolean completed = false;
		InputStream is = null;
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			FileOutputStream fos = new FileOutputStream(file);

			// With no entity or a non-200 status, completed stays false and the empty file is
			// deleted below.
			if (httpEntity != null
					&& httpResponse.getStatusLine().getStatusCode() == 200) {

				long file_length = httpEntity.getContentLength();

				// The maximum is in whole megabytes, so the bar advances in 1 MB steps.
				pd.setMax(bytes2Mb(file_length)); // 设置最大值
				int len = 0;
				byte[] data = new byte[1024]; // 每次读的大小
				is = httpEntity.getContent();
				// 循环读取
				while ((len = is.read(data)) != -1) {
					length += len;
					fos.write(data, 0, len);
					// Progress is published after each chunk of up to 1 KB, and onProgressUpdate
					// applies it on the UI thread.
					publishProgress(bytes2Mb(length)); // 发送当前值
				}
				// An unknown length (-1) accepts whatever arrived; if 5,000,000 bytes were
				// expected but the stream ended at 4,000,000, the file is deleted.
				completed = file_length < 0 || length == file_length;

			}
			if (is != null) {
				is.close();
			}
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Any network or IO exception marks the download incomplete, and finally shuts down
			// the client's connections in every case.
			completed = false;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		if (!completed) {
			if (file.exists()) {
				file.delete();
			}
			// Null tells onPostExecute that there is nothing to install.
			return null;
		}
		// Only this app can write the file; others may read it so the installer can open it.
		file.setReadable(true, false);
		return file;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		pd.setProgress(progress[0]);// 重置进度条进度
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onPostExecute(File result) {
		// On failure this shows "result null".
		Toast.makeText(context, "result " + result, Toast.LENGTH_SHORT).show();
		pd.dismiss();
		if (result != null && hasSameSignature(result)) {
			downComplete(result);
		} else if (result != null && result.exists()) {
			result.delete();
		}
	}

	// 校验安装包与当前应用为同一包名且签名一致
	private boolean hasSameSignature(File apk) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		// getPackageArchiveInfo returns null when the file cannot be parsed as a package.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Both the package name and the whole signature array, compared element by element in
			// order, must match the installed app.
			return context.getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	protected void onCancelled() {
		System.out.println("cancle");
	}

	// 下载完成之后启动intent安装升级包
	private void downComplete(File _file) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setDataAndType(Uri.fromFile(_file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * b转化为Mb
	 * 
	 * @param bytes
	 * @return
	 */
	public int bytes2Mb(long bytes) {
		BigDecimal filesize = new BigDecimal(bytes);
		BigDecimal megabyte = new BigDecimal(1024 * 1024);
		// For 1,572,864 bytes, the division gives 1.50 (rounding mode 0 rounds away from zero) and
		// intValue truncates that to 1; any file under 1 MB, and an unknown length of -1, gives 0.
		int returnValue = filesize.divide(megabyte, 2, 0).intValue();
		return returnValue;
	}
}
