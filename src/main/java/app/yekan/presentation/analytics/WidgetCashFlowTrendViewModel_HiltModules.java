/*
 * Holds the Hilt modules for WidgetCashFlowTrendViewModel. KeyModule is installed in the
 * activity-retained component and BindsModule in the view-model component.
 */
package app.yekan.presentation.analytics;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = WidgetCashFlowTrendViewModel.class
)
public final class WidgetCashFlowTrendViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The private constructor stops this memberless module from being instantiated.
     */
    private KeyModule() {
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Abstract with a private constructor, so it is never instantiated.
     */
    private BindsModule() {
    }
  }
}
