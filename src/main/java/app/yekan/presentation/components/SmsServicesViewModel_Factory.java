/*
 * Dagger Factory implementation whose qualifier and scope metadata annotations are empty, so it
 * records neither a qualifier nor a scope.
 */
package app.yekan.presentation.components;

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
public final class SmsServicesViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
