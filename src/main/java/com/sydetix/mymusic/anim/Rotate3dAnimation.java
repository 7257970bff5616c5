package com.sydetix.mymusic.anim;

import android.view.animation.Animation;

/** Only the type is used (SplashActivity's never-assigned rotation field). */
public class Rotate3dAnimation extends Animation {
}
