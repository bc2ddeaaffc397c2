/*
 * Implements Dagger's Factory for PortableDataManager, marked as generated, with
 * javax.inject.Singleton scope metadata and Hilt's ApplicationContext qualifier metadata.
 */
package app.yekan.presentation.importexport;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PortableDataManager_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
