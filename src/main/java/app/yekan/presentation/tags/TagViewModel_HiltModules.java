/*
 * Hilt module holder for TagViewModel, with two member-less modules: one installed in
 * ViewModelComponent and one in ActivityRetainedComponent.
 */
package app.yekan.presentation.tags;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = TagViewModel.class
)
public final class TagViewModel_HiltModules {
  @Module
  @InstallIn(
      value = ViewModelComponent.class
  )
  public abstract static class BindsModule {
    /**
     * Private constructors on both modules mean no code outside them can create an instance.
     */
    private BindsModule() {
    }
  }

  @Module
  @InstallIn(
      value = ActivityRetainedComponent.class
  )
  public static final class KeyModule {
    private KeyModule() {
    }
  }
}
