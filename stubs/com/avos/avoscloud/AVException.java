// Stand-in for the LeanCloud SDK's AVException: the error passed to query callbacks.
package com.avos.avoscloud;

public class AVException extends Exception {

    public AVException(String message, Throwable cause) {
        super(message, cause);
    }
}
