/*
 * Supplies the rows of a lazy list for one of two screens, picked by the constructor that built
 * it. The category constructor stores a category list, the full category list and four callbacks.
 * The wallet constructor stores a wallet state holder, a bottom sheet manager, a wallet view model
 * and three mutable states. Both put these values into the same untyped fields. invoke uses mode
 * to cast them back and passes them to a per-row content lambda and a content-type lambda.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.yekan.presentation.wallets.WalletItemContentLambda
import app.yekan.presentation.wallets.WalletItemKeyLambda
import app.yekan.presentation.wallets.WalletUiState
import app.yekan.presentation.wallets.WalletViewModel
import app.yekan.ui.components.YekanBottomSheetManager

class CategoryListContent : Function1<LazyListScope, Unit> {
    // 0: hierarchical category list, otherwise: wallet list
    val mode: Int
    /**
     * These fields are typed Any because each holds a different kind of value in each mode. For
     * example, onSelect holds the edit-category callback in mode 0 but the WalletViewModel in mode
     * 1.
     */
    val source: Any
    val extra: Any
    val onSelect: Any
    val onLongPress: Any
    val dialogState: Any
    val pendingAction: Any
    val isSelectable: Boolean
    val isExpanded: Boolean
    val isEnabled: Boolean

    /**
     * Category constructor. It maps onSelect to edit, onLongPress to delete, dialogState to
     * add-sub-category and pendingAction to toggle-children. extra holds the full category list.
     */
    constructor(
        source: List<Any>,
        extra: ArrayList<Any>,
        onSelect: Function1<Any, Unit>,
        onLongPress: Function1<Any, Unit>,
        dialogState: Function1<Any, Unit>,
        isSelectable: Boolean,
        isExpanded: Boolean,
        isEnabled: Boolean,
        pendingAction: Function1<Any, Unit>
    ) {
        this.mode = 0
        this.source = source
        this.extra = extra
        this.onSelect = onSelect
        this.onLongPress = onLongPress
        this.dialogState = dialogState
        this.isSelectable = isSelectable
        this.isExpanded = isExpanded
        this.isEnabled = isEnabled
        this.pendingAction = pendingAction
    }

    /**
     * Wallet constructor. Mode is set only by the two constructors, so the casts in invoke's else
     * branch match these parameter types.
     */
    constructor(
        source: State<WalletUiState>,
        extra: YekanBottomSheetManager,
        onSelect: WalletViewModel,
        isSelectable: Boolean,
        isExpanded: Boolean,
        isEnabled: Boolean,
        onLongPress: MutableState<Any?>,
        dialogState: MutableState<Any?>,
        pendingAction: MutableState<Any?>
    ) {
        this.mode = 1
        this.source = source
        this.extra = extra
        this.onSelect = onSelect
        this.isSelectable = isSelectable
        this.isExpanded = isExpanded
        this.isEnabled = isEnabled
        this.onLongPress = onLongPress
        this.dialogState = dialogState
        this.pendingAction = pendingAction
    }

    override fun invoke(scope: LazyListScope) {
        when (mode) {
            0 -> {
                // The cast is unchecked, so the element type of the list is not verified here.
                @Suppress("UNCHECKED_CAST")
                val categories = source as List<Any>
                // Adds one row per category, so a list of 5 gives indexes 0..4. A null key makes
                // the rows keyed by position. The content type for each index comes from
                // HierarchicalItemKeyLambda over the same list.
                scope.items(
                    count = categories.size,
                    key = null,
                    contentType = HierarchicalItemKeyLambda(categories),
                    itemContent = HierarchicalItemContentLambda(
                        categories = categories,
                        allCategories = extra as ArrayList<Any>,
                        onEditCategory = onSelect as Function1<Any, Unit>,
                        onDeleteCategory = onLongPress as Function1<Any, Unit>,
                        onAddSubCategory = dialogState as Function1<Any, Unit>,
                        isSelectable = isSelectable,
                        isExpanded = isExpanded,
                        isEnabled = isEnabled,
                        onToggleChildren = pendingAction as Function1<Any, Unit>
                    )
                )
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val walletState = source as State<WalletUiState>
                // The wallet list is read from the state once, each time invoke runs, and the row
                // count is fixed to that snapshot. The content lambda also receives walletState
                // itself.
                val wallets = walletState.value.wallets
                // Adds one row per wallet in the snapshot, keyed by position because the key is
                // null.
                scope.items(
                    count = wallets.size,
                    key = null,
                    contentType = WalletItemKeyLambda(wallets),
                    itemContent = WalletItemContentLambda(
                        wallets = wallets,
                        bottomSheetManager = extra as YekanBottomSheetManager,
                        walletState = walletState,
                        walletViewModel = onSelect as WalletViewModel,
                        isSelectable = isSelectable,
                        isExpanded = isExpanded,
                        isEnabled = isEnabled,
                        onLongPress = onLongPress as MutableState<Any?>,
                        dialogState = dialogState as MutableState<Any?>,
                        pendingAction = pendingAction as MutableState<Any?>
                    )
                )
            }
        }
    }
}
