/*
 * Builds lazy list content: a loading skeleton for the account detail screen and a permissions
 * list for a sheet, plus an adapter that turns a checkbox change into a plain action.
 */
package app.yekan.presentation.accounts

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.yekan.data.models.Permission

class AccountScreenLambda(val isLoading: State<*>) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item {
          AccountDetailSkeletonHeaderLambda(isLoading)()
        }

        scope.item {
          AccountDetailSkeletonBodyLambda(isLoading)()
        }

        scope.item {
          AccountDetailSkeletonFooterLambda(isLoading)()
        }

        // Three placeholder rows, given indexes 0, 1 and 2, stand in for list entries while
        // loading.
        scope.items(
          count = 3,
        ) {
          AccountDetailSkeletonItemLambda(isLoading)(it)
        }
    }
}

class PermissionsSheetLambda(val availablePermissions: List<Permission>) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // One row per permission with no keys, so rows are tracked by position. The content type
        // is computed per index so rows of the same kind can be reused.
        scope.items(
        count = availablePermissions.size,
        key = null,
        contentType = { PermissionsSheetContentTypeLambda(availablePermissions)(it) },
    ) { PermissionsSheetItemLambda(availablePermissions)(it) }
}
}

class CheckedChangeActionLambda(val action: () -> Unit) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        // The checked value is ignored; any change runs the action
        action()
    }
}
