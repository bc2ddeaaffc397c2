/*
 * Factory for the Hilt view-model key set entry; its get() always returns Boolean.TRUE.
 * InstanceHolder creates one factory in its static initializer, which runs once, when the holder
 * class is first loaded.
 */
package app.yekan.presentation.categories;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class CategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new CategoryViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
