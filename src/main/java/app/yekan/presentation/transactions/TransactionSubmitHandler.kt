/*
 * Builds the callback that a person-creation form calls with a full name and five optional fields.
 * It forwards them to TransactionViewModel.createPerson along with an account id and a completion
 * callback. The public constructor chosen fixes variant, and variant decides both where the
 * account id comes from and which completion callback gets the result. The obligations form reads
 * its form's accountId and passes idState to PersonCreatedSheetCallback. The transaction form
 * reads idState as the account id and passes a MutableState to PersonCreatedCallback.
 */
package app.yekan.presentation.transactions

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.yekan.presentation.obligations.ObligationsUiState
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager

import kotlin.Unit

// Person-creation callback shared by the obligation and transaction forms.
class TransactionSubmitHandler private constructor(
  private val variant: Int,
  private val viewModel: TransactionViewModel,
  private val idState: MutableState<String?>,
  private val uiState: State<*>,
  private val snackbarManager: YekanSnackbarManager,
  private val context: Context,
  private val bottomSheetOrState: Any,
) : Function6<String, String?, String?, String?, String?, String?, kotlin.Unit> {

  // Resolves the account id via ObligationsUiState.
  constructor(
    viewModel: TransactionViewModel,
    uiState: State<*>,
    bottomSheet: YekanBottomSheetManager,
    snackbarManager: YekanSnackbarManager,
    context: Context,
    idState: MutableState<String?>,
  ) : this(0, viewModel, idState, uiState, snackbarManager, context, bottomSheet)

  // Uses defaultAccount as the fallback ID.
  constructor(
    viewModel: TransactionViewModel,
    idState: MutableState<String?>,
    uiState: State<*>,
    snackbarManager: YekanSnackbarManager,
    context: Context,
    bottomSheetState: MutableState<*>,
  ) : this(1, viewModel, idState, uiState, snackbarManager, context, bottomSheetState)

  override fun invoke(
    fullName: String,
    p2: String?,
    p3: String?,
    p4: String?,
    p5: String?,
    p6: String?,
  ) {
    when (variant) {
      0 -> {
        // uiState must hold an ObligationsUiState here, otherwise the cast throws. A missing
        // accountId becomes the empty string rather than null.
        val accountId = (uiState.value as ObligationsUiState).form.accountId ?: ""
        val callback = PersonCreatedSheetCallback(
          bottomSheetOrState as YekanBottomSheetManager,
          snackbarManager,
          context,
          idState,
        )
        // In this variant idState is only handed to the completion callback and plays no part in
        // choosing the account.
        viewModel.createPerson(fullName, p2, p3, p4, p5, p6, accountId, callback)
      }
      else -> {
        // The account id is taken from idState first, then the default account, then "". For
        // example, idState null with a default account of id "x" gives "x", and both null gives
        // "".
        val accountId = idState.value
          ?: (uiState.value as TransactionUiState).defaultAccount?.id
          ?: ""
        val callback = PersonCreatedCallback(
          snackbarManager,
          context,
          bottomSheetOrState as MutableState<Any?>,
          1,
        )
        viewModel.createPerson(fullName, p2, p3, p4, p5, p6, accountId, callback)
      }
    }
  }
}
