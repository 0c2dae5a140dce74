/*
 * Builds JSON requests and sends them through one shared XutilsRequestUtils. Each sender wraps the
 * caller's map as {"header": a fixed three-entry map, "body": the caller's map} and turns it into
 * a JSON string. It posts that string as the field json_param, next to a field token that holds
 * tokenHash of that exact string. The file variants send the same two fields as multipart text
 * parts, followed by one part per file. Methods taking OnRequestResultCallBack hand the raw
 * response to the caller. Methods taking OnRequestTCallBack parse it: only for resultCode "1000"
 * do they deserialize it into the callback's type argument, and otherwise they show resultDesc as
 * a toast through the stored context.
 */
package com.velvatec.android.app.data;

import android.content.Context;
import android.util.Log;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.ixnetix.library.callback.OnRequestTCallBack;
import com.ixnetix.library.utils.GsonUtils;
import com.ixnetix.library.utils.ToastUtils;
import com.ixnetix.library.utils.XutilsRequestUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.multipart.FormBodyPart;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.elrono.android.sdk.utils.LogUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

/**
 * APIUtils,封装http请求
 * 
 * 
 */
public class ApiUtils {
	/**
	 * Created once in the constructor and reused by every send method.
	 */
	private XutilsRequestUtils requestUtils;
	/**
	 * Used for the XutilsRequestUtils and for the toasts shown by the OnRequestTCallBack response
	 * handlers.
	 */
	private Context context;

	public ApiUtils(Context context) {
		this.context = context;
		requestUtils = new XutilsRequestUtils(context);
	}

	/**
	 * 请求接口，以<a
	 * href="com.ixnetix.library.callback.OnRequestResultCallBack"
	 * >OnRequestResultCallBack</a>回调结果
	 * 
	 * @param urlPath
	 * @param bodyParams
	 * @param onRequestResultCallBack
	 */
	public <T> void sendRequetByResultCallBack(String urlPath,
			Map<String, Object> bodyParams,
			OnRequestResultCallBack onRequestResultCallBack) {
		// The header values are constants, identical in all four senders; only the body map varies
		// per call.
		Map<String, Map<String, Object>> params = new HashMap<String, Map<String, Object>>();
		Map<String, Object> header = new HashMap<String, Object>();
		header.put("requestType", "getRegisterCheckCode");
		header.put("userId", "111111111111");
		header.put("mac", "dddd");
		params.put("header", header);
		params.put("body", bodyParams);
		// jsonEnclose turns the nested maps into a JSONObject, whose toString gives the JSON text.
		// Key order follows HashMap iteration, so the token has to be computed from this same
		// string rather than from a rebuilt one.
		String jsonParam = jsonEnclose(params).toString();
		Map<String, String> body = new HashMap<String, String>();
		// Appending "" turns the int hash into its decimal text; for example, tokenHash("A") gives
		// the field value "663711777".
		body.put("token", tokenHash(jsonParam) + "");
		body.put("json_param", jsonParam);
		// The raw response string goes to the caller's callback unparsed.
		requestUtils.sendNetWorkRequest(urlPath, body, onRequestResultCallBack);
	}

