/*
 * Gates an onConfirm callback, which receives null and a time, behind the notification permission.
 * Mode 1 is called with the chosen time. On API 33 and above without POST_NOTIFICATIONS, it stores
 * the time in pendingTime and sets pendingState to true; otherwise it calls onConfirm at once.
 * Mode 0 is called with the permission result and empties pendingTime. It confirms with the stored
 * time when the permission is granted, or shows the message through the snackbar manager when it
 * is denied. Both instances must share one pendingTime state for the saved time to reach mode 0.
 */
package app.yekan.presentation.calendar;

import android.content.Context;
import android.os.Build;

import androidx.compose.runtime.MutableState;
import androidx.core.content.ContextCompat;

import app.yekan.ui.components.YekanSnackbarManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReminderPermissionHandler implements Function1 {
  /**
   * Holds a YekanSnackbarManager in mode 0 and an Android Context in mode 1.
   */
  public final Object context;

  public final int mode;

  public final MutableState pendingTime;

  /**
   * Holds the error message String in mode 0 and a MutableState flag in mode 1.
   */
  public final Object pendingState;

  public final Function2 onConfirm;

  public ReminderPermissionHandler(Function2 onConfirm,
      YekanSnackbarManager snackbarManager, String message,
      MutableState pendingTime) {
    this.mode = 0;
    this.onConfirm = onConfirm;
    this.context = snackbarManager;
    this.pendingState = message;
    this.pendingTime = pendingTime;
  }

  public ReminderPermissionHandler(Function2 onConfirm, Context context,
      MutableState pendingTime, MutableState pendingState) {
    this.mode = 1;
    this.onConfirm = onConfirm;
    this.context = context;
    this.pendingTime = pendingTime;
    this.pendingState = pendingState;
  }

  @Override
  public final Object invoke(Object it) {
    Unit result = Unit.INSTANCE;
    Function2 onConfirm = this.onConfirm;
    Object pendingState = this.pendingState;
    MutableState pendingTime = this.pendingTime;
    Object context = this.context;
    switch (mode) {
      case 0: {
        // answer to the notification permission request
        boolean granted = (Boolean) it;
        Long time = (Long) pendingTime.getValue();
        // The state is cleared before branching, so a later answer cannot confirm a stale time. If
        // permission is granted but no time is stored, nothing happens.
        pendingTime.setValue(null);
        if (granted && time != null) {
          onConfirm.invoke(null, time);
        } else if (!granted) {
          ((YekanSnackbarManager) context).showError((String) pendingState);
        }
        return result;
      }
      default: {
        Long time = (Long) it;
        // checkSelfPermission returns 0, PERMISSION_GRANTED, when the permission is held. Below
        // API 33 notifications need no runtime permission, so the check is skipped.
        if (Build.VERSION.SDK_INT >= 33
            && ContextCompat.checkSelfPermission((Context) context, "android.permission.POST_NOTIFICATIONS") != 0) {
          // keep the time until the permission request is answered
          pendingTime.setValue(time);
          ((MutableState) pendingState).setValue(Boolean.TRUE);
        } else {
          onConfirm.invoke(null, time);
        }
        return result;
      }
    }
  }
}
