/*
 * Dagger-generated factory entry for the category view model, annotated with the Hilt
 * application-context qualifier metadata and empty scope metadata.
 */
package app.yekan.presentation.categories;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public final class CategoryViewModel_Factory implements Factory {
  @Override
  public Object get() {
    throw null;
  }
}
