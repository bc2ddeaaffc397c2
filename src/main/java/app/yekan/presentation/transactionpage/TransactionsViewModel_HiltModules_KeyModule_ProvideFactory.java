/*
 * Supplies a constant Boolean.TRUE under Hilt's HiltViewModelMap.KeySet qualifier, with a nested
 * InstanceHolder that builds an instance in its static initializer.
 */
package app.yekan.presentation.transactionpage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TransactionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    // Takes no inputs, so every call gives the same boxed Boolean.TRUE.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new TransactionsViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
