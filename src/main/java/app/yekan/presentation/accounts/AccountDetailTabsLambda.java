/*
 * Re-invokes one of two titled-section composables with a captured title, content lambda and
 * change flags, acting as a Function2 over a Composer and an Integer. The variant fixed at
 * construction picks the target: 0 calls AccountDetailTabsKt.settingsSection, and any other value
 * calls PersonDetailScreenKt.titledSection. The Integer argument is only null-checked, and the
 * flags passed on come from the captured changed field.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.yekan.presentation.persons.PersonDetailScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AccountDetailTabsLambda implements Function2 {
    public final int variant;
    public final String title;
    public final ComposableLambda content;
    /**
     * Flags recorded when this object was built; invoke ORs in the lowest bit before
     * updateChangedFlags, so a captured 6 is passed on as updateChangedFlags(7).
     */
    public final int changed;

    public AccountDetailTabsLambda(String title, ComposableLambda content, int changed, int variant) {
        this.variant = variant;
        this.title = title;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The variant selects which titled section is recomposed
        switch (variant) {
            case 0:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    AccountDetailTabsKt.settingsSection(title, content, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    PersonDetailScreenKt.titledSection(title, content, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
