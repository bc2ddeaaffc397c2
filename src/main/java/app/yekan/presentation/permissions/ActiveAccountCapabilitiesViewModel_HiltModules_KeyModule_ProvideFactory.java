/*
 * Supplies Boolean.TRUE under Hilt's HiltViewModelMap.KeySet qualifier, the marker value that
 * records ActiveAccountCapabilitiesViewModel among the view-model keys Hilt holds.
 */
package app.yekan.presentation.permissions;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActiveAccountCapabilitiesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  // Its static initializer builds one factory instance when the holder class is first loaded.
  public static final class InstanceHolder {
    static {
      new ActiveAccountCapabilitiesViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
