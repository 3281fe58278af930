// Stand-in for the Umeng social SDK's error type (never raised here).
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
