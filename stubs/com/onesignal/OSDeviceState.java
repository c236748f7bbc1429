// Stand-in for OneSignal's OSDeviceState: with no push service the device is never subscribed
// and has no push user id.
package com.onesignal;

public class OSDeviceState {

    OSDeviceState() {
    }

    public boolean isSubscribed() {
        return false;
    }

    public String getUserId() {
        return null;
    }
}
