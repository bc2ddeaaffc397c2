/*
 * Supplies the key-set entry for FinancialCalendarViewModel under the HiltViewModelMap.KeySet
 * qualifier, with Boolean.TRUE as the value get returns.
 */
package app.yekan.presentation.calendar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class FinancialCalendarViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  /**
   * Its static initializer builds one instance when the holder class is first loaded.
   */
  public static final class InstanceHolder {
    static {
      new FinancialCalendarViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
