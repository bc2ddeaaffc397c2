/*
 * Re-runs one of five header-style composables that take the same arguments: a text, a click
 * callback, a modifier and a change mask. kind picks the target: 0 the insight header, 1 the
 * financial summary header, 2 the blog web-view screen, 3 the blog widget header, and any other
 * value the bottom-sheet header. Every branch forwards the captured values unchanged except the
 * mask, whose lowest bit is set before Compose's updateChangedFlags normalises it. The Composer is
 * cast before the switch, so a non-Composer first argument fails for every kind.
 */
package app.yekan.presentation.analytics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.presentation.blog.BlogWebViewScreenKt;
import app.yekan.presentation.blog.WidgetBlogKt;
import app.yekan.ui.components.YekanBottomSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AnalyticsWidgetComposable implements Function2 {
    /**
     * Selects one of the five targets; values outside 0 to 3 all reach the default branch.
     */
    public final int kind;
    public final String text;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changedFlags;

    /**
     * kind comes last, after the mask, so (title, onClick, modifier, 0, 2) shows the blog web-view
     * screen with mask 0, passed on as 1.
     */
    public AnalyticsWidgetComposable(String str, Function0 function0, Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.onClick = function0;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object composer, Object int_composer) {
        int kind = this.kind;
        Composer composer2 = (Composer) composer;
        // Null check only; no branch reads the int value.
        int_composer.getClass();
        switch (kind) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function0 function0 = this.onClick;
                Modifier modifier = this.modifier;
                WidgetCategoryInsightKt.InsightHeader(this.text, function0, modifier, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                WidgetFinancialSummaryKt.SummaryHeader(this.text, this.onClick, this.modifier, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function0 function02 = this.onClick;
                Modifier modifier2 = this.modifier;
                BlogWebViewScreenKt.BlogWebViewScreen(this.text, function02, modifier2, composer2, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                WidgetBlogKt.BlogWidgetHeader(this.text, this.onClick, this.modifier, composer2, updateChangedFlags4);
                return Unit.INSTANCE;
            // Reached by kind 4 and by any value other than 0 to 3.
            default:
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function0 function03 = this.onClick;
                Modifier modifier3 = this.modifier;
                YekanBottomSheetKt.BottomSheetHeader(this.text, function03, modifier3, composer2, updateChangedFlags5);
                return Unit.INSTANCE;
        }
    }
}
