// Stand-in for the support library's FragmentActivity, which Glide 3.7.0 looks for at run time.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
