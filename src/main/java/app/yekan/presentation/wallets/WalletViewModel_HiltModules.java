/*
 * Two empty Hilt modules tied by OriginatingElement to WalletViewModel. BindsModule is installed
 * in ViewModelComponent and KeyModule in ActivityRetainedComponent. Both keep a private
 * constructor, so neither can be built from outside.
 */
package app.yekan.presentation.wallets;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = WalletViewModel.class
)
public final class WalletViewModel_HiltModules {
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
