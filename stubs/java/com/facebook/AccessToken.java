package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken (see CallbackManager): the token Facebook issued to
 * the signed-in user, which the app's server checks with Facebook.
 */
public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
