package app.yekan.data.repository

import app.yekan.data.models.Account

/**
 * An account as shown on the permissions screen.
 */
data class AccountSummary(val account: Account)
