/*
 * Static helpers that each perform a single Android platform call or cast for text layout, line
 * breaking, editor bounds, accessibility listeners, back navigation and a sign-in profile picture
 * bundle entry, so callers can pass platform objects straight through.
 */
package app.layout;

import android.graphics.text.LineBreakConfig;
import android.net.Uri;
import android.os.Bundle;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.b_2;

public abstract class TextLayoutCompat {
  public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
    return new LineBreakConfig.Builder();
  }

  public static BoringLayout.Metrics isBoring(
      CharSequence text, TextPaint paint, TextDirectionHeuristic heuristic) {
    // Passes true for fallback line spacing and null so a new Metrics is allocated; the result is
    // null when the text cannot be laid out as a boring layout.
    return BoringLayout.isBoring(text, paint, heuristic, true, null);
  }

  public static BoringLayout newBoringLayout(
      CharSequence text,
      TextPaint paint,
      int width,
      Layout.Alignment align,
      float spacingmult,
      float spacingadd,
      BoringLayout.Metrics metrics,
      boolean includepad,
      boolean fallbackLineSpace,
      TextUtils.TruncateAt ellipsize,
      int ellipsizedWidth) {
    // The platform constructor takes fallbackLineSpace last, after ellipsize and ellipsizedWidth,
    // so the arguments are reordered from this method's parameter order.
    return new BoringLayout(
        text,
        paint,
        width,
        align,
        spacingmult,
        spacingadd,
        metrics,
        includepad,
        ellipsize,
        ellipsizedWidth,
        fallbackLineSpace);
  }

  public static AccessibilityManager.AccessibilityServicesStateChangeListener toAccessibilityListener(
      Object listenerObj) {
    // A plain cast; an object of any other type throws ClassCastException here rather than at
    // registration.
    return (AccessibilityManager.AccessibilityServicesStateChangeListener) listenerObj;
  }

  public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
    return new EditorBoundsInfo.Builder();
  }

  public static OnBackInvokedCallback toBackCallback(Object callbackObj) {
    return (OnBackInvokedCallback) callbackObj;
  }

  public static Object getProfilePictureUri(Bundle extras) {
    // The typed lookup returns null when the key is absent or the stored value is not a Uri.
    return extras.getParcelable(
        "com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI",
        Uri.class);
  }

  public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig config) {
    builder.setLineBreakConfig(config);
  }

  public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, b_2 callback) {
    // PRIORITY_OVERLAY callbacks are dispatched ahead of those registered at the default priority.
    dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
  }
}
