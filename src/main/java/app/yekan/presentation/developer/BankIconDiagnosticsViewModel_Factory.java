/*
 * Dagger Factory implementation whose qualifier metadata records javax.inject.Named and whose
 * scope metadata is empty, so it is unscoped.
 */
package app.yekan.presentation.developer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BankIconDiagnosticsViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
