// Stand-in for Facebook's error; unchecked, since callers catch it where nothing declares it.
package com.facebook.android;

public class FacebookError extends RuntimeException {
    public FacebookError(String message) {
        super(message);
    }
}
