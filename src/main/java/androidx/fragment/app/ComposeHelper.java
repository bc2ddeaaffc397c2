package androidx.fragment.app;

import app.yekan.utils.YekanLogger;

// Logs a failure as the prefix followed by the error's message.
public final class ComposeHelper {
    private ComposeHelper() {
    }

    public static void logFailure(String prefix, String message) {
        YekanLogger.INSTANCE.logError(prefix + message);
    }
}
