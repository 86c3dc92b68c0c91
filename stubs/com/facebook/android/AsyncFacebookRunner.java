// Stand-in for Facebook's asynchronous request runner: request() answers on another thread with a
// JSON response made from the parameters it was given; nothing is sent anywhere.
package com.facebook.android;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
    private final Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    public interface RequestListener {
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }

    public void request(final String graphPath, final Bundle parameters, final String httpMethod,
            final RequestListener listener, final Object state) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike the Facebook SDK, which sends the request and reports the server's
                // answer, this stub fails locally when there is no valid session or no "picture"
                // byte array, and never reaches a server.
                if (!facebook.isSessionValid()) {
                    listener.onFacebookError(new FacebookError("No valid session"), state);
                    return;
                }
                byte[] picture = parameters.getByteArray("picture");
                if (picture == null) {
                    listener.onFacebookError(new FacebookError("No picture to upload"), state);
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put("method", parameters.getString("method"));
                    response.put("http_method", httpMethod);
                    response.put("caption", parameters.getString("caption"));
                    response.put("picture_bytes", picture.length);
                    listener.onComplete(response.toString(), state);
                } catch (JSONException e) {
                    listener.onFacebookError(new FacebookError(e.getMessage()), state);
                }
            }
        }).start();
    }
}
