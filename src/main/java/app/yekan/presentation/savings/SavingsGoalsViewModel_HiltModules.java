/*
 * Groups the two Hilt modules tied to SavingsGoalsViewModel: one installed in the ViewModel
 * component and one in the activity-retained component. Both have private constructors and no
 * members, so neither declares a binding here.
 */
package app.yekan.presentation.savings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = SavingsGoalsViewModel.class
)
public final class SavingsGoalsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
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
