/*
 * Lists the files saved in the app's folder on external storage as a gallery, and hands the tapped
 * one to Share_activity. onCreate creates the folder if it is missing and adds each non-directory
 * entry's absolute path to the adapter. It then shows emptyView only when imagePaths is empty. A
 * tap decodes that file and stores both the bitmap and its path in AppConfig's static fields,
 * which Share_activity reads when it starts.
 */
package jsn.lovephotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends Activity {

    ArrayList<String> imagePaths;
    Gallery gallery;
    GridAdapter adapter;
    ImageView backButton;
    ImageView emptyView;
    private Bitmap selectedBitmap;
    ImageView offlineBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        offlineBanner = findViewById(R.id.offline_banner);

        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        AppConfig.loadNativeAd(this, nativeAdContainer, AppConfig.nativeAdPlacementId);

        backButton = findViewById(R.id.imgback_creation);
        emptyView = findViewById(R.id.img_mycreation);
        imagePaths = new ArrayList<String>();
        gallery = this.findViewById(R.id.grv_mycreation);
        adapter = new GridAdapter(MyCreationActivity.this, R.layout.grid_mycreation_gridadpater, imagePaths);
        adapter.notifyDataSetChanged();
        gallery.setAdapter(adapter);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> av, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), Share_activity.class);
                // The whole file is decoded on every tap. A file that cannot be decoded leaves the
                // bitmap null, and in that case Share_activity falls back to
                // AppConfig.defaultPath.
                selectedBitmap = BitmapFactory.decodeFile(imagePaths.get(position));
                AppConfig.selectedBitmap = selectedBitmap;
                AppConfig.selectedPath = imagePaths.get(position);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // mkdirs creates the folder on first run, so listFiles has a directory to read. If listing
        // still fails, listFiles returns null, the loop throws, and the empty catch leaves the
        // gallery with no entries.
        try {
            String imagePath = Environment
                    .getExternalStorageDirectory().toString();
            new File(imagePath + "/" + AppConfig.folderName).mkdirs();
            String targetPath = Environment
                    .getExternalStorageDirectory().getAbsolutePath()
                    + "/" + AppConfig.folderName;
            File targetDirectory = new File(targetPath);
            File[] files = targetDirectory.listFiles();
            for (File file : files) {
                // Subfolders are skipped, and every plain file is added whatever its type.
                if (!file.isDirectory()) {
                    adapter.add(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
        }

        if (!imagePaths.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcast(new Intent("ACTION_CLOSE"));
                finish();
            }
        });
    }
}
