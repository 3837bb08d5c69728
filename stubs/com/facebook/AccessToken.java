// Stand-in for the Facebook SDK AccessToken: nobody is logged in until a test's login result (LoginManager.testLoginIntent)
// or setCurrentAccessToken gives a token.
package com.facebook;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken implements Serializable {
    private static volatile AccessToken current;

    private final String token;
    private final String userId;
    private final HashSet<String> permissions;
    private final String graphDomain;

    /** Test hook: a token for this user with these granted permissions; graphDomain "facebook" or "gaming". */
    public AccessToken(String token, String userId, Collection<String> permissions, String graphDomain) {
        this.token = token;
        this.userId = userId;
        this.permissions = permissions == null ? new HashSet<>() : new HashSet<>(permissions);
        this.graphDomain = graphDomain;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    /**
     * Any current token counts as active here; the SDK also requires that it has not expired.
     */
    public static boolean isCurrentAccessTokenActive() {
        return current != null;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public String getGraphDomain() {
        return graphDomain;
    }

    @Override
    public String toString() {
        return "AccessToken{userId=" + userId + ", permissions=" + permissions + "}";
    }
}
