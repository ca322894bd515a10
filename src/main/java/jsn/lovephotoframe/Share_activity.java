/*
 * Shows the image chosen in My Creation, or the image at AppConfig.defaultPath when
 * AppConfig.selectedBitmap is null, and offers ways to share it. The choice of file depends only
 * on whether that static bitmap is null; the image itself is always decoded again from the path.
 * Three buttons first check that a named package is installed. They then query the activities that
 * accept an image ACTION_SEND and launch the first one whose class name contains a given word. The
 * more button sends a plain ACTION_SEND, and onDestroy clears the static selection unless the
 * screen is only being recreated for a configuration change.
 */
package jsn.lovephotoframe;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class Share_activity extends Activity {
	ImageView moreButton, facebookButton, twitterButton, instagramButton,
			backButton, homeButton, photoView;
	TextView pathText;
	private Bitmap previewBitmap;
	private Uri fileUri, imageUri;
	private Bitmap bitmap, sharedBitmap;

	// Share Declarations

	protected ComponentName targetComponent;
	/**
	 * These are fields rather than locals, so each share button overwrites whatever the previous
	 * tap left in them.
	 */
	protected ActivityInfo targetInfo;
	protected Intent shareIntent;

	private void shareImage() {
		try {
			Toast.makeText(getApplicationContext(), "Share Image", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();

			if (AppConfig.selectedBitmap == null) {
				fileUri = Uri.fromFile(new File(AppConfig.defaultPath));
			} else {
				fileUri = Uri.fromFile(new File(AppConfig.selectedPath));
			}
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, fileUri);

			Intent it = new Intent(intent);
			it.putExtra(Intent.EXTRA_INITIAL_INTENTS, "Share image using");
            startActivity(it);
        } catch (Exception e) {
            Log.i("Exception", String.valueOf(e.getMessage()));
        }
    }

    /**
     * getPackageInfo throws for a package that is not installed. Any exception becomes false, so
     * only a successful lookup returns true.
     */
    private boolean isPackageInstalled(String packagename) {
        try {
            getPackageManager().getPackageInfo(packagename,
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Only finishes, without the "ACTION_CLOSE" broadcast that the main and My Creation
        // screens send on back.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);

        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        AppConfig.loadNativeAd(this, nativeAdContainer);

        facebookButton = findViewById(R.id.img_fb);
        twitterButton = findViewById(R.id.img_twitter);
        instagramButton = findViewById(R.id.img_instagram);
        moreButton = findViewById(R.id.img_more);
        backButton = findViewById(R.id.imgback_share);
        homeButton = findViewById(R.id.img_home);
        photoView = findViewById(R.id.imgphoto);
        pathText = findViewById(R.id.text_path);

        // A null selection means nothing was picked in My Creation, so the default path is shown;
        // otherwise AppConfig.selectedPath is shown. Either file is decoded twice: once for the
        // ImageView and once into previewBitmap.
        if (AppConfig.selectedBitmap == null) {
            bitmap = BitmapFactory.decodeFile(AppConfig.defaultPath);
            photoView.setImageBitmap(bitmap);
            pathText.setText(AppConfig.defaultPath);
            // Uri.parse on a bare path gives a Uri with no scheme. It is only tested for null;
            // sharing builds its own file Uri.
            imageUri = Uri.parse(AppConfig.defaultPath);
            previewBitmap = BitmapFactory.decodeFile(AppConfig.defaultPath);
        } else {
            sharedBitmap = BitmapFactory.decodeFile(AppConfig.selectedPath);
            photoView.setImageBitmap(sharedBitmap);
            pathText.setText(AppConfig.selectedPath);
            imageUri = Uri.parse(AppConfig.selectedPath);
            previewBitmap = BitmapFactory.decodeFile(AppConfig.selectedPath);
        }

        facebookButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares only when the package com.facebook.katana is present; otherwise a toast
                // reports that it is not installed.
                if (isPackageInstalled("com.facebook.katana") == true) {
                    // Any exception while building, resolving or launching the intent is swallowed
                    // without a message.
                    try {
                        if (AppConfig.selectedBitmap == null) {
                            fileUri = Uri.fromFile(new File(
                                    AppConfig.defaultPath));
                        } else {
                            fileUri = Uri.fromFile(new File(
                                    AppConfig.selectedPath));
                        }
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/png/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM,
                                fileUri);

                        // queryIntentActivities lists each activity that accepts this send intent.
                        // The loop launches the first one whose class name contains "facebook",
                        // targeting it directly by component. If none matches, the loop ends
                        // without starting anything or showing a toast.
                        final List<ResolveInfo> activityList = v.getContext()
                                .getPackageManager()
                                .queryIntentActivities(shareIntent, 0);
                        for (final ResolveInfo app : activityList) {
                            if ((app.activityInfo.name).contains("facebook")) {
                                targetInfo = app.activityInfo;
                                targetComponent = new ComponentName(
                                        targetInfo.applicationInfo.packageName,
                                        targetInfo.name);
                                shareIntent
                                        .addCategory(Intent.CATEGORY_LAUNCHER);
                                // setFlags replaces any flags set before it, so NEW_TASK is the
                                // only flag on this intent.
                                shareIntent
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                shareIntent.setComponent(targetComponent);
                                Toast.makeText(getApplicationContext(),
                                        "Share With Facebook", Toast.LENGTH_SHORT).show();
                                v.getContext().startActivity(shareIntent);
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Facebook is not installed...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        twitterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same flow as the Facebook button, keyed on com.twitter.android and on "twitter"
                // in the class name.
                if (isPackageInstalled("com.twitter.android") == true) {
                    try {
                        if (AppConfig.selectedBitmap == null) {
                            fileUri = Uri.fromFile(new File(
                                    AppConfig.defaultPath));
                        } else {
                            fileUri = Uri.fromFile(new File(
                                    AppConfig.selectedPath));
                        }
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/png/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM,
                                fileUri);

                        final List<ResolveInfo> activityList = v.getContext()
                                .getPackageManager()
                                .queryIntentActivities(shareIntent, 0);
                        for (final ResolveInfo app : activityList) {
                            if ((app.activityInfo.name).contains("twitter")) {
                                targetInfo = app.activityInfo;
                                targetComponent = new ComponentName(
                                        targetInfo.applicationInfo.packageName,
                                        targetInfo.name);
                                shareIntent
                                        .addCategory(Intent.CATEGORY_LAUNCHER);

                                // Both flags go into a single setFlags call, because a second
                                // setFlags call would drop the first flag.
                                shareIntent
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                shareIntent.setComponent(targetComponent);
                                Toast.makeText(getApplicationContext(),
                                        "Share With Twitter", Toast.LENGTH_SHORT).show();
                                v.getContext().startActivity(shareIntent);
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Twitter is not installed...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same flow again for com.instagram.android, matching "instagram", with the same
                // two flags as the Twitter button.
                if (isPackageInstalled("com.instagram.android") == true) {
                    try {
                        if (AppConfig.selectedBitmap == null) {
                            fileUri = Uri.fromFile(new File(
                                    AppConfig.defaultPath));
                        } else {
                            fileUri = Uri.fromFile(new File(
                                    AppConfig.selectedPath));
                        }
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/png/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM,
                                fileUri);

                        final List<ResolveInfo> activityList = v.getContext()
                                .getPackageManager()
                                .queryIntentActivities(shareIntent, 0);
                        for (final ResolveInfo app : activityList) {
                            // contains is case-sensitive, so a class name that spells the word
                            // with capital letters is not matched.
                            if ((app.activityInfo.name).contains("instagram")) {
                                targetInfo = app.activityInfo;
                                targetComponent = new ComponentName(
                                        targetInfo.applicationInfo.packageName,
                                        targetInfo.name);
                                shareIntent
                                        .addCategory(Intent.CATEGORY_LAUNCHER);

                                shareIntent
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                shareIntent.setComponent(targetComponent);
                                Toast.makeText(getApplicationContext(),
                                        "Share With Instagram", Toast.LENGTH_SHORT).show();
                                v.getContext().startActivity(shareIntent);
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Instagram is not installed...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back and home both only finish this screen; neither one broadcasts
                // "ACTION_CLOSE" or starts another activity.
                finish();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares only when onCreate recorded an imageUri; otherwise a toast says the image
                // was not loaded.
                if (imageUri != null) {

                    shareImage();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Image Not Loaded", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the static selection makes the next visit fall back to defaultPath unless My
        // Creation sets a new one; a screen recreated for a configuration change keeps it.
        if (!isChangingConfigurations()) {
            AppConfig.selectedBitmap = null;
        }
        // Drops this screen's reference to the preview copy that onCreate decoded.
        previewBitmap = null;
        super.onDestroy();
    }
}
