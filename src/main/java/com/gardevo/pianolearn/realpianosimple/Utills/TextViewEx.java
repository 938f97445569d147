/*
 * A TextView that, while Options.subtitlesEnabled is true, hides itself when narrower than 18
 * pixels and shows itself once it is at least 18 wide; with subtitles off it leaves its visibility
 * alone.
 */
package com.gardevo.pianolearn.realpianosimple.Utills;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewEx extends TextView
{
    public TextViewEx(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int width = getWidth();
        // With subtitles disabled, visibility is never changed here.
        if(!Options.subtitlesEnabled)
        {
            return;
        }
        // For example, a width of 12 makes the view INVISIBLE, and a width of 18 or more makes it
        // VISIBLE.
        if(width<18)
        {
            this.setVisibility(INVISIBLE);
        }
        else
            this.setVisibility(VISIBLE);

    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // An INVISIBLE view is not drawn, so onDraw can't show it again once it is wide enough.
        if(Options.subtitlesEnabled && w>=18)
        {
            this.setVisibility(VISIBLE);
        }
    }
}
