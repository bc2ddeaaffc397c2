/*
 * Compares a String argument with a stored name and returns a boxed Boolean; Intrinsics.areEqual
 * is null-safe, so a null argument matches only a null name.
 */
package androidx.navigation.internal;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NavControllerStringCallback implements Function1 {
   /**
    * Both kinds test the String argument for equality with the stored name.
    */
   public final int kind;
   public final String name;

   public NavControllerStringCallback(String name, int kind) {
      this.kind = kind;
      this.name = name;
   }

   @Override
   public final Object invoke(Object arg) {
      // Kind never changes the result; any int value gives the same comparison.
      switch (this.kind) {
         case 0:
            return Intrinsics.areEqual((String)arg, this.name);
         default:
            return Intrinsics.areEqual((String)arg, this.name);
      }
   }
}
