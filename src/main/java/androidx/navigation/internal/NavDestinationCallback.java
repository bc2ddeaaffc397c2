package androidx.navigation.internal;

import androidx.navigation.NavDestination;

import kotlin.jvm.functions.Function1;

public final class NavDestinationCallback implements Function1 {
   /**
    * 0 calls NavControllerImpl.n; any other value calls f, both with the stored controller.
    */
   public final int kind;
   public final NavControllerImpl controller;

   public NavDestinationCallback(NavControllerImpl controller, int kind) {
      this.kind = kind;
      this.controller = controller;
   }

   @Override
   public final Object invoke(Object destination) {
      switch (this.kind) {
         case 0:
            return NavControllerImpl.n(this.controller, (NavDestination)destination);
         default:
            return NavControllerImpl.f(this.controller, (NavDestination)destination);
      }
   }
}
