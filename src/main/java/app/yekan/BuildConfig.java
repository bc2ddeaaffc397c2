package app.yekan;

public final class BuildConfig {
    /** The app's version, sent to the update check (the stand-in server's default is current at 1). */
    public static final int VERSION_CODE = 1;

    /**
     * Base URL of the REST server, ending in /api/. Set it with -Dyekan.api.url=...; by default it
     * points at this machine's loopback. Read when the app's graph first builds its Retrofit.
     */
    public static String API_BASE_URL = System.getProperty("yekan.api.url", "http://127.0.0.1:8080/api/");
}
