/*
 * A SwipeRefreshLayout that hands a gesture to its children once the gesture is mostly horizontal,
 * so a horizontally scrolling child can take it. mIsVpDragger keeps that decision from the move
 * that made it until the next down, up or cancel.
 */
package com.ralvano.etc2mobile.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

	private float startY;
	private float startX;
	private final int mTouchSlop;
	private boolean mIsVpDragger;
	public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		//控制竖直滑动较好
		final int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			startX = ev.getX();
			mIsVpDragger = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once a gesture is judged horizontal, every later move skips the refresh logic.
			if (mIsVpDragger) {
				return false;
			}
			final float endY = ev.getY();
			final float endX = ev.getX();
			float disX = Math.abs(endX - startX);
			float disY = Math.abs(endY - startY);
			// A gesture counts as horizontal only when its sideways travel passes the system touch
			// slop and exceeds its vertical travel; for example, slop 24, dx 30 and dy 10 count as
			// horizontal.
			if (disX > mTouchSlop && disX > disY) {
				mIsVpDragger = true;
				return false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mIsVpDragger = false;
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
