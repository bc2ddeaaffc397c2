/*
 * Holds the Hilt modules for AnalyticsViewModel. KeyModule is installed in the activity-retained
 * component and BindsModule in the view-model component.
 */
package app.yekan.presentation.analytics;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AnalyticsViewModel.class
)
public final class AnalyticsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The private constructor keeps this memberless module from being instantiated.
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
