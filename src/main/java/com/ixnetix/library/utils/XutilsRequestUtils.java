/*
 * Sends POST requests through the xUtils HttpUtils client and hands the response body string to an
 * OnRequestResultCallBack. Callers pass either a map of body parameters, with optional headers, or
 * a ready RequestParams. The map form copies headers and String or File values into a
 * RequestParams. Every path ends in startRequest, which configures a fresh HttpUtils and sends the
 * request. Only success reaches the caller; cancellation and failure produce no callback.
 */
package com.ixnetix.library.utils;

import android.content.Context;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Map;

public class XutilsRequestUtils {

    private Context context;

    public XutilsRequestUtils(Context context) {
        this.context = context;
    }

    /**
     * 发送xutils的网络post请求
     *
     * @param urlPath
     * @param bodyParams               上传的基本参数,String或File对象
     * @param onRequestCallBackResult
     * @param <T>
     */
    public <T> void sendNetWorkRequest(String urlPath, Map<String, T> bodyParams, final OnRequestResultCallBack onRequestCallBackResult) {
        // Passing null headers makes the header loop add nothing.
        sendNetWorkRequestByHeaders(urlPath, bodyParams, null, onRequestCallBackResult);
    }

    /**
     * 通过网络请求发送数据
     * @param urlPath
     * @param requestParams
     * @param onRequestCallBackResult
     */
    public <T> void sendNetWorkRequestByRequestParams(String urlPath, RequestParams requestParams, final OnRequestResultCallBack onRequestCallBackResult) {
        startRequest(urlPath, requestParams, onRequestCallBackResult);
    }


    /**
     * 发送xutils的网络post请求
     * @param urlPath                   上传参数的url路径
     * @param bodyParams                上传的基本参数,String或File对象
     * @param  headerParams             上传的的headers基本参数
     * @param onRequestCallBackResult
     * @param <T>
     */
    public <T> void sendNetWorkRequestByHeaders(String urlPath, Map<String, T> bodyParams, Map<String, String> headerParams, final OnRequestResultCallBack onRequestCallBackResult) {

        RequestParams params = new RequestParams();

        //增加自定义的头部参数，主要用在融云的网络通信中
        if (headerParams != null && headerParams.size() > 0) {
            for (String key : headerParams.keySet()) {
                String value = headerParams.get(key);
                params.addHeader(key, value);
            }
        }


        // bodyParams must be non-null. Values that are neither String nor File are skipped, so an
        // Integer 5 is never sent.
        for (String key : bodyParams.keySet()) {
            T value = bodyParams.get(key);
            if (value instanceof String) {
                params.addBodyParameter(key, (String) value);
            } else if (value instanceof File) {
                params.addBodyParameter(key, (File) value);
            }
        }
        startRequest(urlPath, params, onRequestCallBackResult);

    }


    private void startRequest(String urlPath, RequestParams params, final OnRequestResultCallBack onRequestCallBackResult) {
        HttpUtils httpUtils = new HttpUtils();
        //设置缓存过期时间
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.configDefaultHttpCacheExpiry(0);
        // Each call builds its own HttpUtils, so this pool size applies only to that instance.
        httpUtils.configRequestThreadPoolSize(10);
        // The response body is decoded as UTF-8 text before it reaches the callback.
        httpUtils.configResponseTextCharset("UTF-8");
        httpUtils.send(HttpRequest.HttpMethod.POST, urlPath, params, new RequestCallBack<String>() {

            @Override
            public void onCancelled() {
                super.onCancelled();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null callback is allowed, and the response is then ignored.
                if (onRequestCallBackResult != null) {
                    onRequestCallBackResult.onSuccess(responseInfo.result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
