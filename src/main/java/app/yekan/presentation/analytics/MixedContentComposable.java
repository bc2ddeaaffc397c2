/*
 * Re-runs one of four composables chosen by kind: 0 the chart type selector, 1 the Google sign-in
 * button, 2 a single tag item, and any other value the tag list. The three constructors decide
 * what each field holds: two fix kind themselves (0 for a chart type with a modifier, 1 for
 * sign-in content with a modifier), while the general one takes kind last and stores its second
 * function in the modifier slot. invoke casts content, onAction and modifier to the types the
 * chosen branch needs, so a mismatch throws ClassCastException. Each branch sets bit 0 of the
 * stored mask before normalising it.
 */
package app.yekan.presentation.analytics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Tag;
import app.yekan.presentation.auth.GoogleSignInButtonKt;
import app.yekan.presentation.tags.TagsScreenKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MixedContentComposable implements Function2 {
    public final int kind;
    /**
     * Holds a CategoryChartType, a sign-in content lambda, a Tag or a List, depending on kind.
     */
    public final Object content;
    /**
     * Cast to Function1 for kind 0, kind 1 and the tag list, and to Function0 for the tag item.
     */
    public final Function onAction;
    public final boolean isEnabled;
    public final boolean isSelected;
    // Holds a Modifier for kinds 0 and 1, a callback for the tag kinds
    public final Object modifier;
    public final int changedFlags;

    /**
     * General form used for the tag kinds: the booleans come before the mask and kind; e.g. (tag,
     * onA, onB, true, false, 0, 2) draws a tag item, with onB as its second callback.
     */
    public MixedContentComposable(Object obj, Function function, Function function2, boolean z, boolean z2, int i, int i2) {
        this.kind = i2;
        this.content = obj;
        this.onAction = function;
        this.modifier = function2;
        this.isEnabled = z;
        this.isSelected = z2;
        this.changedFlags = i;
    }

    /**
     * The booleans reach the sign-in button's first two parameters in this order; content must be
     * a Function2.
     */
    public MixedContentComposable(boolean z, boolean z2, Function2 function2, Function1 function1, Modifier modifier, int i) {
        this.kind = 1;
        this.isEnabled = z;
        this.isSelected = z2;
        this.content = function2;
        this.onAction = function1;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    /**
     * onAction must be a Function1, because branch 0 casts it to one.
     */
    public MixedContentComposable(CategoryChartType categoryChartType, Function1 function1, boolean z, boolean z2, Modifier modifier, int i) {
        this.kind = 0;
        this.content = categoryChartType;
        this.onAction = function1;
        this.isEnabled = z;
        this.isSelected = z2;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                boolean z = this.isSelected;
                Modifier modifier = (Modifier) this.modifier;
                WidgetCategoryInsightKt.ChartTypeSelector((CategoryChartType) this.content, (Function1) this.onAction, this.isEnabled, z, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                GoogleSignInButtonKt.GoogleSignInButton(this.isEnabled, this.isSelected, (Function2) this.content, (Function1) this.onAction, (Modifier) this.modifier, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Here onAction and modifier are both cast to Function0.
                TagsScreenKt.TagItem((Tag) this.content, (Function0) this.onAction, (Function0) this.modifier, this.isEnabled, this.isSelected, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            // Reached by kind 3 and by any value other than 0 to 2.
            default:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // In this branch both function slots are cast to Function1.
                TagsScreenKt.TagList((List) this.content, (Function1) this.onAction, (Function1) this.modifier, this.isEnabled, this.isSelected, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
        }
    }
}
