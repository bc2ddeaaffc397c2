/*
 * Holds the Hilt module classes tied by OriginatingElement to ObligationsViewModel. BindsModule is
 * installed in ViewModelComponent, and KeyModule is installed in ActivityRetainedComponent.
 */
package app.yekan.presentation.obligations;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = ObligationsViewModel.class
)
public final class ObligationsViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * The private constructor stops other code from creating instances, so Hilt reads the module
     * through its annotations.
     */
    private BindsModule() {
    }
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }
  }
}
