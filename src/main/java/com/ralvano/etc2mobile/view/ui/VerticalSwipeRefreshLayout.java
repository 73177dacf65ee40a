/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it moves far enough sideways,
 * leaving that event to its children.
 */
package com.ralvano.etc2mobile.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
	private int scaleTouchSlop;
	private float preX;

	public VerticalSwipeRefreshLayout(Context context) {
		super(context);
	}

	public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				preX = ev.getX();
				break;

			case MotionEvent.ACTION_MOVE:
				float eX = ev.getX();
				float xDiff = Math.abs(eX - preX);
				// With scaleTouchSlop at its initial 0, a move more than 60 pixels sideways from
				// the down point returns false for that event.
				if(xDiff > scaleTouchSlop + 60){return false;}
		}
		return super.onInterceptTouchEvent(ev);
	}

}
