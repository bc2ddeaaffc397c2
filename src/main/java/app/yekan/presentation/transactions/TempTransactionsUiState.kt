package app.yekan.presentation.transactions

import app.yekan.data.models.Category
import app.yekan.data.models.Transaction

/** Temporary transactions made from bank SMS, waiting to be confirmed, recategorised or deleted. */
data class TempTransactionsUiState(
    val transactions: List<Transaction>,
    val categories: List<Category>,
    val isLoading: Boolean,
    val error: String?,
    val successMessage: String?
)
