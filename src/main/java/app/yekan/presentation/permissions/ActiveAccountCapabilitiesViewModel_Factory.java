/*
 * Dagger Factory for ActiveAccountCapabilitiesViewModel, tagged with scope and qualifier metadata
 * that carry no values; the container reaches it through the Factory interface's get() method.
 */
package app.yekan.presentation.permissions;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActiveAccountCapabilitiesViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
