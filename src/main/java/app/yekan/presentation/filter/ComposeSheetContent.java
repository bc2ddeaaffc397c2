/*
 * Wraps three composables as Compose content lambdas that take a Composer and an Integer of
 * changed flags. Each of the three constructors fixes kind and stores its arguments in the shared
 * generic fields. invoke casts those fields back and forwards them to one composable. Kind 0 draws
 * the date range selection content, kind 1 the app lock screen and kind 2 the selection bottom
 * sheet. The field an argument is stored in differs by constructor, so a field's type depends on
 * kind. Any change to a constructor must be matched by the casts in the invoke branch for that
 * kind.
 */
package app.yekan.presentation.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.repository.SecurityRepository;
import app.yekan.presentation.security.AppLockScreenKt;
import app.yekan.presentation.settings.SettingsViewModel;
import app.yekan.ui.components.SelectionBottomSheetKt;
import app.yekan.ui.components.YekanSnackbarManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeSheetContent implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Function0 action;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final int changedFlags;

    /**
     * Kind 1: the settings view model goes into fifth and the snackbar manager into fourth, which
     * is the order the casts in branch 1 of invoke expect.
     */
    public ComposeSheetContent(Function0 function0, Modifier modifier, SecurityRepository securityRepository, SettingsViewModel settingsViewModel, YekanSnackbarManager yekanSnackbarManager, boolean z, Function0 function02, int i) {
        this.kind = 1;
        this.action = function0;
        this.first = modifier;
        this.second = securityRepository;
        this.fifth = settingsViewModel;
        this.fourth = yekanSnackbarManager;
        this.flag = z;
        this.third = function02;
        this.changedFlags = i;
    }

    /**
     * Kind 2: the two strings go into first and third, the list into second, the Function1 into
     * fifth, the Function0 into action and the modifier into fourth.
     */
    public ComposeSheetContent(String str, List list, String str2, Function1 function1, Function0 function0, boolean z, Modifier modifier, int i) {
        this.kind = 2;
        this.first = str;
        this.second = list;
        this.third = str2;
        this.fifth = function1;
        this.action = function0;
        this.flag = z;
        this.fourth = modifier;
        this.changedFlags = i;
    }

    /**
     * Kind 0: the two boxed Longs, which may be null, go into first and second, and the four
     * callbacks fill action, third, fourth and fifth in parameter order.
     */
    public ComposeSheetContent(Long l, Long l2, boolean z, Function0 function0, Function0 function02, Function2 function2, Function0 function03, int i) {
        this.kind = 0;
        this.first = l;
        this.second = l2;
        this.flag = z;
        this.action = function0;
        this.third = function02;
        this.fourth = function2;
        this.fifth = function03;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = this.kind;
        // ORing in 1 sets the lowest bit of the stored flags before updateChangedFlags adjusts
        // them for this re-invocation; for example, stored flags 6 become 7 before the update.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Object obj3 = this.third;
        Object obj4 = this.second;
        switch (i) {
            // In every branch the Integer argument is only unboxed, never used, so a non-Integer
            // value there throws before any content is drawn.
            case 0:
                ((Integer) obj2).intValue();
                FilterSelectionBottomSheetKt.dateRangeSelectionContent((Long) this.first, (Long) obj4, this.flag, this.action, (Function0) obj3, (Function2) this.fourth, (Function0) this.fifth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                AppLockScreenKt.AppLockScreen(this.action, (Modifier) this.first, (SecurityRepository) obj4, (SettingsViewModel) this.fifth, (YekanSnackbarManager) this.fourth, this.flag, (Function0) obj3, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                SelectionBottomSheetKt.SelectionBottomSheet((String) this.first, (List) obj4, (String) obj3, (Function1) this.fifth, this.action, this.flag, (Modifier) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
