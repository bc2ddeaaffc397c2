/*
 * A Dagger Factory marked with DaggerGenerated. It has empty scope metadata, and its qualifier
 * metadata lists Hilt's ApplicationContext qualifier.
 */
package app.yekan.presentation.wallets;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SetWalletBalanceViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
