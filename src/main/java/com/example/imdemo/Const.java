/*
 * Holds the app key, token endpoint URL and token string as shared compile-time constants.
 */
package com.example.imdemo;

public class Const {


    public static final String APP_KEY="YOUR_APP_KEY";


    public static final String urlPath="https://api.cn.rong.io/user/getToken.json";



    public static final String TOKEN="YOUR_TOKEN";


}
