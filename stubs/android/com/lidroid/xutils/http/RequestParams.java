// Stand-in for xUtils 2.x (com.lidroid.xutils.http.RequestParams): headers and body of a request.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Headers and body of a request: form fields, file parts, or a whole multipart entity.
 */
public class RequestParams {

    private final List<String[]> headers = new ArrayList<String[]>();
    private final List<String[]> bodyParams = new ArrayList<String[]>();
    private final List<Object[]> fileParams = new ArrayList<Object[]>();
    private MultipartEntity bodyEntity;

    public RequestParams() {
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[]{name, file});
    }

    /** The body to send as is; the form fields and file parts are then not sent. */
    public void setBodyEntity(MultipartEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    /** Each header as {name, value}. */
    public List<String[]> getHeaders() {
        return headers;
    }

    /** Each form field as {name, value}. */
    public List<String[]> getBodyParams() {
        return bodyParams;
    }

    /** Each file part as {name, File}. */
    public List<Object[]> getFileParams() {
        return fileParams;
    }

    public MultipartEntity getBodyEntity() {
        return bodyEntity;
    }
}
