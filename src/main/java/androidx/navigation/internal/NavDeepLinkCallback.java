package androidx.navigation.internal;

import androidx.navigation.NavDeepLink;

import kotlin.jvm.functions.Function1;

public final class NavDeepLinkCallback implements Function1 {
   /**
    * 0 calls NavDestinationImpl.d; any other value calls c with the stored link and a String
    * argument.
    */
   public final int kind;
   public final NavDeepLink link;

   public NavDeepLinkCallback(NavDeepLink link, int kind) {
      this.kind = kind;
      this.link = link;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.kind) {
         case 0:
            return NavDestinationImpl.d(this.link, (String)arg);
         default:
            return NavDestinationImpl.c(this.link, (String)arg);
      }
   }
}
