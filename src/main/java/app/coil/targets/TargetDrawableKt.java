/*
 * Static Target/Drawable hooks for start, error and success; each default variant forwards its
 * arguments to the matching plain method, whose body is empty.
 */
package app.coil.targets;

import android.graphics.drawable.Drawable;

import coil.target.Target;

public abstract class TargetDrawableKt {
    public static void onStart(Target target, Drawable drawable) {
    }

    public static void onError(Target target, Drawable drawable) {
    }

    public static void onSuccess(Target target, Drawable drawable) {
    }

    /**
     * Shares behaviour with onStart, so any body added there also runs here.
     */
    public static void defaultOnStart(Target target, Drawable drawable) {
        onStart(target, drawable);
    }

    public static void defaultOnError(Target target, Drawable drawable) {
        onError(target, drawable);
    }

    public static void defaultOnSuccess(Target target, Drawable drawable) {
        onSuccess(target, drawable);
    }
}
