/*
 * A Dagger Factory qualified by HiltViewModelMap.KeySet in its metadata. get returns Boolean.TRUE
 * on every call, always the same shared boxed object, with no allocation.
 */
package app.yekan.presentation.wallets;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SetWalletBalanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new SetWalletBalanceViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
