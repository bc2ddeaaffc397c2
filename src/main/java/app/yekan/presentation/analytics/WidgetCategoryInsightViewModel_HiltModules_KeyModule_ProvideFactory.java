/*
 * Supplies Boolean.TRUE under Hilt's view-model key-set qualifier. This registers
 * WidgetCategoryInsightViewModel in that set.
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
public final class WidgetCategoryInsightViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    // Returns the same constant on every call.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      // Creates one instance and discards it the first time the holder class is initialized.
      new WidgetCategoryInsightViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
