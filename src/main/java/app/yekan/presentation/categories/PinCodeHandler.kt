/*
 * Writes into two untyped state holders according to mode. Modes 0 to 2 store a Category in
 * pinState and set dialogState to true. Modes 3, 4 and any unlisted value accept a validated PIN
 * string and clear dialogState. Mode 5 stores any string and sets dialogState to false.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.MutableState
import app.yekan.data.models.Category

class PinCodeHandler(
    val pinState: MutableState<Any?>,
    val dialogState: MutableState<Any?>,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (this.mode) {
            0 -> {
                // Modes 0, 1 and 2 behave identically. Input must be a Category, or the cast
                // throws ClassCastException.
                val category = input as Category
                this.pinState.value = category
                this.dialogState.value = true
            }
            1 -> {
                val category = input as Category
                this.pinState.value = category
                this.dialogState.value = true
            }
            2 -> {
                val category = input as Category
                this.pinState.value = category
                this.dialogState.value = true
            }
            3 -> {
                val newPin = input as String
                // فقط PIN عددی تا ۶ رقم پذیرفته می‌شود
                if (newPin.length <= 6 && newPin.all { it.isDigit() }) {
                    this.pinState.value = newPin
                    this.dialogState.value = null
                }
            }
            4 -> {
                val newPin = input as String
                if (newPin.length <= 6 && newPin.all { it.isDigit() }) {
                    this.pinState.value = newPin
                    this.dialogState.value = null
                }
            }
            5 -> {
                val error = input as String
                // Mode 5 applies no validation: the string is stored as given, and dialogState
                // becomes false rather than null.
                this.pinState.value = error
                this.dialogState.value = false
            }
            else -> {
                val newPin = input as String
                if (newPin.length <= 6 && newPin.all { it.isDigit() }) {
                    this.pinState.value = newPin
                    // Unlike modes 3 and 4, this branch writes dialogState only when it is not
                    // already null, so no write happens if it is null.
                    if (this.dialogState.value != null) {
                        this.dialogState.value = null
                    }
                }
            }
        }
    }
}
