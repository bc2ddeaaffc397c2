/*
 * Re-calls one of four composables with arguments captured at construction: a string-route
 * NavHost, a currency sheet, a force-update sheet and a wallet icon. invoke takes the Composer and
 * ignores its second argument. Each constructor fixes its own kind from 0 to 3, so each branch is
 * reached by exactly one constructor, with kind 3 going to the default branch. The Object slots
 * primary, value, secondary, none and modifier hold different types per kind and are cast back in
 * the matching branch.
 */
package androidx.navigation.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import app.yekan.data.models.Wallet;
import app.yekan.data.models.WalletType;
import app.yekan.data.preferences.ConfigManager;
import app.yekan.ui.components.CurrencySelectionBottomSheetKt;
import app.yekan.ui.components.ForceUpdateBottomSheetKt;
import app.yekan.ui.components.WalletIconKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared composable restart lambda; kind selects which composable is invoked.
public final class WalletSheetComposableLambda implements Function2 {
   public final int kind;
   public final Object primary;
   /**
    * A String for kinds 0 to 2 (start destination, title, first text), or a WalletType for kind 3.
    */
   public final Object value;
   public final Object modifier;
   public final Object secondary;
   /**
    * Holds the NavHost builder, the currency onSelect, the force-update Function0 or a
    * ConfigManager, depending on kind.
    */
   public final Object none;
   /**
    * Kind 1's changed flags, kind 2's int argument and kind 3's size.
    */
   public final int changedBits2;
   /**
    * Kind 0's default mask of the five-argument call and kind 1's final int; for kinds 2 and 3
    * these are the changed flags, passed with bit 0 set.
    */
   public final int changedBits;

   public WalletSheetComposableLambda(NavHostController primary, String value, Modifier modifier, String secondary, Function1 none, int changedBits2, int changedBits) {
      this.kind = 0;
      this.primary = primary;
      this.value = value;
      this.modifier = modifier;
      this.secondary = secondary;
      this.none = none;
      this.changedBits2 = changedBits2;
      this.changedBits = changedBits;
   }

   /**
    * The arguments arrive in a different order from the slots: modifier holds the Function0
    * dismiss action, not a Modifier.
    */
   public WalletSheetComposableLambda(List primary, Long secondary, Function1 none, Function0 modifier, String value, int changedBits2, int changedBits) {
      this.kind = 1;
      this.primary = primary;
      this.secondary = secondary;
      this.none = none;
      this.modifier = modifier;
      this.value = value;
      this.changedBits2 = changedBits2;
      this.changedBits = changedBits;
   }

   /**
    * The plain int argument goes into changedBits2, and the real changed flags go into
    * changedBits.
    */
   public WalletSheetComposableLambda(String value, int changedBits2, String secondary, String primary, Function0 none, Modifier modifier, int changedBits) {
      this.kind = 2;
      this.value = value;
      this.changedBits2 = changedBits2;
      this.secondary = secondary;
      this.primary = primary;
      this.none = none;
      this.modifier = modifier;
      this.changedBits = changedBits;
   }

   /**
    * changedBits2 carries the icon size that walletIcon receives.
    */
   public WalletSheetComposableLambda(Wallet primary, WalletType value, List secondary, ConfigManager none, Modifier modifier, int changedBits2, int changedBits) {
      this.kind = 3;
      this.primary = primary;
      this.value = value;
      this.secondary = secondary;
      this.none = none;
      this.modifier = modifier;
      this.changedBits2 = changedBits2;
      this.changedBits = changedBits;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.kind) {
         case 0: {
            // Bit 2 of the five-argument mask (modifier) stays at bit 2, and its bit 3 (route)
            // moves to bit 4, where the route sits in the full overload. Example: defaults = 12
            // gives 4 | 16, so the mask is 0x3FC; defaults = 0 leaves 0x3E8, and the captured
            // modifier and route are used.
            Composer composer = (Composer)composerArg;
            NavHostController controller = (NavHostController)this.primary;
            String startDestination = (String)this.value;
            Modifier modifier = (Modifier)this.modifier;
            String route = (String)this.secondary;
            Function1 builder = (Function1)this.none;
            int flags = this.changedBits2;
            int defaults = this.changedBits;
            // The hidden five-argument overload is reached through the full one: every transition and the
            // alignment take their defaults (bits 3 and 5-9); modifier and route keep theirs (bits 2, 4).
            NavHostKt.NavHost(controller, startDestination, modifier, null, route, null, null, null, null, null, builder, composer,
               RecomposeScopeImplKt.updateChangedFlags(1), 0, 0x3E8 | (defaults & 4) | ((defaults & 8) << 1));
            return Unit.INSTANCE;
         }
         // The captured defaults are passed as they are, while the flags get bit 0 set before
         // updateChangedFlags.
         case 1: {
            Composer composer = (Composer)composerArg;
            List currencies = (List)this.primary;
            Long selected = (Long)this.secondary;
            Function1 onSelect = (Function1)this.none;
            Function0 onDismiss = (Function0)this.modifier;
            String title = (String)this.value;
            int flags = this.changedBits2;
            int defaults = this.changedBits;
            CurrencySelectionBottomSheetKt.CurrencySelectionBottomSheet(
               currencies,
               selected,
               onSelect,
               onDismiss,
               title,
               composer,
               RecomposeScopeImplKt.updateChangedFlags(flags | 1),
               defaults
            );
            return Unit.INSTANCE;
         }
         // ForceUpdateBottomSheet takes no default mask; its only int besides the changed flags is
         // the number held in changedBits2.
         case 2: {
            Composer composer = (Composer)composerArg;
            String first = (String)this.value;
            int number = this.changedBits2;
            String second = (String)this.secondary;
            String third = (String)this.primary;
            Function0 onClick = (Function0)this.none;
            Modifier modifier = (Modifier)this.modifier;
            int flags = this.changedBits;
            ForceUpdateBottomSheetKt.ForceUpdateBottomSheet(
               first, number, second, third, onClick, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1)
            );
            return Unit.INSTANCE;
         }
         // Kind 3, set only by the fourth constructor.
         default: {
            Composer composer = (Composer)composerArg;
            Wallet wallet = (Wallet)this.primary;
            WalletType walletType = (WalletType)this.value;
            List items = (List)this.secondary;
            ConfigManager configManager = (ConfigManager)this.none;
            Modifier modifier = (Modifier)this.modifier;
            int size = this.changedBits2;
            int flags = this.changedBits;
            WalletIconKt.walletIcon(
               wallet, walletType, items, configManager, modifier, size, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1)
            );
            return Unit.INSTANCE;
         }
      }
   }
}
