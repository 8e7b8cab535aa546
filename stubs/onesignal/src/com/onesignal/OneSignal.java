// Stand-in for the OneSignal push SDK (v4 API, no server): only the members this app calls.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * A local push service with no server. After {@link #initWithContext} and {@link #setAppId} the
 * device has a user id, generated once and kept in this stand-in's own preferences. A notification
 * "opened" on the device is handed in through {@link #openNotification}, which passes it to the
 * opened handler the app set.
 */
public class OneSignal {

    public enum LOG_LEVEL { NONE, VERBOSE }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    private static final String TAG = "OneSignal";
    private static final String PREFS = "onesignal_stand_in";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PUSH_DISABLED = "push_disabled";

    private static Context appContext;
    private static String appId;
    private static String userId;
    private static boolean pushDisabled;
    private static LOG_LEVEL logLevel = LOG_LEVEL.NONE;
    private static OSNotificationOpenedHandler openedHandler;

    /**
     * visualLevel is ignored, and any level but NONE logs every message; OneSignal shows in-app
     * alerts at the visual level.
     */
    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        logLevel = logCatLevel;
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = prefs();
        pushDisabled = prefs.getBoolean(KEY_PUSH_DISABLED, pushDisabled);
        log("initWithContext");
        register();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
        log("setAppId " + newAppId);
        register();
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    public static void disablePush(boolean disable) {
        // This is only a local flag that blocks openNotification, whereas OneSignal also
        // unsubscribes the device on its server.
        pushDisabled = disable;
        if (appContext != null) {
            prefs().edit().putBoolean(KEY_PUSH_DISABLED, disable).apply();
        }
        log("disablePush " + disable);
    }

    /** Null before {@link #initWithContext}; its user id is null until the app id is set too. */
    public static OSDeviceState getDeviceState() {
        if (appContext == null) return null;
        return new OSDeviceState(userId);
    }

    /**
     * Stands for the user opening a notification this device received. Returns false, and calls
     * nothing, when the service is not set up, push is disabled or no opened handler is set.
     */
    public static boolean openNotification(OSNotification notification) {
        if (userId == null || pushDisabled || openedHandler == null) return false;
        log("notification opened");
        openedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
        return true;
    }

    private static void register() {
        if (appContext == null || appId == null || appId.isEmpty() || userId != null) return;
        SharedPreferences prefs = prefs();
        String id = prefs.getString(KEY_USER_ID, null);
        if (id == null) {
            // A random UUID kept in local preferences; OneSignal's id comes from its server when
            // the device registers.
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_USER_ID, id).apply();
        }
        userId = id;
        log("device user id " + id);
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String message) {
        if (logLevel != LOG_LEVEL.NONE) Log.v(TAG, message);
    }
}
