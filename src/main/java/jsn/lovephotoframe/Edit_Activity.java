/*
 * Lets the user build a framed picture. onCreate shows the frame picked by the 1-based "pass"
 * extra, and the gallery result (request 0) or camera result (request 1) is decoded into a
 * PhotoCanvasView inside photoLayout. Stickers from the dialog, and images handed back through
 * TextActivity's callback, are added to textLayout; each can be removed through StickerManager's
 * delete callback after a confirmation dialog. The ivdone view renders saveLayout to a file and
 * asks the media scanner to index it. It then either calls rewardedAd.b() or opens Share_activity,
 * which the d() callback also opens. canvasView, bitmap and cameraUri are shared by the pick,
 * capture and result steps.
 */
package jsn.lovephotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.c_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Edit_Activity extends Activity implements com.google.android.gms.ads.reward.c {
    RelativeLayout photoSortLayout;
    RelativeLayout saveLayout;
    Animation inAnimation;
    int lastIndex = 0;
    Bitmap bitmap;
    RelativeLayout photoLayout;
    /**
     * Zero-based index into frameResIds, taken from the "pass" extra minus one.
     */
    int frameIndex;
    Animation outAnimation;
    Uri photoUri;
    /**
     * File Uri handed to the camera as its output target. loadCapturedImage reads the photo back
     * from this same path, so it must be set before request 1 returns.
     */
    Uri cameraUri;
    SeekBar effectSeekBar;
    RelativeLayout seekBarLayout;
    /**
     * frameIndex indexes this array directly, so pass 1 shows f1 and pass 20 shows f20. Reordering
     * the array changes which frame each pass value shows.
     */
    Integer[] frameResIds = {R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10, R.drawable.f11, R.drawable.f12, R.drawable.f13, R.drawable.f14, R.drawable.f15, R.drawable.f16, R.drawable.f17, R.drawable.f18, R.drawable.f19, R.drawable.f20};
    ImageView frameImage;
    private com.google.android.gms.ads.reward.b rewardedAd;
    private PhotoCanvasView canvasView;
    private Drawable stickerDrawable;
    private ImageView stickerView;
    private ViewGroup parentGroup;
    private RelativeLayout textLayout;
    int textColor = Color.BLUE;
    String[] fontFiles = {"a.ttf", "b.ttf", "c.ttf", "d.TTF", "e.TTF", "g.TTF", "h.TTF", "i.TTF", "j.TTF", "k.TTF", "l.TTF", "m.TTF", "n.OTF", "o.TTF",};
    int textSize = 1000;


    /**
     * Inclusive range: randomInRange(100, 500000) returns 100 through 500000; it needs min <= max.
     */
    public static int randomInRange(int min, int max) {
        // The +1 makes max reachable: nextInt(n) yields 0 to n-1, so (500000 - 100) + 1 gives 0 to
        // 499900, and adding 100 gives 100 to 500000.
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Returns the file path in the "_data" column, or the literal text "null" when that column is
     * absent; the cursor is closed either way.
     */
    private String getPathFromUri(Uri photoUri) {
        // A null cursor from the resolver makes moveToFirst throw. The caller in onActivityResult
        // then returns through its outer catch, with the canvas already removed.
        try (Cursor cursor = getContentResolver().query(photoUri, null, null, null, null)) {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex("_data");
            System.out.println("idx = " + idx);
            if (idx == -1) {
                return "null";
            }
            return cursor.getString(idx);
        }
    }

    /**
     * Only type 1 yields a file: Pictures/Hello Camera/IMG_<yyyyMMdd_HHmmss>.jpg. Any other type,
     * or a directory that can't be created, gives null. Two calls in the same second produce the
     * same name.
     */
    private static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Hello Camera");
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            return type == 1 ? new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg") : null;
        } else {
            Log.d("Hello Camera", "Oops! Failed create Hello Camera directory");
            return null;
        }
    }

    /**
     * Snapshots whatever saveLayout currently draws through its drawing cache. The bitmap, path
     * and Uri are kept in static AppConfig fields.
     */
    private void saveImage() {
        saveLayout.setDrawingCacheEnabled(true);
        AppConfig.savedBitmap = saveLayout.getDrawingCache();
        String fullPath = Environment.getExternalStorageDirectory().toString();
        // mkdirs returns false when the folder already exists, and that result is ignored. The
        // millisecond timestamp gives each save its own name.
        new File(fullPath + "/" + AppConfig.folderName).mkdirs();
        File file = new File(new File(fullPath + "/" + AppConfig.folderName), "Birthday " + System.currentTimeMillis() + ".jpg");
        AppConfig.defaultPath = file.getPath();
        // Until a write succeeds, savedUri holds the bare path parsed as a Uri. Only a successful
        // save replaces it with a file-scheme Uri.
        AppConfig.savedUri = Uri.parse(AppConfig.defaultPath);
        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            AppConfig.savedBitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
            fileOutputStream.close();
            saveLayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write is told, and nothing is scanned or shared.
            Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
        // The scan request is sent after the stream is closed, so the scanner sees the complete
        // file.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        AppConfig.savedUri = Uri.fromFile(new File(AppConfig.defaultPath));
        intent.setData(AppConfig.savedUri);
        sendBroadcast(intent);
        // Reached only after a successful write, because the failure branch returns early.
        openShareScreen();
    }

    private void showStickerDialog() {
        // Shows AppConfig.stickerResIds in a grid. A tap adds one new ImageView sticker to
        // textLayout and closes the dialog.
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.emogies_dialog);
        EmojiAdapter gridViewAdapter = new EmojiAdapter(this, AppConfig.stickerResIds);
        GridView sticker = dialog.findViewById(R.id.gvlist);
        sticker.setAdapter(gridViewAdapter);
        sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("deprecation")
            public void onItemClick(AdapterView<?> adapterView, View view1, int position, long id) {
                stickerDrawable = getResources().getDrawable(AppConfig.stickerResIds[position]);
                stickerView = new ImageView(Edit_Activity.this);
                stickerView.setImageDrawable(stickerDrawable);
                parentGroup = (ViewGroup) stickerView.getParent();
                // onDelete matches children by this id, so two stickers that draw the same id are
                // both offered for deletion.
                stickerView.setId(Edit_Activity.randomInRange(100, 500000));
                stickerView.setOnTouchListener(new StickerManager());
                // The same delete handling is installed through this static setter for text images
                // in onCreate.
                StickerManager.setOnDeleteListener(new StickerManager.OnDeleteListener() {
                    public void onDelete(int viewId) {
                        // Only ImageView children are candidates. Each match opens its own
                        // confirmation dialog.
                        for (int i1 = 0; i1 < textLayout.getChildCount(); i1++) {
                            if ((textLayout.getChildAt(i1) instanceof ImageView)) {
                                View view = textLayout.getChildAt(i1);
                                if (view.getId() == viewId) {
                                    System.out.println("OK");
                                    deleteitemFromview(view);
                                }
                            }
                        }
                    }
                });
                // Stickers go into textLayout, the same container that onDelete searches.
                textLayout.addView(stickerView);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private boolean hasCamera() {
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * inSampleSize 8 keeps one pixel in eight along each side: a 4000x3000 photo decodes to
     * 500x375, using 1/64 of the memory. photoLayout is emptied before cameraUri is read, so a
     * null cameraUri leaves it empty after the caught exception.
     */
    private void loadCapturedImage() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            photoLayout.removeAllViews();
            bitmap = BitmapFactory.decodeFile(cameraUri.getPath(), options);
            canvasView = new PhotoCanvasView(this, bitmap);
            photoLayout.addView(canvasView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void openShareScreen() {
        // When rewardedAd.a() is true, only rewardedAd.b() is called here, and Share_activity is
        // then started from the d() callback instead.
        if (rewardedAd.a()) {
            rewardedAd.b();
        } else {
            Intent intent = new Intent(this, Share_activity.class);
            // CLEAR_TOP reuses an existing Share_activity in the task and finishes the activities
            // above it, instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }


    @Override
    public void a() {
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void a(com.google.android.gms.ads.reward.a_2 reward) {
    }

    /**
     * Wraps getOutputMediaFile(type). Type 1 is the only value that gives a file.
     */
    @SuppressLint({"NewApi"})
    public Uri getOutputUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    /**
     * Opens Share_activity the same way openShareScreen does. It then calls loadRewardedAd, which
     * makes a new request only while rewardedAd.a() is false.
     */
    @Override
    public void d() {
        Intent intent = new Intent(this, Share_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        loadRewardedAd();
    }


    /**
     * Asks before removing the view from textLayout. The positive slot is labelled "No" and only
     * dismisses, while the negative slot, labelled "YES", removes the view. Each label and its
     * action belong to the same slot.
     */
    @SuppressLint("NewApi")
    public void deleteitemFromview(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure to Delete ?");
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("YES", new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                textLayout.removeView(view);
            }
        });
        builder.create().show();
    }


    @Override
    public void e() {
    }

    public boolean isNetworkConnected() {
        // No active network gives false, and a network that is still connecting counts as
        // connected.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the canvas unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Gallery pick. The canvas is removed first, so any exception caught by the outer
                // handler leaves photoLayout without a canvas.
                case 0:
                    photoLayout.removeView(this.canvasView);
                    try {
                        photoUri = data.getData();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first pass reads only the image size from the file path and
                        // allocates no pixels.
                        options.inJustDecodeBounds = true;
                        try {
                            BitmapFactory.decodeFile(getPathFromUri(photoUri), options);
                            int width = getWindowManager().getDefaultDisplay().getWidth();
                            // outWidth / width is integer division done before Math.round. A 3000
                            // px image on a 1080 px display gives 2, and an 800 px image gives 0,
                            // which the check below raises to 1. A path that can't be decoded
                            // leaves outWidth at -1, which also ends at 1.
                            options.inSampleSize = Math.round(options.outWidth / width);
                           if (options.inSampleSize <= 1) {
                                options.inSampleSize = 1;
                            }
                            options.inJustDecodeBounds = false;
                            // The second pass reads pixels through the content resolver, so it
                            // does not depend on the "_data" path.
                            try (InputStream in = getContentResolver().openInputStream(photoUri)) {
                                bitmap = BitmapFactory.decodeStream(in, null, options);
                            }
                        } catch (FileNotFoundException e) {
                            // If the stream can't be opened, bitmap keeps its earlier value and
                            // the canvas below is rebuilt from that value.
                            e.printStackTrace();
                        }
                        photoLayout.removeAllViews();
                        canvasView = new PhotoCanvasView(this, bitmap);
                        photoLayout.addView(canvasView);
                        return;
                    } catch (Exception e2) {
                        return;
                    }
                // Camera capture: the camera app has written the photo to cameraUri.
                case 1:
                    try {
                        loadCapturedImage();
                        break;
                    } catch (Exception e) {
                        break;
                    }
                default:
                    break;
            }
            // Reached after request 1 as well as after unknown codes, because only request 0
            // returns before this point.
            Log.w("ActivityHome", "got strange request code from activity: " + requestCode);
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the ACTION_CLOSE broadcast, which Exit_Activity's yes button also sends, and then
        // finishes.
        sendBroadcast(new Intent("ACTION_CLOSE"));
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.edit_activity);


        // loading ads
        rewardedAd = com.google.android.gms.ads.i.a(this);
        // Registers this activity, whose a() to e() callbacks are overridden above, before the
        // first request is made.
        rewardedAd.a((com.google.android.gms.ads.reward.c) this);
        loadRewardedAd();


        // Prepared here; onSetBack later calls AppConfig.interstitialAd.b() whenever
        // AppConfig.interstitialAd.a() is true.
        AppConfig.loadInterstitial(this, AppConfig.interstitialAdUnitId);


        // Without a network the banner container is hidden rather than left holding an empty ad
        // view.
        if (isNetworkConnected()) {
            com.google.android.gms.ads.e adView = new com.google.android.gms.ads.e(this);
            adView.setAdSize(com.google.android.gms.ads.d.g);
            adView.setAdUnitId(AppConfig.bannerAdUnitId);
            RelativeLayout adContainer = findViewById(R.id.adViewContainer_Banner);
            adContainer.addView(adView);
            adView.a(new c_2.a_2().a());
        } else {
            findViewById(R.id.adViewContainer_Banner).setVisibility(View.GONE);
        }
        photoLayout = findViewById(R.id.rlchange);
        frameImage = findViewById(R.id.ivupimg);
        photoSortLayout = findViewById(R.id.photosortr123);
        seekBarLayout = findViewById(R.id.rlseekbar);
        saveLayout = findViewById(R.id.rlsave);
        textLayout = findViewById(R.id.txt);
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.in);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.out);
        // A missing extra defaults to 1, which is index 0. A pass outside 1 to 20 makes the next
        // statement throw ArrayIndexOutOfBoundsException.
        frameIndex = getIntent().getIntExtra("pass", 1) - 1;
        frameImage.setImageResource(frameResIds[frameIndex]);
        effectSeekBar = findViewById(R.id.seekTraEff);
        // finish() does not end onCreate, so the listeners below are still set up before the
        // activity closes.
        if (!hasCamera()) {
            Toast.makeText(getApplicationContext(), "Sorry! Your device doesn't support camera", Toast.LENGTH_LONG).show();
            finish();
        }
        // TextActivity hands back a finished ImageView. It goes into textLayout and gets the same
        // delete handling as stickers.
        TextActivity.setImageListener(new TextActivity.ImageCallback() {
            @Override
            public void onImageCreated(ImageView stickerView) {
                textLayout.addView(stickerView);
                StickerManager.setOnDeleteListener(new StickerManager.OnDeleteListener() {
                    @Override
                    public void onDelete(int viewId) {
                        for (int ii = 0; ii < textLayout.getChildCount(); ii++) {
                            if ((textLayout.getChildAt(ii) instanceof ImageView)) {
                                View view = textLayout.getChildAt(ii);
                                if (view.getId() == viewId) {
                                    System.out.println("OK");
                                    deleteitemFromview(view);
                                }
                            }
                        }
                    }
                });
            }
        });
        effectSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("NewApi")
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Moving the seek bar has no visible effect.
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void loadRewardedAd() {
        // Makes no new request while rewardedAd.a() is true, so calls from both onCreate and d()
        // don't repeat one.
        if (!rewardedAd.a()) {
            rewardedAd.a("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new c_2.a_2().a());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        rewardedAd.a((Context) this);
    }

    @Override
    public void onResume() {
        super.onResume();
        rewardedAd.b(this);
    }

    /**
     * Dispatches on the clicked view's id; unknown ids do nothing.
     */
    public void onSetBack(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.ivgallary:
                // The picked image comes back in onActivityResult as request 0. A failure to
                // launch the picker is ignored.
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 0);
                } catch (Exception ignored) {
                }

                // This check runs right after the picker is launched, whether or not the launch
                // succeeded.
                if (AppConfig.interstitialAd.a()) {
                    AppConfig.interstitialAd.b();
                }
                return;
            case R.id.ivcamera:
                try {
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // cameraUri is set before launch because loadCapturedImage reads the photo
                    // from it when request 1 returns. Any failure here silently does nothing.
                    cameraUri = getOutputUri(1);
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(intent2, 1);
                    return;
                } catch (Exception e) {
                    return;
                }
            case R.id.ivtext:
                // Hides the seek bar row before text editing opens.
                seekBarLayout.setVisibility(View.GONE);
                startActivity(new Intent(this, TextActivity.class));
                if (AppConfig.interstitialAd.a()) {
                    AppConfig.interstitialAd.b();
                }
                return;
            case R.id.ivsticker:
                seekBarLayout.setVisibility(View.GONE);
                showStickerDialog();
                if (AppConfig.interstitialAd.a()) {
                    AppConfig.interstitialAd.b();
                }
                return;
            case R.id.ivdone:
                saveImage();
                return;
            default:
                return;
        }
    }
}
