/*
 * Factory for a Hilt view-model key-set entry, whose get always returns Boolean.TRUE.
 * InstanceHolder's static initializer builds one instance when that class is first loaded, but
 * keeps no reference to it.
 */
package app.yekan.presentation.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new SettingsViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
