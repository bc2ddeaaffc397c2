/*
 * Declares a Dagger Factory type tied to TempTransactionsViewModel, with empty scope and qualifier
 * metadata and the DaggerGenerated marker.
 */
package app.yekan.presentation.transactions;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TempTransactionsViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
