package androidx.compose.foundation.text;

// Small shared helpers: string joins and the per-layer fade of a glow blob.
public final class b_2 {
    private b_2() {
    }

    public static String o(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String B(String prefix, String value) {
        return prefix + value;
    }

    // Each layer fades by step from full: alpha * (full - index * step).
    public static float a(float index, float step, float full, float alpha) {
        return alpha * (full - index * step);
    }
}
