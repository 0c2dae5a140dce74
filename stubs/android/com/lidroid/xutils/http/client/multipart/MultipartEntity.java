// Stand-in for xUtils 2.x (com.lidroid.xutils.http.client.multipart.MultipartEntity): a
// multipart/form-data body.
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The parts of a multipart/form-data body, written in the order they were added.
 */
public class MultipartEntity {

    private final List<FormBodyPart> parts = new ArrayList<FormBodyPart>();
    /**
     * The boundary here comes from the clock, while the library builds a random one of 30 to 40
     * letters, digits, hyphens and underscores.
     */
    private final String boundary = "----xutils" + Long.toHexString(System.nanoTime());

    public MultipartEntity() {
    }

    public void addPart(FormBodyPart part) {
        parts.add(part);
    }

    public void addPart(String name, ContentBody body) {
        parts.add(new FormBodyPart(name, body));
    }

    /** The Content-Type header of the body, with its boundary. */
    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    public void writeTo(OutputStream out) throws IOException {
        for (FormBodyPart part : parts) {
            ContentBody body = part.getBody();
            StringBuilder head = new StringBuilder();
            head.append("--").append(boundary).append("\r\n");
            head.append("Content-Disposition: form-data; name=\"").append(part.getName()).append('"');
            if (body.getFilename() != null) {
                head.append("; filename=\"").append(body.getFilename()).append('"');
            }
            head.append("\r\n");
            head.append("Content-Type: ").append(body.getMimeType()).append("\r\n\r\n");
            out.write(head.toString().getBytes("UTF-8"));
            body.writeTo(out);
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }
}
