/*
 * Holds every argument of the category insight settings bottom sheet and calls the sheet with them
 * when invoked with a Composer. The booleans, scale, label and nine callbacks are forwarded in
 * constructor order, so the field order must match the bottom sheet's parameter list. Two change
 * masks come along: the first has its lowest bit set before normalisation, and the second is only
 * normalised. The second invoke argument must be a Number, but its value is discarded.
 */
package app.yekan.presentation.analytics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Has no kind field; every invoke makes the same single call.
 */
public final class CategoryInsightSettingsComposable implements Function2 {
    public final int insightType;
    public final boolean isLoading;
    public final boolean isEnabled;
    public final boolean showHeader;
    public final boolean showFooter;
    public final float scale;
    public final String label;
    public final Function1 onSelect;
    public final Function1 onChange;
    public final Function1 onToggle;
    public final Function1 onReset;
    public final Function1 onSave;
    public final Function1 onCancel;
    public final Function1 onClose;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final Modifier modifier;
    /**
     * Sent with bit 0 set, as the bottom sheet's first change mask.
     */
    public final int changedFlags;
    /**
     * Sent as the bottom sheet's second change mask without any bits added.
     */
    public final int changedFlagsAlt;

    /**
     * The two masks are the last parameters, in the same order as the fields they fill.
     */
    public CategoryInsightSettingsComposable(int i, boolean z, boolean z2, boolean z3, boolean z4, float f, String str, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, Function1 function16, Function1 function17, Function0 function0, Function0 function02, Modifier modifier, int i2, int i3) {
        this.insightType = i;
        this.isLoading = z;
        this.isEnabled = z2;
        this.showHeader = z3;
        this.showFooter = z4;
        this.scale = f;
        this.label = str;
        this.onSelect = function1;
        this.onChange = function12;
        this.onToggle = function13;
        this.onReset = function14;
        this.onSave = function15;
        this.onCancel = function16;
        this.onClose = function17;
        this.onClick = function0;
        this.onDismiss = function02;
        this.modifier = modifier;
        this.changedFlags = i2;
        this.changedFlagsAlt = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // With stored masks 0 and 0, the sheet receives the normalised forms of 1 and 0.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsAlt);
        CategoryInsightSettingsKt.CategoryInsightSettingsBottomSheet(this.insightType, this.isLoading, this.isEnabled, this.showHeader, this.showFooter, this.scale, this.label, this.onSelect, this.onChange, this.onToggle, this.onReset, this.onSave, this.onCancel, this.onClose, this.onClick, this.onDismiss, this.modifier, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
