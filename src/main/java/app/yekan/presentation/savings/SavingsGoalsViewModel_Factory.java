/*
 * Implements Dagger's Factory for SavingsGoalsViewModel, but get has no construction path, so
 * resolving the view model through this factory yields no instance.
 */
package app.yekan.presentation.savings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SavingsGoalsViewModel_Factory implements Factory<SavingsGoalsViewModel> {
  @Override
  public SavingsGoalsViewModel get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
