/*
 * A Dagger Factory marked with DaggerGenerated, with empty scope metadata and the Hilt
 * ApplicationContext qualifier in its qualifier metadata.
 */
package app.yekan.presentation.wallets;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class WalletViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
