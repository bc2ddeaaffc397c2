package androidx.fragment.app;

import app.yekan.utils.YekanLogger;

// Shared error logging: the message is the prefix followed by the error's message.
public final class k_2 {
    private k_2() {
    }

    public static void z(String prefix, String message) {
        YekanLogger.INSTANCE.logError(prefix + message);
    }

    public static void u(String prefix, String message, Throwable error) {
        YekanLogger.INSTANCE.logError(prefix + message);
    }
}
