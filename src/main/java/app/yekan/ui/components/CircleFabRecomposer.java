/*
 * Re-invokes YekanCircleFloatingActionButton with the icon, label, click action and three colours
 * captured at construction, when called with a Composer and a changed Integer. The changed
 * argument is only cast, and the flags handed on come from changedFlags.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CircleFabRecomposer implements Function2 {
    public final ImageVector icon;
    public final String label;
    public final Function0 onClick;
    public final long containerColor;
    public final long contentColor;
    public final long disabledColor;
    /**
     * Changed bits from the original call. invoke sets their low bit before passing them through
     * updateChangedFlags.
     */
    public final int changedFlags;

    public CircleFabRecomposer(ImageVector icon, String label, Function0 onClick, long containerColor, long contentColor, long disabledColor, int changedFlags) {
        this.icon = icon;
        this.label = label;
        this.onClick = onClick;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.disabledColor = disabledColor;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The low bit of a Compose changed word is the force flag, so setting it makes the re-run
        // recompose rather than skip.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        long contentColor = this.contentColor;
        long disabledColor = this.disabledColor;
        YekanCircleFloatingActionButtonKt.YekanCircleFloatingActionButton(this.icon, this.label, this.onClick, this.containerColor, contentColor, disabledColor, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
