/*
 * Holds static state that the app's screens share for the life of the process. This covers the ad
 * identifiers and addresses, the sticker drawables the editor offers, the picture last saved and
 * the one picked for sharing, and the ad objects once created. Each ad helper builds a new ad
 * object, stores it in a static field and starts its load, replacing whatever the field held
 * before. loadNativeAd checks connectivity first, and recordAlbumOpen keeps a running count in the
 * default shared preferences.
 */
package jsn.lovephotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;

/**
 * Settings, ad ids and the picture state that the screens share.
 */
public class AppConfig {
    // Facebook Audience Network
    public static String placementId = "YOUR_PLACEMENT_ID";
    public static String nativeAdId = "YOUR_NATIVE_AD_ID";
    public static String nativeAdPlacementId = "YOUR_NATIVE_AD_PLACEMENT_ID";
    public static String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";
    // AdMob
    public static String interstitialAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String bannerAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /** The list of other apps; points at the app-list server on this machine. */
    public static String appListUrl = "http://localhost:8765/apps.json";
    public static String rateUrl = "market://details?id=jsn.lovephotoframe";
    public static String privacyUrl = "http://localhost:8765/privacy.html";
    public static String folderName = "Love Photo Frame";

    /** The picture just saved by the editor, and the one picked in My Creation. */
    public static String defaultPath;
    public static Bitmap savedBitmap;
    public static Uri savedUri;
    public static Bitmap selectedBitmap;
    public static String selectedPath;

    /**
     * The editor's sticker dialog shows one cell per entry in this order, and a tap at position i
     * places stickerResIds[i].
     */
    public static int[] stickerResIds = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3,
            R.drawable.sticker4, R.drawable.sticker5, R.drawable.sticker6};

    public static InterstitialManager interstitialManager;
    public static h interstitialAd;
    public static AdView bannerAd;

    /**
     * Gives callers a ready check and a show call on a Facebook InterstitialAd; initAds builds one
     * around an ad whose load it has already started.
     */
    public static class InterstitialManager {
        private final InterstitialAd ad;

        InterstitialManager(InterstitialAd ad) {
            this.ad = ad;
        }

        /**
         * Stays false until the load begun in initAds has finished.
         */
        public boolean isReady() {
            return ad.isAdLoaded();
        }

        public void show() {
            ad.show();
        }
    }

    /**
     * The load is started before the manager is stored, so isReady() can be polled at once; each
     * call replaces the previous manager and its ad.
     */
    public static void initAds(Context context, String placementId) {
        InterstitialAd ad = new InterstitialAd(context, placementId);
        ad.loadAd();
        interstitialManager = new InterstitialManager(ad);
    }

    /** Puts a banner into the container when online. */
    public static void loadNativeAd(Activity activity, LinearLayout container, String placementId) {
        // When offline nothing is added to the container and bannerAd keeps its previous value.
        if (!isNetworkConnected(activity)) {
            return;
        }
        // Each call makes a new banner and points bannerAd at it, so only the latest one is
        // reachable here.
        bannerAd = new AdView(activity, placementId, AdSize.BANNER_320_50);
        container.addView(bannerAd);
        bannerAd.loadAd();
    }

    /**
     * Uses nativeAdId as the placement for this banner.
     */
    public static void loadNativeAd(Activity activity, LinearLayout container) {
        loadNativeAd(activity, container, nativeAdId);
    }

    public static void loadInterstitial(Activity activity, String adUnitId) {
        interstitialAd = new h(activity);
        interstitialAd.a(adUnitId);
        interstitialAd.a(new c_2.a_2().a());
    }

    public static boolean isNetworkConnected(Context context) {
        // A connecting network counts as connected; a null active network gives false.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /** Counts the openings of the album in the app's preferences. */
    public static void recordAlbumOpen(Context context) {
        // A missing key reads as 0, so the first call stores 1; apply() writes the change to disk
        // in the background.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt("album_opens", prefs.getInt("album_opens", 0) + 1).apply();
    }
}
