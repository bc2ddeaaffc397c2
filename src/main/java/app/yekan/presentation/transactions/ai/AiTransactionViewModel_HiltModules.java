/*
 * Groups two empty Hilt modules tied by OriginatingElement to AiTransactionViewModel: BindsModule
 * is installed in ViewModelComponent and KeyModule in ActivityRetainedComponent. Each has only a
 * private constructor, so neither is created from outside.
 */
package app.yekan.presentation.transactions.ai;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AiTransactionViewModel.class
)
public final class AiTransactionViewModel_HiltModules {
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
