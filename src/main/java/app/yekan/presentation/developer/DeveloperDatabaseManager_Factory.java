/*
 * Dagger Factory implementation whose metadata records the Hilt ApplicationContext qualifier and
 * the javax.inject.Singleton scope, so one instance is shared within its component.
 */
package app.yekan.presentation.developer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeveloperDatabaseManager_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
