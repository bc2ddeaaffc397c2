/*
 * Supplies Boolean.TRUE under Hilt's view-model key-set qualifier. This registers
 * AnalyticsViewModel in that set.
 */
package app.yekan.presentation.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnalyticsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    // The same constant on every call.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      // Creates one instance and discards it when the holder class is initialized.
      new AnalyticsViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
