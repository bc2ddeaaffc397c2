package androidx.fragment.app;

import app.yekan.data.repository.ActiveAccountCapabilities;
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

    // Whether the active account's capabilities, when known, allow the action on the model.
    public static boolean E(ActiveAccountCapabilities capabilities, String action, String model) {
        return capabilities != null && capabilities.canPerform(action, model);
    }
}
