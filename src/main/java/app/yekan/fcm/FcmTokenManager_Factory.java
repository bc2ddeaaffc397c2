/*
 * Dagger factory for FcmTokenManager. Its annotations record a javax.inject.Singleton scope and an
 * ApplicationContext qualifier for the dependency graph.
 */
package app.yekan.fcm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FcmTokenManager_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
