/*
 * Wraps Gson parsing. It turns a response string into a JsonElement, JsonObject or JsonArray, and
 * maps a JsonElement to a typed object. The target type comes either from an explicit Type or from
 * the type argument read off a callback's class.
 */
package com.ixnetix.library.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonUtils {


    /**
     * 把JsonElement转成成泛型T对应的对象
     *
     * @param jsonElement
     * @param onParserTCallBack
     * @param <T>
     */
    public static <T> void parserTByJsonElement(JsonElement jsonElement, OnParserTCallBack<T> onParserTCallBack) {

        // Does nothing when either argument is null, so the callback is then never invoked.
        if (jsonElement != null && onParserTCallBack != null) {
            //利用反射机制，取出泛型对象的真实类型
            Type[] types = onParserTCallBack.getClass().getGenericInterfaces();
            // Requires the callback's class to implement a parameterized interface as its first
            // interface, as an anonymous new OnParserTCallBack<List<IMUser>>(){} does; otherwise
            // this cast fails.
            ParameterizedType pt = (ParameterizedType) types[0];
            Type type = pt.getActualTypeArguments()[0];
            //把jsonElement中的数据解析成T
            T result = new Gson().fromJson(jsonElement, type);
            onParserTCallBack.onParser(result);
        }
    }

    /**
     * 把Jsonelement转换成对应的type对象并且返回
     *
     * @param jsonElement
     * @param type
     * @param <T>
     * @return
     */
    public static <T> T parserTByType(JsonElement jsonElement, Type type) {
        T result = null;
        // Returns null when either argument is null.
        if (jsonElement != null && type != null) {
            result = new Gson().fromJson(jsonElement, type);
        }
        return result;
    }


    /**
     * 把json格式类型的字符串数据转换成JsonElement并且返回，为了转换成更具体的JsonObject,或者JsonArray
     *
     * @param result
     * @return
     */
    public static JsonElement parserJsonElementByResult(String result) {
        JsonElement jsonElement = null;
        // Only the exact empty string is skipped, and it yields null.
        if (!"".equals(result)) {
            JsonParser jsonParser = new JsonParser();
            jsonElement = jsonParser.parse(result);
            if (jsonElement.isJsonNull()) {
            }
        }
        return jsonElement;
    }

    /**
     * 把数据的result转成JsonObject
     *
     * @param result
     * @return
     */
    public static JsonObject parserJsonObjectByResult(String result) {
        JsonObject jsonObject = null;

        if (!"".equals(result)) {
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(result);
            // A literal JSON null yields null; a reply that is not an object makes getAsJsonObject
            // throw.
            if (!jsonElement.isJsonNull()) {
                jsonObject = jsonElement.getAsJsonObject();
            }
        }
        return jsonObject;
    }

    /**
     * 把数据的result转成JsonArray
     *
     * @param result
     * @return
     */
    public static JsonArray parserJsonArrayByResult(String result) {
        JsonArray jsonArray = null;

        if (!"".equals(result)) {
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(result);
            if (!jsonElement.isJsonNull()) {
                // A literal JSON null yields null; a reply that is not an array makes
                // getAsJsonArray throw.
                jsonArray = jsonElement.getAsJsonArray();
            }
        }
        return jsonArray;
    }


    /**
     * 回调接口来实现获取数据
     *
     * @param <T>
     */
    public interface OnParserTCallBack<T> {

        /**
         * Receives the parsed value whose type parserTByJsonElement read from the implementing
         * class.
         */
        void onParser(T t);
    }


}
