/*
 * Adapts a Function0 into one that returns Unit: the action runs once per call, its own result is
 * dropped, and Unit.INSTANCE is returned.
 */
package androidx.navigation.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitActionWrapper implements Function0 {
   /**
    * Every kind runs the action and returns Unit.
    */
   public final int kind;
   public final Function0 action;

   public UnitActionWrapper(Function0 action, int kind) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final Object invoke() {
      // All fourteen branches, kinds 0 to 12 and the default, behave identically, so kind never
      // changes behaviour and any int value is accepted.
      switch (this.kind) {
         case 0:
            // An exception from the action propagates to the caller, and no Unit is returned in
            // that case.
            this.action.invoke();
            return Unit.INSTANCE;
         case 1:
            this.action.invoke();
            return Unit.INSTANCE;
         case 2:
            this.action.invoke();
            return Unit.INSTANCE;
         case 3:
            this.action.invoke();
            return Unit.INSTANCE;
         case 4:
            this.action.invoke();
            return Unit.INSTANCE;
         case 5:
            this.action.invoke();
            return Unit.INSTANCE;
         case 6:
            this.action.invoke();
            return Unit.INSTANCE;
         case 7:
            this.action.invoke();
            return Unit.INSTANCE;
         case 8:
            this.action.invoke();
            return Unit.INSTANCE;
         case 9:
            this.action.invoke();
            return Unit.INSTANCE;
         case 10:
            this.action.invoke();
            return Unit.INSTANCE;
         case 11:
            this.action.invoke();
            return Unit.INSTANCE;
         case 12:
            this.action.invoke();
            return Unit.INSTANCE;
         default:
            this.action.invoke();
            return Unit.INSTANCE;
      }
   }
}
