package androidx.core.splashscreen;

import android.graphics.RenderEffect;
import android.graphics.Shader;

// Blur effect for the glow background layer (API 31 and up).
public final class c_2 {
    private static final float RADIUS = 80f;

    private c_2() {
    }

    public static RenderEffect c(Shader.TileMode tileMode) {
        return RenderEffect.createBlurEffect(RADIUS, RADIUS, tileMode);
    }
}
