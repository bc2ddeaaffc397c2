/*
 * Injects a YekanFirebaseMessagingService from its service component before Firebase's own
 * onCreate runs. componentManager() lazily builds one ServiceComponentManager, and
 * generatedComponent() exposes that manager's component. onCreate casts the component to the
 * service's injector entry point and calls inject.
 */
package app.yekan.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_YekanFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: once the volatile field is set, the unlocked read skips the lock,
    // and the second check stops two threads from each building a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final void onCreate() {
    // The flag is set before injecting, so a repeated onCreate on the same instance does not
    // inject twice.
    if (!injected) {
      injected = true;
      ((YekanFirebaseMessagingService_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.<YekanFirebaseMessagingService>unsafeCast(this));
    }
    super.onCreate();
  }
}
