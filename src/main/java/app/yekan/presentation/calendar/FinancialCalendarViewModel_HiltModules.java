/*
 * Groups the two Hilt modules tied to FinancialCalendarViewModel through OriginatingElement.
 * BindsModule is installed in the ViewModelComponent and KeyModule in the
 * ActivityRetainedComponent. Both have private constructors, so neither is instantiated here; they
 * act only as annotated holders.
 */
package app.yekan.presentation.calendar;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Hilt modules for {@link FinancialCalendarViewModel}.
 */
@OriginatingElement(
    topLevelClass = FinancialCalendarViewModel.class
)
public final class FinancialCalendarViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}
  }
}
