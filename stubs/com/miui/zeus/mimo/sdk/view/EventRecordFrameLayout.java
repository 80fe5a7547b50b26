package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ad.tracking.TouchInfo;

/**
 * Stand-in for the Mimo SDK's touch-recording layout (not served): it records where the last touch
 * went down and up, and its own size.
 */
public class EventRecordFrameLayout extends FrameLayout {
    public TouchInfo touchInfo = new TouchInfo();

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchInfo = new TouchInfo();
            touchInfo.downX = (int) event.getRawX();
            touchInfo.downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touchInfo.upX = (int) event.getRawX();
            touchInfo.upY = (int) event.getRawY();
            touchInfo.width = getWidth();
            touchInfo.height = getHeight();
        }
        return super.dispatchTouchEvent(event);
    }

    public TouchInfo getViewEventInfo() {
        return touchInfo;
    }
}
