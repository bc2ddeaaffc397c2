/*
 * Shows the edit form for one stored transaction. A launched effect loads the transaction by id
 * through the Hilt-provided TransactionViewModel, and also loads its counterpart leg when it is a
 * transfer. Three remembered states then pick one of four views. A spinner shows while loading,
 * INIT transactions get a fixed message, and a null result gets a not-found message. Every other
 * type goes to AddTransactionScreen in edit mode with both loaded values.
 */
@file:JvmName("EditTransactionScreenKt")

package app.yekan.presentation.transactions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionType

@Composable
fun EditTransactionScreenWithToolbar(
  transactionId: String,
  onClose: () -> Unit,
) {
  val viewModel = hiltViewModel<TransactionViewModel>()
  val loadedTransaction = remember { mutableStateOf<Transaction?>(null) }
  val loadedTransfer = remember { mutableStateOf<Transaction?>(null) }
  val isLoading = remember { mutableStateOf(true) }
  // The chevron follows layout direction, so right-to-left layouts get ChevronRight and all others
  // get ChevronLeft.
  val backIcon = if (androidx.compose.ui.platform.LocalLayoutDirection.current ==
    androidx.compose.ui.unit.LayoutDirection.Rtl) {
    Icons.Rounded.ChevronRight
  } else {
    Icons.Rounded.ChevronLeft
  }

  // Load transaction on launch
  LaunchedEffect(transactionId) {
    // This is reset to true whenever transactionId changes, so a new id shows the spinner again
    // instead of the previous transaction's form.
    isLoading.value = true
    loadedTransaction.value = viewModel.loadTransactionById(transactionId)
    // Only TRANSFER types fetch a counterpart. Other types set it to null, so a transfer left over
    // from an earlier id is never handed to the form.
    loadedTransfer.value = if (loadedTransaction.value?.type == TransactionType.TRANSFER) {
      viewModel.loadTransferCounterpart(transactionId)
    } else {
      null
    }
    // This is cleared only after both loads finish, so the form never renders with the transaction
    // present but its counterpart still pending.
    isLoading.value = false
  }

  if (isLoading.value) {
    Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.Center
    ) {
      CircularProgressIndicator()
    }
  } else if (loadedTransaction.value != null) {
    // The type picks the branch: INIT is blocked with a message, and any other type opens the
    // shared add form with isEditMode set.
    when (loadedTransaction.value!!.type) {
      TransactionType.INIT ->
        Box(
          modifier = Modifier.fillMaxSize(),
          contentAlignment = Alignment.Center
        ) {
          Text(
            text = "INIT transactions cannot be edited",
            style = MaterialTheme.typography.body1
          )
        }

      else ->
        AddTransactionScreen(
          viewModel = viewModel,
          onClose = onClose,
          initialTransaction = loadedTransaction.value,
          initialTransferCounterpart = loadedTransfer.value,
          isEditMode = true
        )
    }
  } else {
    Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.Center
    ) {
      Text(
        text = "Transaction not found",
        style = MaterialTheme.typography.body1
      )
    }
  }
}
