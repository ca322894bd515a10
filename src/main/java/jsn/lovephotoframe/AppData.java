package jsn.lovephotoframe;

import android.graphics.drawable.Drawable;

/**
 * The text textures of TextActivity, and the last text image it made.
 */
public class AppData {
    public static int[] candyShaders = {R.drawable.candy1, R.drawable.candy2, R.drawable.candy3};
    public static int[] metalShaders = {R.drawable.metal1, R.drawable.metal2, R.drawable.metal3};
    public static int[] textShaders = {R.drawable.texture1, R.drawable.texture2, R.drawable.texture3};
    /**
     * This is static, so the drawable outlives the activity that set it and stays until it is
     * replaced.
     */
    public static Drawable textDrawable;
}
