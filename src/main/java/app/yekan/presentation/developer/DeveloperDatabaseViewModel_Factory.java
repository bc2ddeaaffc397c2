/*
 * Dagger Factory implementation with empty qualifier and scope metadata, so it records neither a
 * qualifier nor a scope.
 */
package app.yekan.presentation.developer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeveloperDatabaseViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
