// Stand-in written for this project for the Facebook SDK (sign-in and analytics), which is not
// rebuilt here. A token of the local stand-in identity, "fb-standin-" followed by the device's id.
package com.facebook;

public class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
