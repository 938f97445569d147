/*
 * A horizontal scroll view that never intercepts its children's touches and, once lockScrolling is
 * called, refuses new drag gestures.
 */
package com.gardevo.pianolearn.realpianosimple.Utills;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class LockedScrollView extends HorizontalScrollView
{
    /**
     * Only lockScrolling changes this, and nothing here sets it back.
     */
    public boolean scrollEnabled = true;

    public LockedScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    public void lockScrolling()
    {
        scrollEnabled = false;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning false lets child views always receive touches first.
        return false;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Refusing ACTION_DOWN means the view gets no later events of that gesture, so it cannot
        // scroll.
        if(ev.getAction()==MotionEvent.ACTION_DOWN)
        {
            if(scrollEnabled)
                return super.onTouchEvent(ev);
            else
                return false;
        }
        else
        {
            return super.onTouchEvent(ev);
        }
    }
}
