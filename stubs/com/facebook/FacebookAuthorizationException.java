// Stand-in for the Facebook SDK FacebookAuthorizationException: a login the service refused.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
