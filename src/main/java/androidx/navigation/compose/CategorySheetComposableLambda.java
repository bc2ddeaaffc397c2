/*
 * Re-invokes one of two composables with arguments captured at construction; invoke takes the
 * Composer and ignores its second argument. The first constructor captures the full NavHost
 * argument list with a caller-chosen kind, and kinds 0, 1 and 2 all make the same NavHost call.
 * The second constructor fixes kind 3 and captures the CategorySelectionBottomSheet arguments,
 * which the default branch unpacks. The fields are typed broadly so both argument lists share the
 * same slots, and each branch casts them back.
 */
package androidx.navigation.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;

import app.yekan.data.models.CategoryType;
import app.yekan.ui.components.CategorySelectionBottomSheetKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

// Shared composable restart lambda; kind selects which composable is invoked.
public final class CategorySheetComposableLambda implements Function2 {
   /**
    * Chooses the branch in invoke: 0 to 2 lead to NavHost, and any other value leads to the bottom
    * sheet.
    */
   public final int kind;
   /**
    * Holds the NavHostController for the NavHost kinds, or the sheet's first String argument for
    * kind 3.
    */
   public final Object controller;
   /**
    * Holds the NavGraph or the sheet's ArrayList; Iterable is a supertype both share, since
    * NavGraph iterates over its destinations.
    */
   public final Iterable graph;
   public final Modifier modifier;
   /**
    * Holds an Alignment for NavHost, or the sheet's third argument, a String.
    */
   public final Object alignment;
   public final Function1 firstCallback;
   /**
    * Typed as Function so it can hold a Function1 for NavHost or the sheet's Function0;
    * thirdCallback likewise holds either a Function1 or a Function4.
    */
   public final Function secondCallback;
   public final Function thirdCallback;
   /**
    * Object so it can carry a Function1 for NavHost or a CategoryType; fifthCallback carries
    * either a Function1 or a List.
    */
   public final Object fourthCallback;
   public final Object fifthCallback;
   /**
    * The changed flags captured from the first call; invoke sets bit 0 before passing them through
    * updateChangedFlags.
    */
   public final int flags;
   /**
    * Passed unchanged as the final int argument of whichever composable runs.
    */
   public final int extraFlags;

   /**
    * For invoke's casts to hold, the kind passed here must be 0, 1 or 2, because any other value
    * makes the default branch read these slots as sheet arguments.
    */
   public CategorySheetComposableLambda(
      NavHostController controller,
      NavGraph graph,
      Modifier modifier,
      Alignment alignment,
      Function1 firstCallback,
      Function1 secondCallback,
      Function1 thirdCallback,
      Function1 fourthCallback,
      Function1 fifthCallback,
      int flags,
      int extraFlags,
      int kind
   ) {
      this.kind = kind;
      this.controller = controller;
      this.graph = graph;
      this.modifier = modifier;
      this.alignment = alignment;
      this.firstCallback = firstCallback;
      this.secondCallback = (Function)secondCallback;
      this.thirdCallback = (Function)thirdCallback;
      this.fourthCallback = fourthCallback;
      this.fifthCallback = fifthCallback;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   /**
    * Always sets kind 3, so invoke takes the default branch; the title, categories and selected
    * String sit in the slots the NavHost values use.
    */
   public CategorySheetComposableLambda(
      String controller, ArrayList graph, String alignment, Function1 firstCallback, Function0 secondCallback, Function4 thirdCallback, CategoryType fourthCallback, List fifthCallback, Modifier modifier, int flags, int extraFlags
   ) {
      this.kind = 3;
      this.controller = controller;
      this.graph = graph;
      this.alignment = alignment;
      this.firstCallback = firstCallback;
      this.secondCallback = (Function)secondCallback;
      this.thirdCallback = (Function)thirdCallback;
      this.fourthCallback = fourthCallback;
      this.fifthCallback = fifthCallback;
      this.modifier = modifier;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // Each branch casts the slots back to the types its constructor stored, so the call receives
      // the same references as the first call.
      switch (this.kind) {
         // All three NavHost kinds make this identical call, with bit 0 ORed into the captured
         // flags before updateChangedFlags.
         case 0: {
            Composer composer = (Composer)composerArg;
            NavHostKt.NavHost(
               (NavHostController)this.controller,
               (NavGraph)this.graph,
               this.modifier,
               (Alignment)this.alignment,
               this.firstCallback,
               (Function1)this.secondCallback,
               (Function1)this.thirdCallback,
               (Function1)this.fourthCallback,
               (Function1)this.fifthCallback,
               composer,
               RecomposeScopeImplKt.updateChangedFlags(this.flags | 1),
               this.extraFlags
            );
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)composerArg;
            NavHostKt.NavHost(
               (NavHostController)this.controller,
               (NavGraph)this.graph,
               this.modifier,
               (Alignment)this.alignment,
               this.firstCallback,
               (Function1)this.secondCallback,
               (Function1)this.thirdCallback,
               (Function1)this.fourthCallback,
               (Function1)this.fifthCallback,
               composer,
               RecomposeScopeImplKt.updateChangedFlags(this.flags | 1),
               this.extraFlags
            );
            return Unit.INSTANCE;
         }
         case 2: {
            Composer composer = (Composer)composerArg;
            NavHostKt.NavHost(
               (NavHostController)this.controller,
               (NavGraph)this.graph,
               this.modifier,
               (Alignment)this.alignment,
               this.firstCallback,
               (Function1)this.secondCallback,
               (Function1)this.thirdCallback,
               (Function1)this.fourthCallback,
               (Function1)this.fifthCallback,
               composer,
               RecomposeScopeImplKt.updateChangedFlags(this.flags | 1),
               this.extraFlags
            );
            return Unit.INSTANCE;
         }
         // Unpacks the slots in the order the second constructor filled them: controller, graph
         // and alignment carry the title, categories and selected value.
         default: {
            Composer composer = (Composer)composerArg;
            String title = (String)this.controller;
            ArrayList categories = (ArrayList)this.graph;
            String selected = (String)this.alignment;
            Function1 onSelect = this.firstCallback;
            Function0 onDismiss = (Function0)this.secondCallback;
            Function4 itemContent = (Function4)this.thirdCallback;
            CategoryType categoryType = (CategoryType)this.fourthCallback;
            List items = (List)this.fifthCallback;
            Modifier modifier = this.modifier;
            int flags = this.flags;
            int extraFlags = this.extraFlags;
            CategorySelectionBottomSheetKt.CategorySelectionBottomSheet(
               title,
               categories,
               selected,
               onSelect,
               onDismiss,
               itemContent,
               categoryType,
               items,
               modifier,
               composer,
               RecomposeScopeImplKt.updateChangedFlags(flags | 1),
               extraFlags
            );
            return Unit.INSTANCE;
         }
      }
   }
}
