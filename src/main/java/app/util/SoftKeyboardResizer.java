/*
 * Shrinks an activity's content view to the visible part of the window while the soft keyboard is
 * open, and restores it afterwards. A global layout listener on the first child of
 * android.R.id.content measures the visible frame on each layout pass. It resizes only when that
 * height has changed.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时候，重设布局
 */
public class SoftKeyboardResizer {
        private View contentView;
        private int lastVisibleHeight;
        private FrameLayout.LayoutParams contentLayoutParams;

        /**
         * Call after setContentView, since the constructor reads the first child of the content
         * frame.
         */
        public static void assistActivity(Activity activity) {
            new SoftKeyboardResizer(activity);
        }

        private SoftKeyboardResizer(Activity activity) {
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            contentView = content.getChildAt(0);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    resizeContent();
                }
            });
            contentLayoutParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
        }

        private int computeVisibleHeight() {
            Rect rect = new Rect();
            contentView.getWindowVisibleDisplayFrame(rect);
            return rect.bottom - rect.top;
        }

        private void resizeContent() {
            int visibleHeight = computeVisibleHeight();
            if (visibleHeight != lastVisibleHeight) {
                int rootViewHeight = contentView.getRootView().getHeight();
                int heightDifference = rootViewHeight - visibleHeight;
                // A gap of more than a quarter of the root height counts as the keyboard. With a
                // root of 2000 px and a visible height of 1200, the gap of 800 exceeds 500 and the
                // height becomes 1200. A visible height of 1900 leaves a gap of 100 and restores
                // 2000.
                if (heightDifference > (rootViewHeight/4)) {
                    contentLayoutParams.height = rootViewHeight - heightDifference;
                } else {
                    contentLayoutParams.height = rootViewHeight;
                }
                contentView.requestLayout();
                lastVisibleHeight = visibleHeight;
            }
        }
}
