// Stand-in for Facebook's sign-in: authorize() signs in at once with a session of its own (a token
// made from the app id and an expiry one hour ahead); no account or server is reached.
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Facebook {
    private static final long SESSION_MILLIS = 60L * 60L * 1000L;

    private final String appId;
    private String accessToken;
    private long accessExpires;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    /** A session holds a token that has not expired; an expiry of 0 never expires. */
    public boolean isSessionValid() {
        return accessToken != null
                && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        accessToken = appId + "-" + System.nanoTime();
        accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        values.putLong("expires_in", SESSION_MILLIS / 1000);
        listener.onComplete(values);
    }

    /** Sign-in finishes inside authorize(), so no activity result is left to handle. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }
}
