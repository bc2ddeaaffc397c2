/*
 * Entry point installed in ActivityComponent. The alarm activity's context listener casts the
 * activity component to this type and calls inject to fill the activity's fields.
 */
package app.yekan.notifications;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FinancialReminderAlarmActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FinancialReminderAlarmActivity_GeneratedInjector {
  void inject(FinancialReminderAlarmActivity financialReminderAlarmActivity);
}
