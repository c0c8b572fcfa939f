/*
 * Supplies ready-made window transitions by name. Each AnimationType constant builds a fresh Fade,
 * Explode or Slide through one of three private factories, and all of them set the duration from
 * the anim_duration_long integer resource. Below Lollipop the factories skip construction and
 * return null, so get() yields null there and callers must check before use.
 */
package com.mirera.ontheway.utils;

import android.animation.TimeInterpolator;
import android.transition.Explode;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.Visibility;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;

import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;

public class BoyTranstionHelper {

    /**
     * Each constant overrides get(), and two calls yield two separate transition objects, so one
     * constant can serve several windows.
     */
    public enum AnimationType {
        Fade() {
            @Override
            public Visibility get() {
                // Fade's default mode covers both appearing and disappearing views.
                return createFade(0);
            }
        },
        FadeIn() {
            @Override
            public Visibility get() {
                return createFade(Visibility.MODE_IN);
            }
        },
        FadeOut() {
            @Override
            public Visibility get() {
                return createFade(Visibility.MODE_OUT);
            }
        },
        ExplodeAccelerateDecelerate() {
            @Override
            public Visibility get() {
                return createExplode(new AccelerateDecelerateInterpolator());
            }
        },
        ExplodeAccelerateBounce() {
            @Override
            public Visibility get() {
                return createExplode(new BounceInterpolator());
            }
        },
        SlideInRight() {
            @Override
            public Visibility get() {
                return createSlide(Gravity.RIGHT);
            }
        },
        SlideInLeft() {
            @Override
            public Visibility get() {
                return createSlide(Gravity.LEFT);
            }
        },
        SlideFromTop() {
            @Override
            public Visibility get() {
                return createSlide(Gravity.TOP);
            }
        },
        SlideFromBottom() {
            @Override
            public Visibility get() {
                return createSlide(Gravity.BOTTOM);
            }
        };

        public abstract Visibility get();
    }

    // fadeMode 为 0 时保留 Fade 的默认模式
    private static Visibility createFade(int fadeMode) {
        Visibility fade = null;
        // Fade, Explode and Slide exist only from API 21, so older devices get the null initial
        // value.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            fade = new Fade();
            if (fadeMode != 0) {
                ((Fade) fade).setMode(fadeMode);
            }
            // The duration is read from resources through the application context on every call,
            // so changing the resource changes all three kinds alike.
            fade.setDuration(MyApplication.getContext().getResources().getInteger(R.integer.anim_duration_long));
        }
        return fade;
    }

    private static Visibility createExplode(TimeInterpolator interpolator) {
        Visibility explode = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            explode = new Explode();
            // With BounceInterpolator the exploding views settle with a bounce at the end, while
            // AccelerateDecelerateInterpolator starts and ends slowly.
            explode.setInterpolator(interpolator);
            explode.setDuration(MyApplication.getContext().getResources().getInteger(R.integer.anim_duration_long));
        }
        return explode;
    }

    private static Visibility createSlide(int slideFlag) {
        Visibility slide = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            slide = new Slide();
            ((Slide) slide).setSlideEdge(slideFlag);
            slide.setDuration(MyApplication.getContext().getResources().getInteger(R.integer.anim_duration_long));
        }
        return slide;
    }
}
