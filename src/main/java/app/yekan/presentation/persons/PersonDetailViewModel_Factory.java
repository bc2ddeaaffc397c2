/*
 * Dagger Factory for PersonDetailViewModel, with scope and qualifier metadata that carry no
 * values; the container obtains its product through get().
 */
package app.yekan.presentation.persons;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PersonDetailViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
