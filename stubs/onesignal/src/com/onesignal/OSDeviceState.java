// Stand-in for the OneSignal push SDK (v4 API, no server): device state, only the members this app calls.
package com.onesignal;

public class OSDeviceState {
    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
