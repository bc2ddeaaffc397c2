/*
 * Entry point installed in ServiceComponent. The service base class casts its component to this
 * type, so inject fills the service's fields from that component.
 */
package app.yekan.fcm;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = YekanFirebaseMessagingService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface YekanFirebaseMessagingService_GeneratedInjector {
  void inject(YekanFirebaseMessagingService yekanFirebaseMessagingService);
}
