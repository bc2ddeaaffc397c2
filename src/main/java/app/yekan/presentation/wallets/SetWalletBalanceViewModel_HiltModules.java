/*
 * Holds two empty Hilt modules linked by OriginatingElement to SetWalletBalanceViewModel.
 * BindsModule goes into ViewModelComponent and KeyModule into ActivityRetainedComponent. Their
 * only constructors are private, so no instance is made from outside.
 */
package app.yekan.presentation.wallets;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = SetWalletBalanceViewModel.class
)
public final class SetWalletBalanceViewModel_HiltModules {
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
