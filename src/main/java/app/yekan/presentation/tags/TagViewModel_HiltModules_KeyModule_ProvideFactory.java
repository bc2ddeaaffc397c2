/*
 * Provides Boolean.TRUE under the HiltViewModelMap.KeySet qualifier, which enters TagViewModel in
 * Hilt's view-model key set.
 */
package app.yekan.presentation.tags;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TagViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new TagViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
