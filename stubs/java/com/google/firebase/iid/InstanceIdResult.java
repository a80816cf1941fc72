package com.google.firebase.iid;

/**
 * Stand-in for Firebase's instance-id result (see FirebaseInstanceId): it only carries the token.
 */
public final class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
