/*
 * Replays one of two composables that share two strings, a modifier and a click callback. The
 * constructor overload used sets kind. The first overload builds kind 0, which calls CalcButton,
 * and the second builds kind 1, which calls showCustomErrorContent.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SheetTitleUpdater implements Function2 {
    public final int kind;
    public final String $title;
    public final Function0<Unit> $onClick;
    public final Modifier $this_calcButton;
    public final String $titleLabel;
    public final int $$changed;

    /**
     * This overload takes the title, modifier, label, click callback and change mask, in the order
     * CalcButton receives them.
     */
    public SheetTitleUpdater(String str, Modifier modifier, String str2, Function0<Unit> function0, int i) {
        this.kind = 0;
        this.$title = str;
        this.$this_calcButton = modifier;
        this.$titleLabel = str2;
        this.$onClick = function0;
        this.$$changed = i;
    }

    /**
     * This overload takes the same values in showCustomErrorContent's order, with the modifier
     * moved to the end. Because the two parameter lists differ, the overload a caller picks
     * decides the kind.
     */
    public SheetTitleUpdater(String str, String str2, Function0<Unit> function0, Modifier modifier, int i) {
        this.kind = 1;
        this.$title = str;
        this.$titleLabel = str2;
        this.$onClick = function0;
        this.$this_calcButton = modifier;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        String str = this.$title;
        String str2 = this.$titleLabel;
        Modifier modifier = this.$this_calcButton;
        // The constructors only ever set kind to 0 or 1, so the default branch only sees kind 1.
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The lowest bit of the mask is forced before updateChangedFlags, and the same is
                // done in the other branch.
                CalculatorBottomSheetKt.CalcButton(str, modifier, str2, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                YekanBottomSheetKt.showCustomErrorContent(str, str2, this.$onClick, modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
