package com.sylevia.scanner.util;

/**
 * A failure from a third-party request, sent through ThirdErrObservable.
 */
public class ErrMessage {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
