/*
 * Dagger Factory for FinancialCalendarViewModel, carrying scope and qualifier metadata annotations
 * without arguments.
 */
package app.yekan.presentation.calendar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FinancialCalendarViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
