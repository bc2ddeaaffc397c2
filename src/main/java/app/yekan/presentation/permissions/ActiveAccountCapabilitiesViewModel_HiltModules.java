/*
 * Groups the two Hilt modules tied to ActiveAccountCapabilitiesViewModel through
 * @OriginatingElement. KeyModule is installed in the activity-retained component and BindsModule
 * in the view-model component, so each set of declarations joins a different component.
 */
package app.yekan.presentation.permissions;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = ActiveAccountCapabilitiesViewModel.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActiveAccountCapabilitiesViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  @SuppressWarnings({
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava"
  })
  public static final class KeyModule {
    // A private constructor stops outside code from creating the module; Hilt reads it as a
    // declaration holder.
    private KeyModule() {
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  @SuppressWarnings({
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava"
  })
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
