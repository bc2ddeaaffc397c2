/*
 * Packs a submit action into a no-argument function whose untyped fields are cast according to
 * mode, and does nothing unless canSubmit is true. Modes 0 and 1 read the type, parent id and icon
 * from state holders and pass them, with the name, to a four-argument callback. Any other mode
 * reads a CreateWalletState and calls the wallet callback. It then shows a success snackbar and
 * navigates to the wallet list.
 */
package app.yekan.presentation.categories

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.yekan.R
import app.yekan.data.models.CategoryType
import app.yekan.ui.components.CreateWalletState
import app.yekan.ui.components.NavigationTransitions
import app.yekan.ui.components.YekanSnackbarManager

/**
 * Each Any? field must hold the type its mode casts it to; a mismatch throws ClassCastException
 * when invoke runs, not at construction.
 */
class SubmitAction(
    private val canSubmit: Boolean,
    private val stateOrAction: Any?,
    private val nameOrCallback: Any?,
    private val typeOrSnackbar: Any?,
    private val parentOrContext: Any?,
    private val iconOrNavController: Any?,
    private val mode: Int
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> {
                if (canSubmit) {
                    // In modes 0 and 1 these three fields must be MutableState holders whose
                    // values are read at click time, while the name is a plain value fixed at
                    // construction.
                    val type = (typeOrSnackbar as MutableState<*>).value as CategoryType?
                    val parentId = (parentOrContext as MutableState<*>).value as String?
                    val icon = (iconOrNavController as MutableState<*>).value as String?
                    (stateOrAction as (String?, CategoryType?, String?, String?) -> Unit)(
                        nameOrCallback as String?,
                        type,
                        parentId,
                        icon
                    )
                }
            }
            1 -> {
                if (canSubmit) {
                    val type = (typeOrSnackbar as MutableState<*>).value as CategoryType?
                    val parentId = (parentOrContext as MutableState<*>).value as String?
                    val icon = (iconOrNavController as MutableState<*>).value as String?
                    (stateOrAction as (String?, CategoryType?, String?, String?) -> Unit)(
                        nameOrCallback as String?,
                        type,
                        parentId,
                        icon
                    )
                }
            }
            else -> {
                if (canSubmit) {
                    val wallet = stateOrAction as CreateWalletState
                    // A balance text that does not parse becomes null; for example "12.5" gives
                    // 12.5 and "abc" gives null.
                    val bal = (wallet.bal.value as String).toDoubleOrNull()
                    val onSubmit = nameOrCallback as ((String, Int, Long, Long?, String?, String?, String?, String?, String?, Double?) -> Unit)?
                    if (onSubmit != null) {
                        // The name is trimmed and blank optional fields are sent as null. index
                        // and creationTime must already be set, or the !! throws.
                        onSubmit(
                            (wallet.name.value as String).trim(),
                            wallet.index!!,
                            wallet.creationTime!!,
                            wallet.selectedItem.value as Long?,
                            wallet.password.takeIf { it.isNotBlank() },
                            (wallet.confirmPassword.value as String).takeIf { it.isNotBlank() },
                            (wallet.hint.value as String).takeIf { it.isNotBlank() },
                            (wallet.mnemonic.value as String).takeIf { it.isNotBlank() },
                            (wallet.email.value as String).takeIf { it.isNotBlank() },
                            bal
                        )
                        (parentOrContext as Context).getString(R.string.wallet_updated).also {
                            (typeOrSnackbar as YekanSnackbarManager).showSuccess(it)
                        }
                        (iconOrNavController as NavController).navigate(
                            "walletList",
                            NavigationTransitions(0)
                        )
                    }
                }
            }
        }
    }
}
