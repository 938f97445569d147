/*
 * Plays a short press animation across the splash layout's key views, then opens StartActivity and
 * closes itself. Five separate Animation objects are loaded from the same press resource so that
 * each can carry its own listener. Each listener's onAnimationEnd starts the next step, so the
 * order comes from that chain and not from timing. All listeners are attached inside onCreate,
 * before any animation can finish on the UI thread.
 */
package com.gardevo.pianolearn.realpianosimple;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.BaseActivity;

public class Splash extends BaseActivity
{
    public LinearLayout w1,w2,w4,w5,w6,
    b2;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        w1 = (LinearLayout) findViewById(R.id.w1);
        w2 = (LinearLayout) findViewById(R.id.w2);
        LinearLayout w3 = (LinearLayout) findViewById(R.id.w3);
        w4 = (LinearLayout) findViewById(R.id.w4);
        w5 = (LinearLayout) findViewById(R.id.w5);
        w6 = (LinearLayout) findViewById(R.id.w6);
        LinearLayout b1 = (LinearLayout) findViewById(R.id.b1);
        b2 = (LinearLayout) findViewById(R.id.b2);
        LinearLayout b3 = (LinearLayout) findViewById(R.id.b3);

        // Separate instances are needed because one Animation holds one listener, and sharing a
        // single instance would make every end event run the same next step.
        final  Animation cdown5 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.press);
        final  Animation cdown4 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.press);
        final  Animation cdown3 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.press);
        final  Animation cdown2 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.press);
        final  Animation cdown1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.press);

        // First step of the chain, which runs w1, w1 again, w5, then b2 with w2, then w6 with w4.
        w1.startAnimation(cdown5);

        cdown5.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationEnd(Animation animation) {
                w1.startAnimation(cdown4);
            }
        });

        cdown4.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationEnd(Animation animation) {

                w5.startAnimation(cdown3);
            }
        });

        cdown3.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationEnd(Animation animation) {

                // b2 and w2 start the same instance back to back, so they play the press together.
                b2.startAnimation(cdown2);
                w2.startAnimation(cdown2);
            }
        });

        cdown2.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationEnd(Animation animation) {
                w6.startAnimation(cdown1);
                w4.startAnimation(cdown1);
            }
        });

        cdown1.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationEnd(Animation animation) {


                // finish removes the splash from the back stack, so Back from StartActivity does
                // not return here.
                Intent i = new Intent(Splash.this, StartActivity.class);
                startActivity(i);
                finish();
            }
        });

    }
}
