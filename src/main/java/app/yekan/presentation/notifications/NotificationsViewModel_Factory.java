/*
 * Dagger factory class for the notifications view model, marked as generated and carrying scope
 * and qualifier metadata annotations with no values.
 */
package app.yekan.presentation.notifications;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationsViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
