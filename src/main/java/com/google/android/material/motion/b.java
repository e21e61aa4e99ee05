/*
 * Lets an animator compute intermediate values by passing the fraction and both end values to
 * MaterialMainContainerBackHelper.
 */
package com.google.android.material.motion;

import android.animation.TypeEvaluator;

public final class b implements TypeEvaluator {
    @Override // android.animation.TypeEvaluator
    public Object evaluate(float f, Object obj, Object obj2) {
        return MaterialMainContainerBackHelper.d(f, obj, obj2);
    }
}
