/*
 * Builds a Volley POST whose body is a multipart form of UTF-8 text fields plus zero or more file
 * parts, and hands the response text to the listener type V1OTORequest uses. Each constructor
 * fills a builder from createBuilder and adds file parts. Then init signs the url, builds the
 * entity and sets the retry policy; getBodyContentType and getBody both read that one entity.
 */
package com.velvatec.android.app.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velvatec.android.app.model.FormFileInfo;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 表单上传文件的Volley请求（multipart/form-data）：字符串参数和文件一起提交，响应与V1OTORequest一样以String交给监听者
 */
public class MultipartRequest extends Request<String> {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private V1OTORequest.CallBackListener callBackListener;
	private String url;
	private HttpEntity entity;

	/**
	 * 上传多个文件
	 */
	public MultipartRequest(String url, V1OTORequest.CallBackListener callBackListener, FormFileInfo[] files,
			HashMap<String, String> params) {
		// The listener is passed to Volley as the error listener, so failures reach its
		// onErrorResponse.
		super(Request.Method.POST, url, callBackListener);
		MultipartEntityBuilder builder = createBuilder(params);
		// A null array sends only the text fields; each element adds one binary part under its own
		// field name.
		if (files != null) {
			for (FormFileInfo fileInfo : files) {
				builder.addBinaryBody(fileInfo.getName(), fileInfo.getFile(), ContentType.DEFAULT_BINARY,
						fileInfo.getFileName());
			}
		}
		init(url, callBackListener, builder, params);
	}

	/**
	 * 上传一个文件（file为null时只提交参数）
	 */
	public MultipartRequest(String url, V1OTORequest.CallBackListener callBackListener, String fileKey, File file,
			HashMap<String, String> params) {
		super(Request.Method.POST, url, callBackListener);
		MultipartEntityBuilder builder = createBuilder(params);
		if (file != null) {
			builder.addBinaryBody(fileKey, file, ContentType.DEFAULT_BINARY, file.getName());
		}
		init(url, callBackListener, builder, params);
	}

	private static MultipartEntityBuilder createBuilder(HashMap<String, String> params) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		// Writes part headers in browser-compatible form, with UTF-8 so non-ASCII field values and
		// filenames are encoded as UTF-8.
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		builder.setCharset(UTF_8);
		if (params != null) {
			ContentType textType = ContentType.create("text/plain", UTF_8);
			for (Map.Entry<String, String> entry : params.entrySet()) {
				builder.addTextBody(entry.getKey(), entry.getValue(), textType);
			}
		}
		return builder;
	}

	private void init(String url, V1OTORequest.CallBackListener callBackListener, MultipartEntityBuilder builder,
			HashMap<String, String> params) {
		// The signed url is kept only for returnUrl; it is built from the same params that go into
		// the body.
		this.url = V1OTORequest.signUrl(url, params, true, 1);
		this.callBackListener = callBackListener;
		this.entity = builder.build();
		setTag("");
		// 与V1OTORequest一致：15秒超时，不重试
		setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
	}

	@Override
	public String getBodyContentType() {
		// The header carries the multipart boundary, so it must come from the same entity that
		// getBody writes.
		return entity.getContentType().getValue();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			entity.writeTo(bos);
		} catch (IOException e) {
			// getBody may throw only AuthFailureError, so a write failure, such as an unreadable
			// file, is rethrown as one.
			throw new AuthFailureError("multipart body: " + e.getMessage());
		}
		return bos.toByteArray();
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Decodes with the charset named in the response headers, falling back to the platform
			// default if that name is unsupported.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		// returnUrl runs before onResponse, so the listener has the signed url before it handles
		// the reply.
		callBackListener.returnUrl(this.url);
		callBackListener.onResponse(response);
	}
}
