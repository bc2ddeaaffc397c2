/*
 * Wraps single platform calls as static helpers. One adds unbuffered I/O detection to a StrictMode
 * thread policy builder, others look up or build notification channels, and the rest set or clear
 * fields on BitmapFactory.Options. No state is shared, so the methods can be called in any order.
 */
package app.yekan.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.StrictMode;

public abstract class NotificationChannelUtils {

    public static void applyUnbufferedIoPolicy(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    /**
     * Uses the same channel id string as createAvailabilityChannel, so the lookup matches a
     * channel built there.
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // Both channel factories pass 4 as the importance argument, so every channel made here has
        // the same importance level.
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    public static NotificationChannel createNotificationChannel(String channelId, String channelName) {
        return new NotificationChannel(channelId, channelName, 4);
    }

    /**
     * outConfig and outColorSpace are filled in by a decode, so clearing them stops values from an
     * earlier decode staying on the same Options object.
     */
    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }
}
