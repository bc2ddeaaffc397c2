/*
 * Dagger Factory implementation with empty qualifier and scope metadata, meaning it records no
 * qualifier and no scope.
 */
package app.yekan.presentation.components;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TestSmsParserViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
