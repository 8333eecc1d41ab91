/*
 * Builds unstarted property animators for a View from PropertyValuesHolders and groups them into
 * AnimatorSets. Callers set durations and call start themselves. ObjectAnimator matches property
 * names such as "alpha" and "rotation" to the View's setters.
 */
package com.solmevia.speed.game.booster.pro.free.controller.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Interpolator;

public class AnimatorHelper {

    /**
     * Animates alpha from 0 to 1 with the default duration, so the view jumps to fully transparent
     * when it starts.
     */
    public static Animator fadeIn(View view) {
        return animateAlpha(view, 0f, 1f);
    }

    /**
     * The interpolator is set on the animator that animateValues returns, so every holder passed
     * in follows the same timing curve.
     */
    public static Animator animateWithInterpolator(View view, Interpolator interpolator,
                                                   PropertyValuesHolder... propertyValuesHolders) {
        Animator anim = animateValues(view, propertyValuesHolders);
        anim.setInterpolator(interpolator);
        return anim;
    }

    public static Animator animateAlpha(View view, float... values) {
        return ObjectAnimator
                .ofPropertyValuesHolder(view, alphaValuesHolder(values));
    }

    public static Animator animateValues(View view,
                                         PropertyValuesHolder... propertyValuesHolders) {
        return ObjectAnimator
                .ofPropertyValuesHolder(view, propertyValuesHolders);
    }

    /**
     * The set is returned unstarted. Once started, all children begin together.
     */
    public static Animator playTogether(Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }

    public static PropertyValuesHolder alphaValuesHolder(float... values) {
        return PropertyValuesHolder.ofFloat("alpha", values);
    }

    /**
     * Values are degrees, so 0f to 1440f turns the view four full times.
     */
    public static PropertyValuesHolder rotationValuesHolder(float... values) {
        return PropertyValuesHolder.ofFloat("rotation", values);
    }
}
