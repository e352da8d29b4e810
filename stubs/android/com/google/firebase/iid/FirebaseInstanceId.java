// Stand-in for Firebase's instance id: no Firebase service is reached. It issues one token for
// this app instance and returns that same token on every call.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * This is a random per-process UUID, whereas Firebase's may return null instead.
     */
    public String getToken() {
        return token;
    }
}
