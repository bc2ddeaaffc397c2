/*
 * Lifecycle event observer whose callback does no work for any event: it reads the Lifecycle.Event
 * companion and returns.
 */
package app.yekan.presentation.components;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class EmptyLifecycleObserver implements LifecycleEventObserver {
   public EmptyLifecycleObserver() {
      super();
   }

   @Override
   public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
      Lifecycle.Event.Companion companion = Lifecycle.Event.Companion;
   }
}
