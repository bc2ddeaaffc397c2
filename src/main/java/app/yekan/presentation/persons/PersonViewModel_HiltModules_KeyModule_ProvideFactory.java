/*
 * Returns Boolean.TRUE under the HiltViewModelMap.KeySet qualifier, marking PersonViewModel in
 * Hilt's set of view-model keys.
 */
package app.yekan.presentation.persons;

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
public final class PersonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  // Its static block builds a factory instance when the holder loads.
  public static final class InstanceHolder {
    static {
      new PersonViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
