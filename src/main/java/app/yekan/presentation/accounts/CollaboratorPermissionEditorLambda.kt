/*
 * Builds the lazy list for editing one collaborator's permissions. It emits a header, then a title
 * row and the permission rows for each category, then a footer that carries the toggle-all
 * callback. The header, permission rows and footer all receive the same permissionSelector state.
 */
package app.yekan.presentation.accounts

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.yekan.data.models.AccountCollaborator
import app.yekan.data.models.Permission
import app.yekan.persiancalendar.common.MappingFunction

class CollaboratorPermissionEditorLambda(
    val permissionsByCategory: Map<String, List<Permission>>,
    val collaborator: AccountCollaborator,
    val permissionSelector: MutableState<Set<String>>,
    val isEditable: Boolean,
    val onToggleAll: Function2<*, *, *>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item {
          CollaboratorPermissionHeaderLambda(collaborator, permissionSelector)()
        }

        // Categories appear in the map's iteration order. Each title key includes its distinct map
        // key, and lazy list keys must be unique within the list.
        permissionsByCategory.forEach { (categoryKey, permissions) ->
            scope.item(key = "category_$categoryKey") {
            CollaboratorPermissionCategoryLambda(categoryKey)()
          }
          val permissionKey = MappingFunction(9)
          scope.items(
            count = permissions.size,
            key = { CollaboratorPermissionKeyLambda(permissionKey, permissions)(it) },
            contentType = { CollaboratorPermissionContentTypeLambda(permissions)(it) },
        ) { CollaboratorPermissionItemLambda(permissions, isEditable, permissionSelector)(it) }
        }

        scope.item {
          CollaboratorPermissionFooterLambda(permissionSelector, onToggleAll)()
        }
    }
}
