/*
 * A Dagger Factory marked with DaggerGenerated, carrying empty scope and qualifier metadata, so no
 * scope annotation or qualifier is recorded for it.
 */
package app.yekan.presentation.transactions.ai;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AiTransactionViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
