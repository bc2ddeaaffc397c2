/*
 * Factory type for the auth view model, marked @DaggerGenerated, with no fields and no injected
 * dependencies.
 */
package app.yekan.presentation.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings("rawtypes")
public final class AuthViewModel_Factory implements Factory {
  @Override
  public Object get() {
    throw null;
  }
}
