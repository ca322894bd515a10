/*
 * Exit screen that lists other apps in a grid. It uses the live Splash1.moreApps list or, when
 * that is empty, the list stored under Splash1.appGridPrefKey. A tap on an item opens its subtitle
 * as a link, but only when a network is active. The yes view calls finishAffinity, broadcasts
 * ACTION_CLOSE and finishes. The no view returns to Splash1, and btnmore opens the note of the
 * first live item. The back key is swallowed, so one of these views is the only way out.
 */
package jsn.lovephotoframe;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

public class Exit_Activity extends Activity {

    /**
     * Set only when a list is found. The grid's click handler reads its items.
     */
    AppListAdapter adapter;
    CardView yesButton, noButton;
    private GridView exitGrid;

    public boolean isNetworkConnected() {
        try {
            // Any failure while querying connectivity is reported as offline.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Empty on purpose in effect: back does nothing, so the user must choose yes, no or a link.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    @TargetApi(23)
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.exit_layout);
        yesButton = findViewById(R.id.btnyes);
        noButton = findViewById(R.id.btnno);
        exitGrid = findViewById(R.id.list_exit);
        try {
            // Prefers the live list. The saved list is used only when the live list is empty, and
            // each of the three calls in the fallback condition loads it again.
            if (Splash1.moreApps.size() >= 1) {
                adapter = new AppListAdapter(this, Splash1.moreApps);
                exitGrid.setAdapter(adapter);
                // Shuffling after setAdapter still reorders the grid, because the adapter keeps
                // this same list object. Taps also index into the shuffled order.
                Collections.shuffle(Splash1.moreApps);
            } else if (Splash1.loadAppList(getApplicationContext(), Splash1.appGridPrefKey) != null && Splash1.loadAppList(getApplicationContext(), Splash1.appGridPrefKey).size() > 0) {
                adapter = new AppListAdapter(this, Splash1.loadAppList(getApplicationContext(), Splash1.appGridPrefKey));
                exitGrid.setAdapter(adapter);
            }
        } catch (Exception ignored) {

        }

        exitGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                if (isNetworkConnected()) {
                    try {
                        // The item's subtitle holds the link that opens on tap; the adapter holds the
                        // list the grid shows, live or saved.
                        Uri uri = Uri.parse(adapter.items.get(i).getSubtitle().toString());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ignored) {
                    }
                } else {
                    Toast.makeText(Exit_Activity.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View view) {
                try {
                    // finishAffinity also closes the activities below this one in the task.
                    // ACTION_CLOSE is then broadcast, as Edit_Activity does on back.
                    Exit_Activity.this.finishAffinity();
                    Exit_Activity.this.sendBroadcast(new Intent("ACTION_CLOSE"));
                    Exit_Activity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Returns to Splash1. CLEAR_TOP reuses an existing instance in the task and
                    // drops the activities above it.
                    Intent intent = new Intent(Exit_Activity.this, Splash1.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.btnmore).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isNetworkConnected()) {
                    try {
                        // The link comes from the first live item's note. When moreApps is empty,
                        // get(0) throws and the catch makes the tap do nothing, even if the saved
                        // list fills the grid.
                        Uri uri = Uri.parse(Splash1.moreApps.get(0).getNote().toString());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ignored) {
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows each StyleInfo's title as the name and loads its caption with Glide as the icon image.
     */
    public static class AppListAdapter extends BaseAdapter {
        Context context;
        ArrayList<StyleInfo> items;
        LayoutInflater inflater;

        public AppListAdapter(Context context, ArrayList<StyleInfo> arrayList) {
            super();
            this.context = context;
            // Keeps the caller's list rather than a copy, so changes to that list show on the next
            // redraw.
            items = arrayList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the StyleInfo, which is why the click handler reads
            // adapter.items directly.
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled view brings its holder back through the tag, but the two lookups below
            // still run on every call.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.splash_adview_listitem, null);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.icon = view.findViewById(R.id.appicon);
            holder.name = view.findViewById(R.id.appname);
            holder.name.setText((items.get(i).getTitle()));
            Glide.with(context).load(items.get(i).getCaption()).into(holder.icon);
            return view;
        }

        private class ViewHolder {
            ImageView icon;
            TextView name;

            private ViewHolder() {
            }
        }
    }
}
