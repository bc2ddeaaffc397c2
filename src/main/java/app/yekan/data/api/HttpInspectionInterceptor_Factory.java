/*
 * A Dagger Factory carrying javax.inject.Singleton scope metadata and no qualifiers; its get()
 * supplies no instance and throws a NullPointerException through throw null.
 */
package app.yekan.data.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HttpInspectionInterceptor_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
