package app.yekan;

public final class BuildConfig {
}
