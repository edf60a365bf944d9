/*
 * A ScrollView that takes touch events from its children only for gestures that are mostly
 * vertical. Mostly horizontal swipes stay with nested views. Fading edges are turned off in the
 * constructor.
 */
package br.com.belverex.cinepolis.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView
{
    private GestureDetector mGestureDetector;

    public CustomScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        // Intercepts only when ScrollView itself would and the detector reports vertical movement.
        // Because of the short-circuit, the detector sees an event only after super returns true.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    // Only intercepts gestures that are mostly vertical
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Example: distanceX 10 and distanceY 4 give false, so a horizontal drag is not taken
            // from the child.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
