/*
 * A Dagger Factory with no scope or qualifier metadata; its get() supplies no instance and throws
 * a NullPointerException through throw null.
 */
package app.yekan.data.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthInterceptor_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
