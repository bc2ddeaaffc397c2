/*
 * A Hilt-injected ViewModel with no logic of its own, exposing its SmsTransactionRepository as a
 * public property.
 */
package app.yekan.presentation.wallets

import androidx.lifecycle.ViewModel
import app.yekan.data.repository.SmsTransactionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SmsCountViewModel @Inject constructor(
    val smsTransactionRepository: SmsTransactionRepository
) : ViewModel()
