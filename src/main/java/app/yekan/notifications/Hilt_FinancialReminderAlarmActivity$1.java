/*
 * Context-available listener that injects the alarm activity once. It reads and sets the injected
 * flag the activity base class declares, then casts the activity component to the activity's entry
 * point and calls inject.
 */
package app.yekan.notifications;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

class Hilt_FinancialReminderAlarmActivity$1 implements OnContextAvailableListener {
  public Hilt_FinancialReminderAlarmActivity$1(FinancialReminderAlarmActivity activity) {
    this.activity = activity;
  }

  public final FinancialReminderAlarmActivity activity;

  @Override
  public final void onContextAvailable(Context context) {
    // The flag is set before inject, so a later context callback skips injection.
    if (activity.injected) {
      return;
    }
    activity.injected = true;
    ((FinancialReminderAlarmActivity_GeneratedInjector) activity.generatedComponent()).inject(UnsafeCasts.<FinancialReminderAlarmActivity>unsafeCast(activity));
  }
}
