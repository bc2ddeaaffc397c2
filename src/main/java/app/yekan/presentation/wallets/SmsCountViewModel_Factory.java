/*
 * A Dagger Factory marked with DaggerGenerated, with empty scope and qualifier metadata.
 */
package app.yekan.presentation.wallets;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SmsCountViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
