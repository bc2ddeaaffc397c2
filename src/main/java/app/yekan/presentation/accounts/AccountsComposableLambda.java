/*
 * Re-invokes one of four composables with captured arguments, acting as a Function2 over a
 * Composer and an Integer. Each constructor sets its own variant (the User one sets 3) and fills
 * the untyped slots primary, items, selection, handler and secondary with its own types, plus the
 * boolean flag. invoke casts the slots back per variant and passes flags derived from changed: 0
 * and 1 call permission composables in ShareAccountScreenKt, 2 calls the financial summary item,
 * and 3 or any other value calls the profile edit dialog.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.yekan.data.models.User;
import app.yekan.presentation.analytics.WidgetFinancialSummaryKt;
import app.yekan.presentation.settings.ProfileEditBottomSheetKt;
import app.yekan.ui.components.BottomSheetErrorState;
import app.yekan.utils.NetworkMonitor;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AccountsComposableLambda implements Function2 {
    /**
     * 0 is the permission group, 1 the permissions section and 2 the summary item; any other
     * value, 3 from the User constructor, shows the edit profile dialog.
     */
    public final int variant;
    /**
     * Holds a String for 0 and 2, a Function0 for 1 and a User for 3; the cast in invoke must
     * match.
     */
    public final Object primary;
    public final Object items;
    public final Object selection;
    public final Object handler;
    /**
     * The only typed argument; each composable receives it as its boolean parameter, in a position
     * that differs per call.
     */
    public final boolean flag;
    public final Object secondary;
    /**
     * Captured flags; invoke passes updateChangedFlags(changed | 1), so a captured 4 goes out as
     * updateChangedFlags(5).
     */
    public final int changed;

    /**
     * Variant 3 constructor: User in primary, NetworkMonitor in items, Function0 in selection,
     * Function2 in handler and the error state in secondary.
     */
    public AccountsComposableLambda(User primary, NetworkMonitor items, Function0 selection, Function2 handler, boolean flag,
            BottomSheetErrorState secondary, int changed) {
        variant = 3;
        this.primary = primary;
        this.items = items;
        this.selection = selection;
        this.handler = handler;
        this.flag = flag;
        this.secondary = secondary;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The variant selects which composable is recomposed with the captured arguments
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // The Integer argument is only dereferenced as a null check; its value is
                    // dropped in every case.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Variant 0 passes the String first, then the list, the selected set and the
                    // two Function1 callbacks from handler and secondary.
                    ShareAccountScreenKt.PermissionCategoryGroup((String) primary, (List) this.items,
                            (Set) this.selection, (Function1) this.handler, (Function1) this.secondary, this.flag,
                            composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Variant 1 takes its two Function0 callbacks from primary and secondary,
                    // after the list, the set and the Function1 handler.
                    ShareAccountScreenKt.PermissionsSelectionSection((List) this.items, (Set) this.selection,
                            (Function1) this.handler, (Function0) primary, (Function0) this.secondary, this.flag,
                            composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    String subtitle = (String) this.selection;
                    List entries = (List) this.items;
                    Modifier modifier = (Modifier) this.secondary;
                    // Variant 2 reads selection as the second String and handler as the
                    // ImageVector, with flag in third position.
                    WidgetFinancialSummaryKt.FinancialSummaryItem((String) primary, subtitle, this.flag,
                            (ImageVector) this.handler, entries, modifier, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    boolean flag = this.flag;
                    BottomSheetErrorState errorState = (BottomSheetErrorState) this.secondary;
                    // Reached for 3 and any other variant; the dialog receives the slots in order,
                    // then the flag and the error state.
                    ProfileEditBottomSheetKt.EditProfileDialog((User) primary, (NetworkMonitor) this.items,
                            (Function0) this.selection, (Function2) this.handler, flag, errorState, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Variant 2 constructor: the second String lands in selection and the ImageVector in handler.
     */
    public AccountsComposableLambda(String primary, String selection, boolean flag, ImageVector handler, List items,
            Modifier secondary, int changed) {
        variant = 2;
        this.primary = primary;
        this.selection = selection;
        this.flag = flag;
        this.handler = handler;
        this.items = items;
        this.secondary = secondary;
        this.changed = changed;
    }

    public AccountsComposableLambda(String primary, List items, Set selection, Function1 handler, Function1 secondary,
            boolean flag, int changed) {
        variant = 0;
        this.primary = primary;
        this.items = items;
        this.selection = selection;
        this.handler = handler;
        this.secondary = secondary;
        this.flag = flag;
        this.changed = changed;
    }

    /**
     * Variant 1 constructor: the two Function0 callbacks go to primary and secondary.
     */
    public AccountsComposableLambda(List items, Set selection, Function1 handler, Function0 primary, Function0 secondary,
            boolean flag, int changed) {
        variant = 1;
        this.items = items;
        this.selection = selection;
        this.handler = handler;
        this.primary = primary;
        this.secondary = secondary;
        this.flag = flag;
        this.changed = changed;
    }
}
