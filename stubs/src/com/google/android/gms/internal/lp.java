// Stand-in for a Google Play services internal: a result read from a message map.
package com.google.android.gms.internal;

import java.util.Map;

public class lp {
    private final int a;
    private final Map<String, String> b;

    public lp(int errorCode, Map<String, String> map) {
        this.a = errorCode;
        this.b = map;
    }

    /** The request identifier the message carries. */
    public String h() {
        return b.get("request_id");
    }
}
