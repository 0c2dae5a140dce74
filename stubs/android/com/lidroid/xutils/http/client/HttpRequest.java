// Stand-in for xUtils 2.x (com.lidroid.xutils.http.client.HttpRequest): the request methods.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    /** The methods HttpUtils.send takes; the name is the HTTP method sent. */
    public enum HttpMethod {
        /**
         * Only POST exists in this stub. xUtils also offers GET, PUT, DELETE and other methods.
         */
        POST
    }
}
