/*
 * Hilt module holder for InitialSyncProgressViewModel: one member-less module is installed in
 * ViewModelComponent and one in ActivityRetainedComponent.
 */
package app.yekan.presentation.sync;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = InitialSyncProgressViewModel.class
)
public final class InitialSyncProgressViewModel_HiltModules {
  @Module
  @InstallIn(
      value = ViewModelComponent.class
  )
  public abstract static class BindsModule {
    /**
     * The private constructor means no code outside the class can create a module instance.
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
