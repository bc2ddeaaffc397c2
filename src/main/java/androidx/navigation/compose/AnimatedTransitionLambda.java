package androidx.navigation.compose;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

// Transition lambda for the animated content; kind selects the NavHost body used.
public final class AnimatedTransitionLambda implements Function1 {
   /**
    * 0 calls NavHostKt.C; any other value calls NavHostKt.b, with the same arguments.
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
      switch (kind) {
         case 0:
            return NavHostKt.C(this.navigator, this.function, this.otherFunction, this.state, scope);
         default:
            return NavHostKt.b(this.navigator, this.function, this.otherFunction, this.state, scope);
      }
   }
}
