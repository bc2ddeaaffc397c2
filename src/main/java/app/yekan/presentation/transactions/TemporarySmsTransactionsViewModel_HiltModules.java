/*
 * Groups two Hilt module holders linked to TemporarySmsTransactionsViewModel through
 * OriginatingElement. BindsModule is installed in ViewModelComponent and KeyModule in
 * ActivityRetainedComponent. Both have private constructors and declare no members here, so
 * neither can be instantiated from outside.
 */
package app.yekan.presentation.transactions;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = TemporarySmsTransactionsViewModel.class
)
public final class TemporarySmsTransactionsViewModel_HiltModules {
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
