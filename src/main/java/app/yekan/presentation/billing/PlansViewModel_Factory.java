/*
 * Dagger Factory registered as the provider of PlansViewModel objects in the Hilt-generated graph.
 */
package app.yekan.presentation.billing;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlansViewModel_Factory implements Factory<PlansViewModel> {
  @Override
  public PlansViewModel get() {
    throw null;
  }
}
