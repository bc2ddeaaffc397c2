/*
 * Dagger members injector for YekanFirebaseMessagingService. injectMembers receives the instance
 * as Object and casts it to that service type.
 */
package app.yekan.fcm;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class YekanFirebaseMessagingService_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object instance) {
    YekanFirebaseMessagingService service = (YekanFirebaseMessagingService) instance;
    throw null;
  }
}
