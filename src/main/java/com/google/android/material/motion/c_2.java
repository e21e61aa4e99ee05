/*
 * Sends each animation frame to one of three static handlers, picked by the kind fixed at
 * construction, with the stored target cast to the type that handler takes.
 */
package com.google.android.material.motion;

import android.animation.ValueAnimator;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.navigation.DrawerLayoutUtils;
import com.google.android.material.progressindicator.DeterminateDrawable;

public final class c_2 implements ValueAnimator.AnimatorUpdateListener {

    // selects which handler receives the update: 0, 1 or any other value
    public final int kind;
    /**
     * Must match kind: a ClippableRoundedCornerLayout for 0, a DrawerLayout for 1, otherwise a
     * DeterminateDrawable, or the cast throws ClassCastException.
     */
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animator) {

        switch (this.kind) {
            case 0:
                MaterialMainContainerBackHelper.e((ClippableRoundedCornerLayout) this.target, animator);
                return;

            case 1:
                DrawerLayoutUtils.a((DrawerLayout)this.target , animator);
                return;

            // Every kind other than 0 or 1 ends up here.
            default:
                DeterminateDrawable.i((DeterminateDrawable) this.target, animator);
                return;
        }
    }
}
