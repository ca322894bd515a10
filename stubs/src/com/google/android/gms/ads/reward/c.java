// Stand-in for Google Mobile Ads' rewarded video listener, under the name the code calls.
package com.google.android.gms.ads.reward;

public interface c {
    void a();

    void a(int errorCode);

    void a(a_2 reward);

    void b();

    void c();

    /** The ad was closed. */
    void d();

    void e();
}
