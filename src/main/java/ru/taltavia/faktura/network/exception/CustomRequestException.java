/*
 * Checked exception for a server or answer error. It carries a numeric error code, a message that
 * may be null, and an optional request id. setReqId returns the exception itself, so it can be
 * chained inside a throw.
 */
package ru.taltavia.faktura.network.exception;

public class CustomRequestException extends Exception {
    private final int errorCode;
    private String reqId;

    public CustomRequestException(int errorCode) {
        this(errorCode, null);
    }

    public CustomRequestException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getReqId() {
        return reqId;
    }

    public CustomRequestException setReqId(String reqId) {
        this.reqId = reqId;
        return this;
    }
}
