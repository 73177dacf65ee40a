/*
 * Exposes a pinned header's Rect and its adapter position.
 */
package com.ralvano.etc2mobile.view.ui.recycleview.pinnedheader;

import android.graphics.Rect;

public interface IPinnedHeaderDecoration {
    Rect getPinnedHeaderRect();

    int getPinnedHeaderPosition();
}
