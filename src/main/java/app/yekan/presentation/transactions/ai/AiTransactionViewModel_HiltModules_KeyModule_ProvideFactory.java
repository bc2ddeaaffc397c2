/*
 * A Dagger Factory whose qualifier metadata names HiltViewModelMap.KeySet. get always returns the
 * shared Boolean.TRUE instance, so every call yields the identical object and nothing is
 * allocated.
 */
package app.yekan.presentation.transactions.ai;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AiTransactionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new AiTransactionViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
