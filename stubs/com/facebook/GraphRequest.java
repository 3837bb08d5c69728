// Stand-in for the Facebook SDK GraphRequest: answers GET "/me" from the current token a test gave (id from the token, other fields
// from testSetUser); any other token gets an error. The callback runs on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GraphRequest {
    private static final Map<String, Map<String, String>> USERS = new HashMap<>();

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    /**
     * The answer is worked out at once on the calling thread, against the token current at this
     * call; only the callback is posted.
     */
    public void executeAsync() {
        GraphResponse response = answer();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
        }
    }

    private GraphResponse answer() {
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (accessToken == null || current == null || accessToken.getToken() == null
                || !accessToken.getToken().equals(current.getToken())) {
            return new GraphResponse(null, "Invalid OAuth access token");
        }
        // Only GET "/me" is answered here; the Facebook SDK sends any path and method to Graph.
        if (httpMethod != HttpMethod.GET || !"/me".equals(graphPath)) {
            return new GraphResponse(null, "Unsupported request: " + httpMethod + " " + graphPath);
        }
        String fields = parameters.getString("fields", "id,name");
        Map<String, String> user;
        synchronized (USERS) {
            user = USERS.get(accessToken.getUserId());
        }
        JSONObject json = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String f = field.trim();
                if ("id".equals(f)) {
                    json.put("id", accessToken.getUserId());
                } else if (user != null && user.get(f) != null) {
                    json.put(f, user.get(f));
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
        return new GraphResponse(json, null);
    }

    /** Test hook: the profile "/me" shows for this user id (email null: not shared). */
    public static void testSetUser(String userId, String name, String email) {
        Map<String, String> user = new HashMap<>();
        user.put("name", name);
        user.put("email", email);
        synchronized (USERS) {
            USERS.put(userId, user);
        }
    }
}
