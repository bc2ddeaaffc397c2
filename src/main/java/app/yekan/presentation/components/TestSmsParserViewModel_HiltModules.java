/*
 * Hilt module holder tied to TestSmsParserViewModel by @OriginatingElement. KeyModule is installed
 * in the activity-retained component and BindsModule in the view-model component, and both have
 * only private constructors.
 */
package app.yekan.presentation.components;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = TestSmsParserViewModel.class
)
public final class TestSmsParserViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
