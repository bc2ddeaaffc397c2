package androidx.activity;

// Appends the two parts to the builder and returns its text.
public final class a_2 {
    private a_2() {
    }

    public static String n(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
