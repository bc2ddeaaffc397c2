/*
 * Declares a Dagger Factory type tied to TransactionsViewModel, with empty scope and qualifier
 * metadata and the DaggerGenerated marker.
 */
package app.yekan.presentation.transactionpage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TransactionsViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
