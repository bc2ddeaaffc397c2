/*
 * Entry point installed in SingletonComponent, so the receiver is injected from the
 * application-wide component, which the receiver base class casts to this type.
 */
package app.yekan.notifications;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FinancialReminderReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface FinancialReminderReceiver_GeneratedInjector {
  void inject(FinancialReminderReceiver financialReminderReceiver);
}
