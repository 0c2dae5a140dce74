// Stand-in for xUtils 2.x (com.lidroid.xutils.http.client.multipart.content.ContentBody): the
// content of one multipart part.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody {

    /** The file name sent with the part, or null for a plain field. */
    String getFilename();

    /** The Content-Type of the part. */
    String getMimeType();

    void writeTo(OutputStream out) throws IOException;
}
