// Stand-in for a Google Play services internal: a handler of messages from an ad's web view.
package com.google.android.gms.internal;

import java.util.Map;

public interface bkl {
    void a(tu source, Map<String, String> map);
}
