package androidx.navigation.internal;

import androidx.navigation.NavDeepLink;

import kotlin.jvm.functions.Function1;

public final class NavDeepLinkCallback implements Function1 {
   /**
    * Both kinds tell whether the String argument is not one of the stored link's argument names.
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
            return !this.link.getArgumentsNames$navigation_common_release().contains((String)arg);
         default:
            return !this.link.getArgumentsNames$navigation_common_release().contains((String)arg);
      }
   }
}
