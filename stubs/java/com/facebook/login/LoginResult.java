// Stand-in written for this project for the Facebook SDK (sign-in and analytics), which is not
// rebuilt here. Carries the stand-in identity's token; no permission is ever denied.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Collections;
import java.util.Set;

public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public Set<String> getRecentlyDeniedPermissions() {
        return Collections.emptySet();
    }
}
