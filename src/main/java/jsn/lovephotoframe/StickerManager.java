/*
 * Touch listener for a placed view. Dragging moves the view by changing its translation. A second
 * DOWN within the double-tap timeout reports the view's id to one delete listener that all
 * instances share.
 */
package jsn.lovephotoframe;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves a placed sticker or text image with the finger; a double tap on it asks the delete listener
 * to delete it.
 */
public class StickerManager implements View.OnTouchListener {
    /**
     * Static, so one listener serves every placed view and each setOnDeleteListener call replaces
     * it; with none set, a double tap does nothing.
     */
    private static OnDeleteListener deleteListener;
    private float downX, downY;
    private long lastTapTime;

    public interface OnDeleteListener {
        void onDelete(int viewId);
    }

    public static void setOnDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the finger's offset from the current translation, so the grab point stays
                // under the finger: a DOWN at raw 10 with translation 0, then a move to 40, gives
                // translation 30.
                downX = event.getRawX() - view.getTranslationX();
                downY = event.getRawY() - view.getTranslationY();
                if (event.getEventTime() - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                    // Resetting the time makes a quick third tap start a new pair instead of
                    // deleting again.
                    lastTapTime = 0;
                    if (deleteListener != null) {
                        deleteListener.onDelete(view.getId());
                    }
                } else {
                    lastTapTime = event.getEventTime();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because view-relative ones would shift as the
                // view itself moves under the finger.
                view.setTranslationX(event.getRawX() - downX);
                view.setTranslationY(event.getRawY() - downY);
                break;
        }
        return true;
    }
}
