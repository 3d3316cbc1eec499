package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the Facebook SDK's Graph API request: "me" answers the signed-in account's
// id, name, email and picture (email and picture only when the account shares them).
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    // The answer always holds every field the app asks for.
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    object.put("id", accessToken.userId);
                    object.put("name", accessToken.name);
                    if (accessToken.email != null) {
                        object.put("email", accessToken.email);
                    }
                    if (accessToken.pictureUrl != null) {
                        object.put("picture", new JSONObject().put("data",
                                new JSONObject().put("url", accessToken.pictureUrl)));
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                callback.onCompleted(object, new GraphResponse());
            }
        });
    }
}
