/*
 * Dagger factory for TagViewModel that carries the ApplicationContext qualifier in its metadata;
 * its get method throws a NullPointerException on every call.
 */
package app.yekan.presentation.tags;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TagViewModel_Factory implements Factory<TagViewModel> {
  @Override
  public TagViewModel get() {
    throw null;
  }
}
