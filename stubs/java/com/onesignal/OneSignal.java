// Stand-in for the OneSignal push-service SDK (4.x calls the app makes): does no push, only remembers what it is given.
package com.onesignal;

import android.content.Context;

/** Push-service stand-in: remembers the context and app id MainActivity hands it. */
public final class OneSignal {
    public static Context context;
    public static String appId;

    public static void initWithContext(Context c) { context = c; }

    public static void setAppId(String id) { appId = id; }
}
