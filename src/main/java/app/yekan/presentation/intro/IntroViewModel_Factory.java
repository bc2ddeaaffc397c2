/*
 * Dagger Factory type registered for IntroViewModel, whose scope and qualifier metadata
 * annotations carry no values.
 */
package app.yekan.presentation.intro;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IntroViewModel_Factory implements Factory<IntroViewModel> {
  @Override
  public IntroViewModel get() {
    throw null;
  }
}
