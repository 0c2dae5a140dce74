// Stand-in for xUtils 2.x (com.lidroid.xutils.exception.HttpException): a failed request.
package com.lidroid.xutils.exception;

/**
 * A request that failed: an I/O error, or an HTTP status of 300 or more.
 */
public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage, Throwable cause) {
        super(detailMessage, cause);
        this.exceptionCode = exceptionCode;
    }

    /** The HTTP status, or 0 when no answer came. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
