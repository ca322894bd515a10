/*
 * Home screen that sets up ads and the Facebook SDK, shows a grid of app links and routes taps to
 * the editor, the album, the rating page and the privacy page. onCreate calls setupGrid first,
 * then fills the grid in one of three ways: from the static lists if they are already filled, by
 * starting LoadAppsTask when online, or from the copy that saveAppList stored in default
 * SharedPreferences when offline. NetworkReceiver is registered in onCreate and unregistered in
 * onDestroy. When a connection appears, it calls loadDataDelayed, which retries the load four
 * seconds later while dataLoaded is still false.
 */
package jsn.lovephotoframe;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayGridView;
import jsn.lovephotoframe.Exit_Activity.AppListAdapter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash1 extends Activity implements InterstitialAdListener {

    boolean networkReady = false;
    /**
     * Set true only when a fetch returns a non-null object; loadDataDelayed starts work only while
     * it is false, and NetworkReceiver clears it on each usable network broadcast.
     */
    boolean dataLoaded = false;
    int retryCount = 0;
    private InterstitialAd interstitialAd;
    int requestCount = 0;
    private TextView privacyView;
    BroadcastReceiver networkReceiver;

    /**
     * Static, so it outlives one instance of this activity in the same process; it holds the first
     * nine fetched entries, and moreApps holds the rest. Both are cleared before a fetch and again
     * when a non-null result arrives.
     */
    public static ArrayList<StyleInfo> featuredApps = new ArrayList<StyleInfo>();
    public static ArrayList<StyleInfo> moreApps = new ArrayList<StyleInfo>();
    /**
     * Replaced by each showGrid or showSavedGrid call; the grid's click handler reads the tapped
     * entry's link from this adapter's items.
     */
    private AppListAdapter adapter;

    private TwoWayGridView gridView;

    private File tempPhotoFile;

    /**
     * JSON keys read from each fetched entry; "data" names the array that holds the entries.
     */
    static String dataKey = "data";
    static String appNameKey = "app_name";
    static String appLinkKey = "app_link";
    static String appIconKey = "app_icon";
    static String accountLinkKey = "account_link";
    /**
     * Preference keys for the cached lists: appListPrefKey holds the first nine entries and
     * appGridPrefKey holds the rest, both as Gson JSON.
     */
    public static String appListPrefKey = "applistmain";
    public static String appGridPrefKey = "appgridback";

    String storagePermissionMessage = "Storage Permission required for this app";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash1);

        // The SDK is initialised before AppEventsLogger.activateApp, which uses it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);


        AppConfig.initAds(this, AppConfig.placementId);
        AppConfig.loadNativeAd(this, findViewById(R.id.native_ad_container), AppConfig.nativeAdId);


        privacyView = findViewById(R.id.txtPrivacy);
        // The underline span covers the whole text, from 0 to its length.
        SpannableString content = new SpannableString("Privacy Policy");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        privacyView.setText(content);

        networkReady = true;

        // Must run before any of the show methods below, since they call setAdapter on the
        // gridView that this step looks up.
        setupGrid();

        // If the lists are still filled from an earlier load, no fetch is made. If there is no
        // network and no cache, the grid is left without an adapter until NetworkReceiver triggers
        // a load.
        if (featuredApps.size() != 0) {
            showGrid(this);
        } else {
            if (isNetworkAvailable(this)) {
                new LoadAppsTask(AppConfig.appListUrl, this).execute(new String[0]);
            } else {
                dataLoaded = false;

                // loadAppList returns null when the key was never saved, because Gson turns a null
                // string into null.
                if (loadAppList(this, appListPrefKey) != null) {
                    System.out.println("DD-" + loadAppList(this, appListPrefKey));
                    showSavedGrid(this);
                }

            }

        }

        // Registered here and unregistered in onDestroy; a broadcast for either Wi-Fi state or
        // connectivity changes reaches onReceive.
        networkReceiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkReceiver, intentFilter);


        bindClickListeners();

        // The temp file goes in the external storage root when it is mounted, and in app-private
        // storage otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }

    }


    private void bindClickListeners() {
        findViewById(R.id.ivstart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Main_Activity opens only when both permissions are held; otherwise the user is
                // asked for them and must tap again, because onRequestPermissionsResult only shows
                // a toast. The interstitial check below runs in both cases.
                if(hasPermissions()) {
                    Intent intent = new Intent(getApplicationContext(), Main_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else{
                    requestPermissions();
                }

                if (AppConfig.interstitialManager.isReady()) {
                    AppConfig.interstitialManager.show();
                }

            }
        });

        findViewById(R.id.ivalbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               AppConfig.recordAlbumOpen(Splash1.this);
                Intent intent = new Intent(Splash1.this, MyCreationActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)   {
                // The ActivityNotFoundException catch covers a device with no app that can open
                // the rating link.
                if (isNetworkAvailable(Splash1.this)) {
                    Uri uri = Uri.parse(AppConfig.rateUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    try{
                        startActivity(intent);
                    }
                    catch (ActivityNotFoundException anfe){
                        Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }

            }
        });

        findViewById(R.id.txtPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.isNetworkConnected(Splash1.this)) {
                    Uri uri = Uri.parse(AppConfig.privacyUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    Toast.makeText(Splash1.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    private void setupGrid() {
        gridView = findViewById(R.id.gridview11);
        gridView.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                if (AppConfig.isNetworkConnected(Splash1.this)) {
                    try {
                        // The position indexes the list the grid shows, live or saved; any
                        // exception, such as a bad URI, is caught and the tap does nothing.
                        Uri uri = Uri.parse(adapter.items.get(position).getSubtitle().toString());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(Splash1.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();

                }
            }
        });

    }



    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Code 1 matches requestPermissions. grantResults is empty when the request is
        // interrupted, and only index 0, the storage permission, decides the toast; the camera
        // result is not checked.
        switch (requestCode) {
            case 1: {

                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }

            }
        }

    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, 1);
    }


    /**
     * Binds featuredApps only; moreApps is filled and cached but is not shown by this screen.
     */
    void showGrid(Context context) {
        adapter = new AppListAdapter(context, featuredApps);
        gridView.setAdapter(adapter);
    }

    /**
     * commit writes synchronously. Since handleResult calls this on the main thread for each added
     * entry, twelve entries mean twelve writes.
     */
    void saveAppList(Context context, ArrayList<StyleInfo> appList, String key) {
        SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = appPrefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(appList);
        editor.putString(key, json);

        editor.commit();
    }


    /**
     * The TypeToken keeps the element type StyleInfo, which erasure would lose. Without it, Gson
     * would build generic maps instead of StyleInfo objects.
     */
    public static ArrayList<StyleInfo> loadAppList(Context context, String key) {
        SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = appPrefs.getString(key, null);
        Type type = new TypeToken<ArrayList<StyleInfo>>() {
        }.getType();
        ArrayList<StyleInfo> appList = gson.fromJson(json, type);
        return appList;
    }

    /**
     * Shows the cached first-nine list, which is null if nothing was saved.
     */
    void showSavedGrid(Context context) {
        adapter = new AppListAdapter(context, loadAppList(this, appListPrefKey));
        gridView.setAdapter(adapter);
    }

    @SuppressWarnings("rawtypes")
    private class LoadAppsTask extends AsyncTask {
        JSONArray apps = new JSONArray();
        String url;
        Context context;

        LoadAppsTask(String url, Context context) {
            this.url = url;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Emptied before the fetch, so an activity opened during the fetch finds empty lists
            // and does not reuse half-filled data.
            featuredApps.clear();
            moreApps.clear();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchJson((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((JSONObject) result);
        }

        /**
         * The varargs are ignored. A null return means the fetch failed, and handleResult then
         * shows the empty lists.
         */
        protected JSONObject fetchJson(String... params) {
            JsonFetcher jsonFetcher = new JsonFetcher();
            return jsonFetcher.fetch(url);
        }

        protected void handleResult(JSONObject jsonObject) {

            if (jsonObject != null) {
                dataLoaded = true;
                // A second load may have started before this one ended; each result replaces
                // the lists rather than adding to them.
                featuredApps.clear();
                moreApps.clear();
                try {
                    // getJSONArray or any getString throws JSONException when a key is missing,
                    // which ends the loop at that entry. Entries added before it stay in the lists
                    // and in the last saved copy.
                    apps = jsonObject.getJSONArray(dataKey);
                    for (int i = 0; i < apps.length(); i++) {
                        StyleInfo app = new StyleInfo();
                        JSONObject obj = apps.getJSONObject(i);
                        String appName = obj.getString(appNameKey);
                        String appLink = obj.getString(appLinkKey);
                        String accountLink = obj.getString(accountLinkKey);
                        String appIcon = obj.getString(appIconKey);

                        app.setTitle(appName);
                        app.setSubtitle(appLink);
                        app.setNote(accountLink);
                        app.setCaption(appIcon);
                        // the first nine entries go to the main list, the rest to the second one
                        if (i < 9) {
                            featuredApps.add(app);
                            Collections.shuffle(featuredApps);
                            saveAppList(context, featuredApps, appListPrefKey);
                        } else if (i > 8) {
                            moreApps.add(app);
                            Collections.shuffle(moreApps);
                            saveAppList(context, moreApps, appGridPrefKey);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs even for a null result, which then binds the empty list cleared in
            // onPreExecute.
            showGrid(context);
        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate. Skipping it would leak the receiver, which
        // holds a reference to this activity.
        unregisterReceiver(networkReceiver);

        if (AppConfig.bannerAd != null) {
            AppConfig.bannerAd.destroy();
        }

        super.onDestroy();
    }


    /**
     * Returns true only when both storage read and camera are granted; either one missing sends
     * the start button to requestPermissions.
     */
    public boolean hasPermissions() {

        int storageResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA);

        if ((storageResult == PackageManager.PERMISSION_GRANTED && cameraResult == PackageManager.PERMISSION_GRANTED))
            return true;
        return false;
    }


    public class NetworkReceiver extends BroadcastReceiver {
        /**
         * Per receiver instance, so only the first broadcast after onCreate enters this block.
         */
        boolean firstReceive = true;

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d("Network Available ", "Flag No 11");

            if (firstReceive) {
                firstReceive = false;
                networkReady = true;
                Log.d("Network Available ", "Flag No 22");
            }


            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);


            // Requires that Wi-Fi or mobile is available and that an active network is connected
            // or connecting; only then is a delayed load scheduled.
            if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {

                Log.d("Network Available ", "Flag No 1");

                if (isNetworkAvailable(context)) {

                    Log.d("Network Available ", "Flag No 2");
                    loadDataDelayed(context);

                    // Clearing dataLoaded after scheduling still works, because the runnable reads
                    // it four seconds later. For example, a broadcast at 0 ms clears the flag, and
                    // the check at 4000 ms sees false and loads or reshows the grid.
                    networkReady = false;
                    dataLoaded = false;
                }

            }
        }

    }

    /**
     * The Handler binds to the calling thread's looper, and receivers registered this way run on
     * the main thread. Each broadcast posts its own runnable, so several can be pending, and each
     * one checks dataLoaded and the network only when it runs.
     */
    public void loadDataDelayed(final Context context) {
        System.out.println("SA-okok");


        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (dataLoaded == false && isNetworkAvailable(context)) {
                    try {
                        // Fetches only when the lists are empty; otherwise it rebinds the existing
                        // featuredApps.
                        if (featuredApps.size() == 0) {
                            new LoadAppsTask(AppConfig.appListUrl, context).execute(new String[0]);
                        } else {
                            showGrid(context);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }, 4000);

    }

    /**
     * Counts a connecting network as available; it returns false when there is no active network.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the interstitial only if the field is set and its ad is loaded; the other listener
        // callbacks do nothing.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onBackPressed() {
        // Opens Exit_Activity instead of calling super, so this activity is not finished on back.
        Intent intent = new Intent(Splash1.this,Exit_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    String cropImageTag = "SampleCropImage";

}
