/*
 * Restarts the compact transaction detail bottom sheet composable. The constructor captures the
 * item, the other wallets list, the expanded and permission flags, the edit, delete, share and tab
 * callbacks, the tab content and two changed masks. invoke hands them back in the same order
 * together with the Composer, and only the first mask gets the force bit.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.models.TransactionItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CompactTransactionDetailContentLambda implements Function2 {
    public final boolean isDeletable;
    public final boolean isEditable;
    public final boolean isEnabled;
    public final boolean isExpanded;
    public final TransactionItem item;
    public final List otherWallets;
    public final Function0 onDelete;
    public final Function0 onEdit;
    public final Function0 onShare;
    public final Function1 onTabSelected;
    public final Function1 onTabSelectedDelegate;
    public final Function2 tabContent;
    /**
     * Two masks are stored because the sheet composable takes two changed ints; invoke passes them
     * as its last two arguments.
     */
    public final int changed;
    public final int changed1;
    public final int defaultFlags;

    /**
     * Argument order matches the sheet's parameter order, with the three masks last in the order
     * changed, changed1, defaultFlags.
     */
    public CompactTransactionDetailContentLambda(TransactionItem transactionItem, List list, boolean z, Function0 function0, Function0 function02, Function0 function03, boolean z2, boolean z3, Function1 function1, Function1 function12, Function2 function2, boolean z4, int i, int i2, int i3) {
        this.item = transactionItem;
        this.otherWallets = list;
        this.isExpanded = z;
        this.onEdit = function0;
        this.onDelete = function02;
        this.onShare = function03;
        this.isEditable = z2;
        this.isDeletable = z3;
        this.onTabSelected = function1;
        this.onTabSelectedDelegate = function12;
        this.tabContent = function2;
        this.isEnabled = z4;
        this.changed = i;
        this.changed1 = i2;
        this.defaultFlags = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Function1 function1 = this.onTabSelectedDelegate;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 forces the restarted sheet to run its body; the second mask only goes through
        // updateChangedFlags, without the force bit.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        boolean z = this.isEnabled;
        int i = this.defaultFlags;
        // Arguments follow constructor order, with onTabSelectedDelegate read through the local
        // function1 and isEnabled through z. The Composer and both adjusted masks come last.
        CompactTransactionDetailBottomSheetKt.compactTransactionDetailBottomSheet(this.item, this.otherWallets, this.isExpanded, this.onEdit, this.onDelete, this.onShare, this.isEditable, this.isDeletable, this.onTabSelected, function1, this.tabContent, z, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
