/*
 * Dagger factory whose get always returns Boolean.TRUE under Hilt's HiltViewModelMap.KeySet
 * qualifier.
 */
package app.yekan.presentation.importexport;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ImportExportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      // The static initializer creates one instance when InstanceHolder is loaded.
      new ImportExportViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
