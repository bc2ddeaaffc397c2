/*
 * Holds the arguments for one of two composables, the settings page or the contact import bottom
 * sheet, and re-invokes it with a Composer. Which one is fixed by the constructor used. The same
 * fields carry different types in each case, so the casts in invoke hold only when variant and
 * constructor agree. The stored change flags are adjusted once and handed to whichever composable
 * runs.
 */
package app.yekan.presentation.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.ui.components.ContactImportBottomSheetKt;

import java.util.List;
import java.util.Set;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsPageContent implements Function2 {
    // 0 recomposes the settings page, 1 the contact import sheet.
    public final int variant;
    public final boolean isEnabled;
    public final boolean isExpanded;
    /**
     * Holds a Function0 for the page but the selection Set for the import sheet, which is why it
     * is typed as Object.
     */
    public final Object onAction5;
    /**
     * Holds a Function0 for the page and a Function1 for the sheet, so it is typed as
     * kotlin.Function to fit both.
     */
    public final Function onAction6;
    public final Function0 onAction1;
    public final Function0 onAction2;
    public final Function0 onAction3;
    public final Function0 onAction4;
    public final int changedFlags;
    public final String text;
    /**
     * Holds the page's SettingsUiState or the sheet's item List, depending on variant.
     */
    public final Object contentState;

    public SettingsPageContent(SettingsUiState uiState, String text, boolean isEnabled, boolean isExpanded, Function0 onAction1, Function0 onAction2, Function0 onAction3, Function0 onAction4, Function0 onAction5, Function0 onAction6, int changedFlags) {
        this.variant = 0;
        this.contentState = uiState;
        this.text = text;
        this.isEnabled = isEnabled;
        this.isExpanded = isExpanded;
        this.onAction1 = onAction1;
        this.onAction2 = onAction2;
        this.onAction3 = onAction3;
        this.onAction4 = onAction4;
        this.onAction5 = onAction5;
        this.onAction6 = onAction6;
        this.changedFlags = changedFlags;
    }

    /**
     * Arguments arrive in the sheet's own order and are mapped onto the shared fields. Here the
     * two booleans come last, while in the page constructor they are third and fourth.
     */
    public SettingsPageContent(String text, List items, Set selection, Function1 onAction6, Function0 onAction1, Function0 onAction2, Function0 onAction3, Function0 onAction4, boolean isEnabled, boolean isExpanded, int changedFlags) {
        this.variant = 1;
        this.text = text;
        this.contentState = items;
        this.onAction5 = selection;
        this.onAction6 = onAction6;
        this.onAction1 = onAction1;
        this.onAction2 = onAction2;
        this.onAction3 = onAction3;
        this.onAction4 = onAction4;
        this.isEnabled = isEnabled;
        this.isExpanded = isExpanded;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        // Computed before the switch because both branches pass the same flags.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        switch (this.variant) {
            case 0: {
                ((Number)changedArg).intValue();
                SettingScreenKt.SettingsPage(((SettingsUiState)this.contentState), this.text, this.isEnabled, this.isExpanded, this.onAction1, this.onAction2, this.onAction3, this.onAction4, ((Function0)this.onAction5), ((Function0)this.onAction6), composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
        ((Number)changedArg).intValue();
        ContactImportBottomSheetKt.ContactImportBottomSheet(this.text, ((List)this.contentState), ((Set)this.onAction5), ((Function1)this.onAction6), this.onAction1, this.onAction2, this.onAction3, this.onAction4, this.isEnabled, this.isExpanded, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
