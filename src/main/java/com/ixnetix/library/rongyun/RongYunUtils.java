/*
 * Calls the ronghub.com server API to fetch a user token and to list the users in a chat room. The
 * constructor computes the four RC-* authentication headers once per instance. Each request posts
 * form parameters with those same headers through XutilsRequestUtils and parses the JSON reply
 * with GsonUtils. Results reach the caller only through the callbacks, and only when the expected
 * field is present in the reply.
 */
package com.ixnetix.library.rongyun;

import android.content.Context;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.ixnetix.library.callback.OnRequestTCallBack;
import com.ixnetix.library.utils.GsonUtils;
import com.ixnetix.library.utils.XutilsRequestUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;

public class RongYunUtils {

    /**
     * Authentication headers filled by the constructor and reused unchanged by every request this
     * instance sends.
     */
    private Map<String, String> headers = new HashMap<>();

    private String appkey;

    private String appSecret;

    private Context context;

    public RongYunUtils(Context context, String appkey, String appSecret) {
        this.appkey = appkey;
        this.appSecret = appSecret;
        this.context = context;
        // Nonce is a random double scaled into [0, 1000000) and written as decimal text, for
        // example 523401.7382.
        String nonce = String.valueOf(new SecureRandom().nextDouble() * 1000000);
        // Seconds since the epoch: 1700000000123 ms becomes 1700000000.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature input is the secret, nonce and timestamp joined in that order with no
        // separators.
        StringBuilder toSign = new StringBuilder(appSecret).append(nonce).append(timestamp);
        String signature = hexSHA1(toSign.toString());

        headers.put("RC-App-Key", appkey);
        headers.put("RC-Nonce", nonce);
        headers.put("RC-Timestamp", timestamp);
        headers.put("RC-Signature", signature);
    }

    /**
     *  获取rongyun token值
     *  @param userId
     * @param onRequestResultCallBack
     */
    public void getToken(String userId, final OnRequestResultCallBack onRequestResultCallBack) {
        String urlPath = "https://api.cn.ronghub.com/user/getToken.json";
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", userId);
        new XutilsRequestUtils(context).sendNetWorkRequestByHeaders(urlPath, maps, headers, new OnRequestResultCallBack() {
            @Override
            public void onSuccess(String result) {
                JsonObject jsonObject = GsonUtils.parserJsonObjectByResult(result);
                // The caller's callback fires only when the reply has a non-null token field;
                // otherwise it is never called.
                if (jsonObject != null && jsonObject.has("token") && !jsonObject.get("token").isJsonNull()) {
                    String token = jsonObject.get("token").getAsString();
                    onRequestResultCallBack.onSuccess(token);
                }
            }
        });
    }

    /**
     * Posts chatroomId and delivers the reply's users array, mapped to a List of IMUser, to the
     * callback.
     */
    public void getChatRoomUsers(String chatroomId, final OnRequestTCallBack<List<IMUser>> onRequestTCallBack) {
        String chat_query = "https://api.cn.ronghub.com/chatroom/user/query.json";
        Map<String, String> maps = new HashMap<>();
        maps.put("chatroomId", chatroomId);
        new XutilsRequestUtils(context).sendNetWorkRequestByHeaders(chat_query, maps, headers, new OnRequestResultCallBack() {
            @Override
            public void onSuccess(String result) {
                JsonObject jsonObject = GsonUtils.parserJsonObjectByResult(result);
                if (jsonObject != null && jsonObject.has("users")) {
                    JsonElement jsonElement = jsonObject.get("users");
                    if (jsonElement != null && !jsonElement.isJsonNull()) {
                        // GsonUtils recovers List<IMUser> by reflection from this anonymous
                        // class's declared type argument, so the explicit generic type here is
                        // required.
                        GsonUtils.parserTByJsonElement(jsonElement, new GsonUtils.OnParserTCallBack<List<IMUser>>() {
                            @Override
                            public void onParser(List<IMUser> t) {
                                    onRequestTCallBack.onSuccess(t);
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Returns the lowercase hex of SHA-1 over the UTF-8 bytes, always 40 characters; any checked
     * exception is rethrown unchecked.
     */
    private String hexSHA1(String value) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(value.getBytes("utf-8"));
            byte[] digest = md.digest();
            return byteToHexString(digest);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private String byteToHexString(byte[] bytes) {
        return String.valueOf(Hex.encodeHex(bytes));
    }

}
