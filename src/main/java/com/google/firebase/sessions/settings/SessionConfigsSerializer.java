package com.google.firebase.sessions.settings;

// Session configs with nothing set, used when the stored configs cannot be read.
public final class SessionConfigsSerializer {
    public static final SessionConfigs defaultValue = new SessionConfigs(null, null, null, null, null);

    private SessionConfigsSerializer() {
    }
}
