/*
 * Injects FinancialReminderReceiver on its first broadcast, using the component found from the
 * receiving context. The volatile flag and lock make concurrent onReceive calls inject only once.
 */
package app.yekan.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.OnReceiveBytecodeInjectionMarker;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

@OnReceiveBytecodeInjectionMarker
public abstract class Hilt_FinancialReminderReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;

  public final Object lock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((FinancialReminderReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).inject(UnsafeCasts.<FinancialReminderReceiver>unsafeCast(this));
          // The flag is set only after inject returns, so a failed injection is tried again on the
          // next broadcast.
          injected = true;
        }
      }
    }
  }
}
