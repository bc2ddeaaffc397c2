/*
 * Predicate over a NavDestination that looks up the controller's back stack map on every call. Its
 * answer therefore follows later changes to that map rather than a snapshot taken at construction.
 */
package androidx.navigation.internal;

import androidx.navigation.NavDestination;

import kotlin.jvm.functions.Function1;

public final class NavDestinationCallback implements Function1 {
   /**
    * Both kinds tell whether the controller keeps no saved back stack for the destination's id.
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
            // An argument that is not a NavDestination throws ClassCastException before any
            // lookup.
            return !this.controller.getBackStackMap$navigation_runtime_release().containsKey(((NavDestination)destination).getId());
         default:
            return !this.controller.getBackStackMap$navigation_runtime_release().containsKey(((NavDestination)destination).getId());
      }
   }
}
