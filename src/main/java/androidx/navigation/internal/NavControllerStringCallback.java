package androidx.navigation.internal;

import kotlin.jvm.functions.Function1;

public final class NavControllerStringCallback implements Function1 {
   /**
    * 0 calls NavControllerImpl.a; any other value calls c; the argument must be a String.
    */
   public final int kind;
   public final String name;

   public NavControllerStringCallback(String name, int kind) {
      this.kind = kind;
      this.name = name;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.kind) {
         case 0:
            return NavControllerImpl.a(this.name, (String)arg);
         default:
            return NavControllerImpl.c(this.name, (String)arg);
      }
   }
}
