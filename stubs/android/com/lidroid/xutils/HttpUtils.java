// Stand-in for xUtils 2.x (com.lidroid.xutils.HttpUtils): HTTP POST (form or multipart) and file
// download over HttpURLConnection on worker threads, with the callbacks on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.FormBodyPart;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * send: a POST of the params as a urlencoded form, or as multipart/form-data when they hold
 * files or a body entity; the response text (decoded with the configured charset) goes to
 * onSuccess, an I/O error or a status of 300 or more to onFailure. download: a GET written to
 * a file. Both run on this object's worker threads; onStart, onLoading, onSuccess, onFailure and
 * onCancelled are called on the main looper. Nothing is cached: the cache expiries are kept only.
 */
public class HttpUtils {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String responseTextCharset = "UTF-8";
    /**
     * The two cache expiries are only stored. No response is ever cached, unlike xUtils, whose
     * HttpUtils caches GET answers for the configured expiry.
     */
    private long currentHttpCacheExpiry = 0;
    private long defaultHttpCacheExpiry = 0;
    private int requestThreadPoolSize = 3;
    private ThreadPoolExecutor executor;

    public HttpUtils() {
    }

    public void configCurrentHttpCacheExpiry(int currentExpiry) {
        this.currentHttpCacheExpiry = currentExpiry;
    }

    public void configDefaultHttpCacheExpiry(int defaultExpiry) {
        this.defaultHttpCacheExpiry = defaultExpiry;
    }

    /**
     * This size is read only when the first request builds the pool in getExecutor, so a later
     * call has no effect here. In xUtils the config methods return the HttpUtils, and this one
     * resizes the shared pool at once.
     */
    public void configRequestThreadPoolSize(int threadPoolSize) {
        this.requestThreadPoolSize = threadPoolSize;
    }

    public void configResponseTextCharset(String charset) {
        this.responseTextCharset = charset;
    }

    /**
     * Unlike xUtils, whose send returns a cancellable HttpHandler for any callback type, this one
     * returns nothing, takes only a String callback, and cannot be cancelled once started.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        postStart(callBack);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method.name());
                    if (params != null) {
                        for (String[] header : params.getHeaders()) {
                            conn.addRequestProperty(header[0], header[1]);
                        }
                    }
                    // The body is written here without progress reports. onLoading comes only
                    // while the answer is read, unlike xUtils, which also reports uploads with
                    // isUploading true.
                    writeBody(conn, params);
                    int code = conn.getResponseCode();
                    if (code >= 300) {
                        String msg = readError(conn);
                        postFailure(callBack, new HttpException(code, msg, null), msg);
                        return;
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    InputStream in = conn.getInputStream();
                    try {
                        copy(in, out, conn.getContentLength(), 0, callBack, null);
                    } finally {
                        in.close();
                    }
                    String text = new String(out.toByteArray(), responseTextCharset);
                    postSuccess(callBack, new ResponseInfo<String>(text));
                } catch (IOException e) {
                    postFailure(callBack, new HttpException(0, e.toString(), e), e.toString());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Downloads url into target. autoResume: an existing file is continued with a Range request
     * (appended when the server answers 206, else rewritten). autoRename: the file is renamed to
     * the name in the answer's Content-Disposition, if it has one.
     */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      final boolean autoRename, final RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        postStart(callBack);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (handler.isCancelled()) {
                    postCancelled(callBack);
                    return;
                }
                HttpURLConnection conn = null;
                try {
                    File file = new File(target);
                    File dir = file.getAbsoluteFile().getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    long existing = autoResume && file.isFile() ? file.length() : 0;
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    if (existing > 0) {
                        conn.setRequestProperty("Range", "bytes=" + existing + "-");
                    }
                    int code = conn.getResponseCode();
                    if (code >= 300) {
                        String msg = readError(conn);
                        postFailure(callBack, new HttpException(code, msg, null), msg);
                        return;
                    }
                    boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                    long start = append ? existing : 0;
                    long length = conn.getContentLength();
                    long total = length >= 0 ? start + length : -1;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file, append);
                    long done;
                    try {
                        done = copy(in, out, total, start, callBack, handler);
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (done < 0) {
                        postCancelled(callBack);
                        return;
                    }
                    if (autoRename) {
                        String name = fileNameOf(conn.getHeaderField("Content-Disposition"));
                        if (name != null && !name.equals(file.getName())) {
                            File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
                            if (file.renameTo(renamed)) {
                                file = renamed;
                            }
                        }
                    }
                    postSuccess(callBack, new ResponseInfo<File>(file));
                } catch (IOException e) {
                    postFailure(callBack, new HttpException(0, e.toString(), e), e.toString());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
        return handler;
    }

    private synchronized ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(requestThreadPoolSize, requestThreadPoolSize, 30,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "HttpUtils");
                    thread.setDaemon(true);
                    return thread;
                }
            });
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        byte[] body;
        String contentType;
        MultipartEntity entity = params == null ? null : params.getBodyEntity();
        if (entity == null && params != null && !params.getFileParams().isEmpty()) {
            entity = new MultipartEntity();
            for (String[] field : params.getBodyParams()) {
                entity.addPart(field[0], new StringBody(field[1]));
            }
            for (Object[] file : params.getFileParams()) {
                entity.addPart(new FormBodyPart((String) file[0], new FileBody((File) file[1])));
            }
        }
        if (entity != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            entity.writeTo(out);
            body = out.toByteArray();
            contentType = entity.getContentType();
        } else {
            StringBuilder form = new StringBuilder();
            if (params != null) {
                for (String[] field : params.getBodyParams()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(field[0], "UTF-8")).append('=')
                            .append(URLEncoder.encode(field[1] == null ? "" : field[1], "UTF-8"));
                }
            }
            body = form.toString().getBytes("UTF-8");
            contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        }
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }

    /** Copies in to out, reporting onLoading; returns the bytes done, or -1 when cancelled. */
    private long copy(InputStream in, OutputStream out, final long total, long current,
                      final RequestCallBack<?> callBack, HttpHandler<?> handler) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            if (handler != null && handler.isCancelled()) {
                return -1;
            }
            out.write(buffer, 0, n);
            current += n;
            final long done = current;
            // A progress report is posted after every read of up to 8192 bytes, with isUploading
            // false. xUtils instead limits onLoading to the callback's rate.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onLoading(total, done, false);
                }
            });
        }
        return current;
    }

    private String readError(HttpURLConnection conn) throws IOException {
        InputStream err = conn.getErrorStream();
        if (err != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = err.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                if (out.size() > 0) {
                    return new String(out.toByteArray(), responseTextCharset);
                }
            } finally {
                err.close();
            }
        }
        return conn.getResponseCode() + " " + conn.getResponseMessage();
    }

    private static String fileNameOf(String contentDisposition) {
        if (contentDisposition == null) {
            return null;
        }
        int i = contentDisposition.indexOf("filename=");
        if (i < 0) {
            return null;
        }
        String name = contentDisposition.substring(i + "filename=".length()).trim();
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end).trim();
        }
        if (name.startsWith("\"") && name.endsWith("\"") && name.length() >= 2) {
            name = name.substring(1, name.length() - 1);
        }
        name = new File(name).getName();
        return name.length() > 0 ? name : null;
    }

    private void postStart(final RequestCallBack<?> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
    }

    private <T> void postSuccess(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(info);
            }
        });
    }

    private void postFailure(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private void postCancelled(final RequestCallBack<?> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onCancelled();
            }
        });
    }
}
