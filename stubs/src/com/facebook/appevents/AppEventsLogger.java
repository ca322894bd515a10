// Stand-in for the Facebook SDK's event logger; no events are sent.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
    }
}
