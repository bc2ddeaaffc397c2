/*
 * Gives the UI synchronous access to the SMS parser adapter, always passing a null sender number
 * and returning whatever the adapter produces.
 */
package app.yekan.presentation.components

import androidx.lifecycle.ViewModel
import app.yekan.utils.AndroidSmsParserAdapter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TestSmsParserViewModel @Inject constructor(
    private val smsParserAdapter: AndroidSmsParserAdapter
) : ViewModel() {

    fun parseSms(smsContent: String) = smsParserAdapter.parse(
        smsBody = smsContent,
        senderNumber = null
    )
}
