/*
 * Implements Dagger's Factory for the import/export view model, marked as generated and with empty
 * scope and qualifier metadata.
 */
package app.yekan.presentation.importexport;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ImportExportViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
