package androidx.navigation.compose;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

// Transition lambda for the animated content; kind selects the NavHost body used.
public final class AnimatedTransitionLambda implements Function1 {
   /**
    * 0 gives the enter transition of the target entry; any other value the exit transition of the
    * initial entry. The first function is the host's pop transition, the other its plain one.
    */
   public final int kind;
   public final ComposeNavigator navigator;
   public final Function1 function;
   public final Function1 otherFunction;
   public final MutableState state;

   public AnimatedTransitionLambda(ComposeNavigator navigator, Function1 function, Function1 otherFunction, MutableState state, int kind) {
      this.kind = kind;
      this.navigator = navigator;
      this.function = function;
      this.otherFunction = otherFunction;
      this.state = state;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      AnimatedContentTransitionScope scope = (AnimatedContentTransitionScope)arg;
      NavBackStackEntry entry = (NavBackStackEntry)(kind == 0 ? scope.getTargetState() : scope.getInitialState());
      ComposeNavigator.Destination destination = (ComposeNavigator.Destination)entry.getDestination();
      // While popping or in predictive back the pop transitions apply; the nearest destination in
      // the hierarchy that sets one wins, else the host's own.
      boolean pop = (Boolean)this.navigator.isPop$navigation_compose_release().getValue() || (Boolean)this.state.getValue();
      Iterator iterator = NavDestination.Companion.getHierarchy(destination).iterator();
      while (iterator.hasNext()) {
         Object transition = transitionOf((NavDestination)iterator.next(), kind == 0, pop, scope);
         if (transition != null) {
            return transition;
         }
      }
      return (pop ? this.function : this.otherFunction).invoke(scope);
   }

   private static Object transitionOf(NavDestination destination, boolean enter, boolean pop, AnimatedContentTransitionScope scope) {
      Function1 transition = null;
      if (destination instanceof ComposeNavigator.Destination) {
         ComposeNavigator.Destination d = (ComposeNavigator.Destination)destination;
         transition = enter ? (pop ? d.getPopEnterTransition$navigation_compose_release() : d.getEnterTransition$navigation_compose_release())
            : (pop ? d.getPopExitTransition$navigation_compose_release() : d.getExitTransition$navigation_compose_release());
      } else if (destination instanceof ComposeNavGraphNavigator.ComposeNavGraph) {
         ComposeNavGraphNavigator.ComposeNavGraph g = (ComposeNavGraphNavigator.ComposeNavGraph)destination;
         transition = enter ? (pop ? g.getPopEnterTransition$navigation_compose_release() : g.getEnterTransition$navigation_compose_release())
            : (pop ? g.getPopExitTransition$navigation_compose_release() : g.getExitTransition$navigation_compose_release());
      }
      return transition == null ? null : transition.invoke(scope);
   }
}
