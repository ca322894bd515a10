/*
 * Shows a menu of twenty frame choices with an optional banner ad, and opens Edit_Activity with
 * the number of the chosen frame. onCreate adds the banner only when isNetworkConnected reports a
 * network, and onDestroy releases it only if it was created. The onclick handler maps each id from
 * i1 to i20 to the int extra "pass" with the same number. Both the back key and the back image
 * broadcast "ACTION_CLOSE" and then finish.
 */
package jsn.lovephotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class Main_Activity extends Activity {
	ImageView backButton;

    /**
     * Built only when onCreate found a network; otherwise it stays null, and onDestroy checks for
     * that before destroying it.
     */
    AdView adView;

	/**
	 * Returns false when getActiveNetworkInfo gives null, that is, when there is no active
	 * network. Returns true while that network is connected or still connecting, so a network that
	 * is still coming up already counts as online.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}

	@Override
	public void onBackPressed() {
		// The broadcast is sent before finish(), the same order the back image's click handler
		// uses.
		sendBroadcast(new Intent("ACTION_CLOSE"));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        RelativeLayout adViewContainer = findViewById(R.id.adViewContainer_Banner);

		// The network is checked only once, at creation, so a connection that appears later does
		// not show the banner. GONE, rather than INVISIBLE, keeps the empty container from taking
		// layout space.
		if (isNetworkConnected() == true) {
            adViewContainer.setVisibility(View.VISIBLE);
            // The banner uses the placement id from AppConfig at the fixed 320x50 size, and is
            // attached to the container before loadAd is called.
            adView = new AdView(this, AppConfig.bannerPlacementId, AdSize.BANNER_320_50);
            adViewContainer.addView(adView);
            adView.loadAd();
        } else {
            adViewContainer.setVisibility(View.GONE);
        }


		backButton = findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An exception from the broadcast or from finish is printed rather than thrown out
				// of the click.
				try {
					sendBroadcast(new Intent("ACTION_CLOSE"));
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

    @Override
    protected void onDestroy() {
        // adView is null when onCreate found no network, so destroy runs only for a banner that
        // was actually built, and it runs before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
	protected void onResume() {
		// Only forwards to the framework; no ad or network state is refreshed when this screen
		// returns.
		super.onResume();
	}

	/**
	 * Public, void and taking a View: the form an android:onClick layout attribute binds to. Each
	 * case puts the number in its id into "pass", so a tap on R.id.i7 sends pass = 7. Every case
	 * starts the editor with animation1 for the incoming screen and animation2 for the outgoing
	 * one. A view whose id matches no case builds the intent but starts nothing.
	 */
	@SuppressLint("NewApi")
	public void onclick(View view) {
		Intent intent = new Intent(Main_Activity.this, Edit_Activity.class);
		// CLEAR_TOP: if an Edit_Activity is already in this task, the activities above it are
		// closed instead of a second editor being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		switch (view.getId()) {
		case R.id.i1:
			intent.putExtra("pass", 1);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i2:
			intent.putExtra("pass", 2);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i3:
			intent.putExtra("pass", 3);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i4:
			intent.putExtra("pass", 4);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i5:
			intent.putExtra("pass", 5);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i6:
			intent.putExtra("pass", 6);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i7:
			intent.putExtra("pass", 7);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i8:
			intent.putExtra("pass", 8);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i9:
			intent.putExtra("pass", 9);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i10:
			intent.putExtra("pass", 10);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i11:
			intent.putExtra("pass", 11);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i12:
			intent.putExtra("pass", 12);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i13:
			intent.putExtra("pass", 13);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i14:
			intent.putExtra("pass", 14);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i15:
			intent.putExtra("pass", 15);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i16:
			intent.putExtra("pass", 16);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i17:
			intent.putExtra("pass", 17);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i18:
			intent.putExtra("pass", 18);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i19:
			intent.putExtra("pass", 19);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		case R.id.i20:
			intent.putExtra("pass", 20);
			startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation1,
							R.anim.animation2).toBundle());
			break;
		}
	}
}
