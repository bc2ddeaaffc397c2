/*
 * Dagger factory whose get returns true on every call, qualified for Hilt's view-model key set,
 * which marks the view model's key as present.
 */
package app.yekan.presentation.savings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SavingsGoalsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return Boolean.TRUE;
  }

  /**
   * The static initializer creates one factory instance when the holder class first loads, but
   * keeps no reference to it.
   */
  public static final class InstanceHolder {
    static {
      new SavingsGoalsViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
