/*
 * Declares two empty Hilt modules whose OriginatingElement is SmsCountViewModel. BindsModule is
 * installed in ViewModelComponent and KeyModule in ActivityRetainedComponent. Each is closed to
 * outside instantiation by a private constructor.
 */
package app.yekan.presentation.wallets;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = SmsCountViewModel.class
)
public final class SmsCountViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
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
