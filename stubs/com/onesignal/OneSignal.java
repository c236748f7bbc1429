// Stand-in for the OneSignal push SDK (4.x API), which is not served here. There is no push
// service: the SDK only keeps what the app hands it. A run or test plays the SDK's part by building
// an OSNotification and passing it to the handlers (the opened one is kept here).
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event);
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    private static Context appContext;
    private static String appId;
    private static OSNotificationOpenedHandler notificationOpenedHandler;

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    public static OSNotificationOpenedHandler getNotificationOpenedHandler() {
        return notificationOpenedHandler;
    }

    /** null until initWithContext and setAppId have run, as in the SDK. */
    public static OSDeviceState getDeviceState() {
        return appContext == null || appId == null ? null : new OSDeviceState();
    }
}