	/**
	 * 请求接口，以<a href="com.ixnetix.library.callback.OnRequestTCallBack"
	 * >OnRequestTCallBack</a>回调结果
	 * 
	 * @param urlPath
	 * @param bodyParams
	 * @param onRequestTCallBack
	 */
	public <T> void sendRequet(String urlPath, Map<String, Object> bodyParams,
			final OnRequestTCallBack<T> onRequestTCallBack) {
		Map<String, Map<String, Object>> params = new HashMap<String, Map<String, Object>>();
		Map<String, Object> header = new HashMap<String, Object>();
		header.put("requestType", "getRegisterCheckCode");
		header.put("userId", "111111111111");
		header.put("mac", "dddd");
		params.put("header", header);
		params.put("body", bodyParams);
		String jsonParam = jsonEnclose(params).toString();
		Map<String, String> body = new HashMap<String, String>();
		body.put("token", tokenHash(jsonParam) + "");
		body.put("json_param", jsonParam);
		requestUtils.sendNetWorkRequest(urlPath, body,
				new OnRequestResultCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.i("apiutils", result);
						JsonObject jsonObject = null;
						// A parse exception is discarded, which leaves jsonObject null, so the
						// empty-response toast below is shown.
						try {
							jsonObject = GsonUtils
									.parserJsonObjectByResult(result);
						} catch (Exception e) {
						}
						if (jsonObject != null && jsonObject.has("body")) {
							JsonObject bodyJsonObject = jsonObject
									.getAsJsonObject("body");
							// These defaults stay unless both keys are present. "unknow" never
							// equals "1000", so such a response falls to the else branch and
							// toasts "unknow".
							String resultCode = "unknow";
							String resultDesc = "unknow";
							if (bodyJsonObject.has("resultCode")
									&& bodyJsonObject.has("resultDesc")) {
								// getAsString also accepts a JSON number, so both
								// "resultCode":1000 and "resultCode":"1000" match the check below.
								resultCode = bodyJsonObject.get("resultCode")
										.getAsString();
								resultDesc = bodyJsonObject.get("resultDesc")
										.getAsString();
							}
							if ("1000".equals(resultCode)) {
								if (bodyJsonObject.has("data")
										&& onRequestTCallBack != null) {
									// T is read by reflection from the callback's class. Its first
									// implemented interface must be OnRequestTCallBack with a
									// concrete type argument, as with an anonymous new
									// OnRequestTCallBack<Foo>(){...}. Otherwise the cast to
									// ParameterizedType or the index fails.
									Type[] types = onRequestTCallBack
											.getClass().getGenericInterfaces();
									Type type = ((ParameterizedType) types[0])
											.getActualTypeArguments()[0];
									// When body has a "page" key, the whole body object is mapped
									// to T; otherwise only body.data is. For example,
									// {"body":{"resultCode":"1000","resultDesc":"x","data":[1,2]}}
									// gives T from [1,2].
									JsonElement element = bodyJsonObject;
									if (!bodyJsonObject.has("page")) {
										element = bodyJsonObject.get("data");
									}
									if (onRequestTCallBack != null) {
										T t = new Gson().fromJson(element,
												type);
										onRequestTCallBack.onSuccess(t);
									}
								}
								// On success a toast still appears, unless resultDesc is exactly
								// the fixed success text.
								if (!resultDesc.equals("操作成功")) {
									ToastUtils
											.showToastContent(context,
													resultDesc);
								}
							} else {
								// Codes other than "1000" only toast; onRequestTCallBack receives
								// nothing, so the caller gets no failure call.
								ToastUtils.showToastContent(context,
										resultDesc);
							}
						} else {
							// Reached when the response did not parse or has no "body" object.
							ToastUtils.showToastContent(context,
									"返回 JsonObject 为空");
						}
					}
				});
	}

	/**
	 * 提交带有File的参数，回调结果为<a
	 * href="com.ixnetix.library.callback.OnRequestResultCallBack"
	 * >OnRequestResultCallBack</a>
	 * 
	 * @param urlPath
	 * @param bodyParams
	 * @param fileParams
	 *            map的key为你服务端定义的File名称
	 * @param onRequestResultCallBack
	 */
	public void sendRequetByFileParams(String urlPath,
			Map<String, String> bodyParams, Map<String, String> fileParams,
			OnRequestResultCallBack onRequestResultCallBack) {
		// Same envelope as the other senders, but the body values are Strings and the JSON comes
		// from Gson instead of jsonEnclose.
		Map<String, Map<String, String>> m = new HashMap<String, Map<String, String>>();
		Map<String, String> header = new HashMap<String, String>();
		header.put("requestType", "getRegisterCheckCode");
		header.put("userId", "111111111111");
		header.put("mac", "dddd");
		m.put("header", header);
		m.put("body", bodyParams);
		String jsonParam = new Gson().toJson(m);
		RequestParams requestParams = new RequestParams();
		Map<String, String> body = new HashMap<String, String>();
		body.put("token", tokenHash(jsonParam) + "");
		body.put("json_param", jsonParam);
		Log.i("info", "--->" + jsonParam);
		MultipartEntity multipartEntity = new MultipartEntity();
		// 第三个参数值不为null，则为文件上传
		Iterator<String> it = body.keySet().iterator();
		// Adds token and json_param as text parts, in HashMap iteration order. On an encoding
		// exception the trace is printed and that part is left out.
		while (it.hasNext()) {
			String key = it.next();
			String value = body.get(key);
			try {
				multipartEntity.addPart(key, new StringBody(value));// 组装的主要部分，字符式请求参数
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// With a null fileParams the request carries just the two text parts.
		if (fileParams != null) {
			Iterator<String> iterator = fileParams.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = fileParams.get(key);
				// Map values are file paths and keys serve only for lookup, since every file part
				// is named "files" whatever its key.
				FileBody fileBody = new FileBody(new File(value));
				FormBodyPart bodyPart = new FormBodyPart("files", fileBody);
				multipartEntity.addPart(bodyPart);
			}
		}
		// The multipart entity becomes the request body, and the raw response goes to the caller's
		// callback.
		requestParams.setBodyEntity(multipartEntity);
		requestUtils.sendNetWorkRequestByRequestParams(urlPath, requestParams,
				onRequestResultCallBack);
	}

	/**
	 * 提交带有File的参数，回调结果为<a href="com.ixnetix.library.callback.OnRequestTCallBack"
	 * >OnRequestTCallBack</a>
	 * 
	 * @param urlPath
	 * @param bodyParams
	 * @param fileParams
	 * @param onRequestTCallBack
	 */
	public <T> void sendRequetByFileParams(String urlPath,
			Map<String, String> bodyParams, Map<String, String> fileParams,
			final OnRequestTCallBack<T> onRequestTCallBack) {
		// Builds the same multipart request as the other sendRequetByFileParams; only the response
		// handling differs.
		Map<String, Map<String, String>> m = new HashMap<String, Map<String, String>>();
		Map<String, String> header = new HashMap<String, String>();
		header.put("requestType", "getRegisterCheckCode");
		header.put("userId", "111111111111");
		header.put("mac", "dddd");
		m.put("header", header);
		m.put("body", bodyParams);
		String jsonParam = new Gson().toJson(m);
		RequestParams requestParams = new RequestParams();
		Map<String, String> body = new HashMap<String, String>();
		body.put("token", tokenHash(jsonParam) + "");
		body.put("json_param", jsonParam);
		Log.i("info", "--->" + jsonParam);
		MultipartEntity multipartEntity = new MultipartEntity();
		// 第三个参数值不为null，则为文件上传
		Iterator<String> it = body.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			String value = body.get(key);
			try {
				multipartEntity.addPart(key, new StringBody(value));// 组装的主要部分，字符式请求参数
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (fileParams != null) {
			Iterator<String> iterator = fileParams.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = fileParams.get(key);
				FileBody fileBody = new FileBody(new File(value));
				FormBodyPart bodyPart = new FormBodyPart("files", fileBody);
				multipartEntity.addPart(bodyPart);
			}
		}
		requestParams.setBodyEntity(multipartEntity);
		requestUtils.sendNetWorkRequestByRequestParams(urlPath, requestParams,
				new OnRequestResultCallBack() {
					@Override
					public void onSuccess(String result) {
						Log.i("apiutils", result);
						// Unlike sendRequet, parsing here is not wrapped in try/catch, so anything
						// the parser throws leaves onSuccess instead of reaching the
						// empty-response toast.
						JsonObject jsonObject = GsonUtils
								.parserJsonObjectByResult(result);
						if (jsonObject != null && jsonObject.has("body")) {
							JsonObject bodyJsonObject = jsonObject
									.getAsJsonObject("body");
							String resultCode = "unknow";
							String resultDesc = "unknow";
							if (bodyJsonObject.has("resultCode")
									&& bodyJsonObject.has("resultDesc")) {
								resultCode = bodyJsonObject.get("resultCode")
										.getAsString();
								resultDesc = bodyJsonObject.get("resultDesc")
										.getAsString();
							}
							// From here the result handling matches sendRequet: "1000" maps data,
							// or the whole body when "page" is present, to T, and other codes only
							// toast.
							if ("1000".equals(resultCode)) {
								if (bodyJsonObject.has("data")
										&& onRequestTCallBack != null) {
									Type[] types = onRequestTCallBack
											.getClass().getGenericInterfaces();
									Type type = ((ParameterizedType) types[0])
											.getActualTypeArguments()[0];
									JsonElement element = bodyJsonObject;
									if (!bodyJsonObject.has("page")) {
										element = bodyJsonObject.get("data");
									}
									if (onRequestTCallBack != null) {
										T t = new Gson().fromJson(element,
												type);
										onRequestTCallBack.onSuccess(t);
									}
								}
								if (!resultDesc.equals("操作成功")) {
									ToastUtils
											.showToastContent(context,
													resultDesc);
								}
							} else {
								ToastUtils.showToastContent(context,
										resultDesc);
							}
						} else {
							ToastUtils.showToastContent(context,
									"返回 JsonObject 为空");
						}
					}
				});
	}

	/**
	 * 参数组装
	 * 
	 * @param obj
	 *            HashMap<String,Object>(json格式的数据)
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static Object jsonEnclose(Object obj) {

		// Recursively converts a Map to a JSONObject and a List to a JSONArray, and returns
		// anything else unchanged, so nested maps and lists become nested JSON. For example, {"a":
		// [1, 2]} yields {"a":[1,2]}. Each level is written with JSONStringer and then parsed back
		// through JSONTokener.
		try {
			if (obj instanceof Map<?, ?>) {
				Map<String, Object> map = (Map<String, Object>) obj;
				Iterator<Map.Entry<String, Object>> iter = map.entrySet()
						.iterator();
				JSONStringer js1 = new JSONStringer();
				js1 = js1.object();
				while (iter.hasNext()) {
					Map.Entry<String, Object> entry = iter
							.next();
					js1.key(entry.getKey()).value(
							jsonEnclose(entry.getValue()));
				}
				JSONObject jo = new JSONObject(new JSONTokener(js1.endObject()
						.toString()));
				return jo;
			} else if (obj instanceof List<?>) {
				List<Object> list = (List<Object>) obj;
				JSONStringer js1 = new JSONStringer();
				js1 = js1.array();
				for (int i = 0; i < list.size(); i++) {
					js1 = js1.value(jsonEnclose(list.get(i)));
				}
				JSONArray jo = new JSONArray(new JSONTokener(js1.endArray()
						.toString()));
				return jo;
			} else {
				return obj;
			}
		} catch (Exception e) {
			// At the level that fails, the exception message String is returned in place of the
			// JSON. A failure inside a nested value therefore shows up as a string value inside
			// the outer object.
			LogUtil.e("jsonUtil--Enclose", e.getMessage());
			return e.getMessage();
		}
	}

	/**
	 * Mixes each char into a 32-bit int seeded with 20150615 using hash = ((hash << 5) + c + (hash
	 * >> 2)) ^ hash, and overflow wraps silently. For "A" (65): 644819680 + 65 + 5037653 =
	 * 649857398, and XOR with 20150615 gives 663711777.
	 */
	private int tokenHash(String s) {
		int hash = 20150615;
		for (int i = 0; i < s.length(); i++) {
			hash = (((hash << 5) + s.charAt(i)) + (hash >> 2)) ^ hash;
		}
		// Clearing the sign bit keeps the token in 0..2147483647, so its decimal form never has a
		// minus sign.
		return (hash & 0x7FFFFFFF);
	}

}
