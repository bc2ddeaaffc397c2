/*
 * Dagger Factory for PersonViewModel. Its qualifier metadata records Hilt's ApplicationContext
 * qualifier, so a dependency of this binding is requested under that qualifier.
 */
package app.yekan.presentation.persons;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PersonViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
