/*
 * Packs one screen action with its target and argument into a no-argument function; kind picks the
 * cast and call, and any kind outside 0 to 4 changes the username.
 */
package app.yekan.presentation.accounts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.yekan.data.models.Permission

/** Runs one of several screen actions on [target] with [argument], selected by [kind]. */
class ViewModelAction(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (target as ShareAccountViewModel).checkUsername((argument as MutableState<String>).value)
            // Reads the selection when invoked, not when built, and passes it on as a list.
            1 -> (target as (List<Permission>) -> Unit).invoke((argument as MutableState<Set<Permission>>).value.toList())
            2 -> (target as AccountDetailViewModel).loadAccountDetail(argument as String)
            3 -> (target as (Permission) -> Unit).invoke(argument as Permission)
            // Replaces the state with the names of every permission in the current UI state,
            // collapsing duplicate names.
            4 -> (argument as MutableState<Set<String>>).value =
                (target as State<ShareAccountUiState>).value.permissions.map { it.name }.toSet()
            else -> (target as ShareAccountViewModel).onUsernameChanged(argument as String)
        }
    }
}
