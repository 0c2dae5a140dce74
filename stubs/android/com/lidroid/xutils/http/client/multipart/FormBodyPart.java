// Stand-in for xUtils 2.x (com.lidroid.xutils.http.client.multipart.FormBodyPart): one named part
// of a multipart body.
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

public class FormBodyPart {

    private final String name;
    private final ContentBody body;

    public FormBodyPart(String name, ContentBody body) {
        this.name = name;
        this.body = body;
    }

    public String getName() {
        return name;
    }

    public ContentBody getBody() {
        return body;
    }
}
