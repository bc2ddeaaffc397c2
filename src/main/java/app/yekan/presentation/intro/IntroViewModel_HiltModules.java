/*
 * Holds the two Hilt modules tied to IntroViewModel through OriginatingElement. BindsModule is
 * installed in ViewModelComponent and KeyModule in ActivityRetainedComponent, and neither declares
 * a binding here.
 */
package app.yekan.presentation.intro;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = IntroViewModel.class
)
public final class IntroViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }
  }
}
