/*
 * Builds Volley requests whose response body is returned as a plain string. Each constructor also
 * works out a URL with the params joined on as a query string. On delivery, that URL is passed to
 * the listener's returnUrl just before onResponse is called. The POST constructor gives Volley the
 * bare URL and sends the params through getParams. The method-taking constructor puts the params
 * into the URL Volley requests. Both constructors set a 15-second timeout and allow no retries.
 */
package com.velvatec.android.app.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.elrono.android.sdk.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class V1OTORequest extends Request<String>{

	private static final boolean D = false;
	private static final String TAG = "******** V1OTORequest ********";
	
	private CallBackListener callBackListener;
	private HashMap<String, String> params;
	private String url;
	
	/**
	 * Sends a POST request.
	 */
	public V1OTORequest(String url, HashMap<String, String> params, CallBackListener callBackListener) {
		super(Request.Method.POST, url, callBackListener);
		this.url=signUrl(url, params, true,1);
		this.callBackListener = callBackListener;
		this.params = params;
		setTag("");
		// The policy sets a 15000 ms timeout and 0 retries. A backoff multiplier of 1.0 then has
		// no effect.
		setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
	}
	
	/**
	 * @param method=Request.Method.Get or Request.Method.Post
	 */
	public V1OTORequest(int method, String url, HashMap<String, String> params, CallBackListener callBackListener) {
		// signUrl runs twice here: once quietly to build the URL Volley requests, and once with
		// logging to fill this.url. The map is not changed between the two calls, so both produce
		// the same string.
		super(method, signUrl(url, params, false,0), callBackListener);
		this.url=signUrl(url, params, true,0);
		this.callBackListener = callBackListener;
		this.params = params;
		setTag("");
		setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
	}
	
	/**
	 * Joins params onto url as "url?k1=v1&k2=v2" in HashMap order, with values URL-encoded as UTF-8. With a
	 * null or empty map the result is the url unchanged. metod 0 logs as "Get", anything else as
	 * "Post".
	 */
	public static String signUrl(String url, HashMap<String, String> params, boolean isPrint,int metod) {
		if (params == null)
			params = new HashMap<String, String>();
		StringBuilder sb = new StringBuilder();
		sb.append(url).append("?");
		if ((params != null) && (!params.isEmpty()) && (params.size() > 0))
			for (Map.Entry entry : params.entrySet())
				sb.append((String)entry.getKey()).append("=").append(encodeValue((String)entry.getValue())).append("&");
		// drops the trailing "&", or the "?" when there are no params
		sb.deleteCharAt(sb.length() - 1);
		String signUrl = sb.toString();
		if (isPrint)
			if (metod == 0)
				printUrlAndParams("Get", signUrl, params);
			else
				printUrlAndParams("Post", signUrl, params);
		return signUrl;
	}
	
	private static String encodeValue(String value) {
		if (value == null)
			return null;
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	/**
	 * Sorts the keys in ascending order and joins them as "k=v" pairs separated by "&", leaving
	 * values unencoded. For example, {b=2, a=1} gives "a=1&b=2". A null or empty map returns a
	 * fixed literal instead.
	 */
	public static String getSign (HashMap<String, String> p) {

		StringBuilder sb = new StringBuilder();

		if (p != null && p.size() != 0) {
			ArrayList<String> temp = new ArrayList<String>();

			for (String s : p.keySet()) {
				temp.add(s);
			}

			Collections.sort(temp);

			int i = 0;
			for (String s : temp) {
				if (i != 0) {
					sb.append("&");
				}
				i++;
				sb.append(s);
				sb.append("=");
				sb.append(p.get(s));
			}

		} else {
			sb.append("mallapp.example");
		}
		return sb.toString();
	}
	
	private static void printUrlAndParams(String method, String url, HashMap<String, String> params){
		// Logs only when D is true.
		if (D)
			LogUtil.e(D, TAG + " - method:" + method + " - url:" + url + " - params:" + params.toString());
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return this.params;
	}
	
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {

		String parsed ="";
		try {
			// The charset is taken from the Content-Type header. An unsupported charset falls back
			// to the platform default. Any other exception leaves the body as "", which is still
			// reported as a success.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
		
	}
	
	@Override
	protected void deliverResponse(String response) {
		// The URL is handed over before the body, so the listener already has it when it handles
		// the response. Errors go to onErrorResponse, the listener passed to super, and do not
		// call returnUrl.
		callBackListener.returnUrl(this.url);
		callBackListener.onResponse(response);
	}
	
	/**
	 * Merges Volley's success and error listeners so one object can receive the body, the failure
	 * and the URL.
	 */
	public static abstract interface CallBackListener extends Response.Listener<String>, Response.ErrorListener
	{
		void returnUrl(String url);
	}
	
}
