/*
 * Dagger members injector for FinancialReminderReceiver. injectMembers receives the instance as
 * Object and casts it to the receiver type.
 */
package app.yekan.notifications;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class FinancialReminderReceiver_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object instance) {
    FinancialReminderReceiver receiver = (FinancialReminderReceiver) instance;
    throw null;
  }
}
