/*
 * Dagger Factory class for AnalyticsViewModel. It carries no qualifier or scope metadata, and
 * raw-type warnings are suppressed.
 */
package app.yekan.presentation.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnalyticsViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
