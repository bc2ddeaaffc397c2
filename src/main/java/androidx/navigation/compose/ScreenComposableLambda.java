/*
 * Re-calls one of four composables with arguments captured at construction; invoke takes the
 * Composer and ignores its second argument. Two constructors fix kind 1 (ActionButton) and kind 2
 * (ExportOptionItem). The third takes kind from the caller and serves the NavHost branch (0) and,
 * through the default branch, InitialSyncProgressScreen. The shared Object slots are cast back in
 * each branch, and value and changedBits2 change meaning with kind.
 */
package androidx.navigation.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;

import app.yekan.presentation.filepicker.FilePickerBottomSheetKt;
import app.yekan.presentation.filter.FilterScreenKt;
import app.yekan.presentation.sync.InitialSyncProgressScreenKt;
import app.yekan.presentation.sync.InitialSyncProgressViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Shared composable restart lambda; kind selects which composable is invoked.
public final class ScreenComposableLambda implements Function2 {
   public final int kind;
   /**
    * An int argument for kinds 1 and 2; in the default branch it is the changed flags instead,
    * passed with bit 0 set through updateChangedFlags.
    */
   public final int value;
   public final Object primary;
   public final Object secondary;
   public final Object modifier;
   /**
    * For kinds 1 and 2 these are the changed flags of the call. Kind 0 reads only bit 2, and the
    * default branch passes the value unchanged as the last int argument.
    */
   public final int changedBits2;

   /**
    * Slot order differs from argument use: modifier here holds the Function0 that kind 2 passes as
    * its click callback.
    */
   public ScreenComposableLambda(int value, String primary, String secondary, Function0 modifier, int changedBits2) {
      this.kind = 2;
      this.value = value;
      this.primary = primary;
      this.secondary = secondary;
      this.modifier = modifier;
      this.changedBits2 = changedBits2;
   }

   /**
    * Here secondary holds the click Function0 and modifier holds a real Modifier, the reverse of
    * the kind 2 layout.
    */
   public ScreenComposableLambda(ImageVector primary, int value, Modifier modifier, Function0 secondary, int changedBits2) {
      this.kind = 1;
      this.primary = primary;
      this.value = value;
      this.modifier = modifier;
      this.secondary = secondary;
      this.changedBits2 = changedBits2;
   }

   /**
    * The kind comes from the caller: 0 expects a NavHostController, a NavGraph and a Modifier,
    * while the default branch expects a view model, a String and a Function0.
    */
   public ScreenComposableLambda(Object primary, Object secondary, Object modifier, int value, int changedBits2, int kind) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
      this.modifier = modifier;
      this.value = value;
      this.changedBits2 = changedBits2;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.kind) {
         case 0: {
            // Example: changedBits2 = 4 gives a default mask of 0x1FC, so the modifier also falls
            // back to its default; changedBits2 = 0 gives 0x1F8 and keeps the captured modifier.
            // The changed value passed is updateChangedFlags(1), not captured flags.
            Composer composer = (Composer)composerArg;
            // The hidden three-argument overload is reached through the full one: the alignment and
            // every transition take their defaults (bits 3-8); the modifier keeps its own (bit 2).
            NavHostKt.NavHost(
               (NavHostController)this.primary,
               (NavGraph)this.secondary,
               (Modifier)this.modifier,
               null, null, null, null, null, null,
               composer,
               RecomposeScopeImplKt.updateChangedFlags(1),
               0x1F8 | (this.changedBits2 & 4)
            );
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)composerArg;
            ImageVector icon = (ImageVector)this.primary;
            Modifier modifier = (Modifier)this.modifier;
            Function0 onClick = (Function0)this.secondary;
            FilePickerBottomSheetKt.ActionButton(
               icon, this.value, modifier, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits2 | 1)
            );
            return Unit.INSTANCE;
         }
         case 2: {
            Composer composer = (Composer)composerArg;
            int value = this.value;
            String first = (String)this.primary;
            String second = (String)this.secondary;
            Function0 onClick = (Function0)this.modifier;
            FilterScreenKt.ExportOptionItem(value, first, second, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits2 | 1));
            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)composerArg;
            InitialSyncProgressViewModel viewModel = (InitialSyncProgressViewModel)this.primary;
            String text = (String)this.secondary;
            Function0 onDone = (Function0)this.modifier;
            InitialSyncProgressScreenKt.InitialSyncProgressScreen(
               viewModel, text, onDone, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1), this.changedBits2
            );
            return Unit.INSTANCE;
         }
      }
   }
}
