/*
 * Dagger Factory implementation whose metadata records the Hilt ApplicationContext qualifier but
 * no scope, so it is unscoped.
 */
package app.yekan.presentation.developer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeveloperViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
