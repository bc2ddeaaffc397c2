/*
 * Dagger factory for FinancialReminderScheduler. Its annotations record a javax.inject.Singleton
 * scope and an ApplicationContext qualifier on a dependency.
 */
package app.yekan.notifications;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FinancialReminderScheduler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
