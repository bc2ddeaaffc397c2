/*
 * Routes a value picked in a bottom sheet into a shared MutableState and then hides the sheet.
 * invoke casts the untyped argument according to caseIndex and passes it to one private handler.
 * Each handler writes the state first and then calls hide. Any index without its own branch falls
 * back to the String handler, so callers must pass a String for those or the cast throws.
 */
package app.yekan.presentation.transactions

import androidx.compose.runtime.MutableState

import app.yekan.data.repository.obligations.ObligationDirection
import app.yekan.ui.components.YekanBottomSheetManager

import kotlin.Unit

// Shared bottom-sheet selection callback: stores the picked value in [state] and hides the sheet.
// [caseIndex] selects how the incoming value is interpreted.
class SelectionStateCallback(
  private val sheetManager: YekanBottomSheetManager,
  private val state: MutableState<Any?>,
  private val caseIndex: Int,
) : Function1<Any?, Any> {
  /**
   * This always returns Unit; the Any return type exists only to satisfy Function1<Any?, Any>.
   */
  override fun invoke(p1: Any?): Any {
    val result: Unit = Unit
    val sheet: YekanBottomSheetManager = sheetManager
    val target: MutableState<Any?> = state
    // Indexes 9 and 10 both go to the list handler, and indexes such as 3 or 5 to 8 reach else and
    // need a String argument.
    when (caseIndex) {
      0 ->
        handleSelectStringSelection(sheet, target, p1 as String)
      1 ->
        handleSelectObligationDirection(sheet, target, p1 as String)
      2 ->
        handleSelectPlanSelection(sheet, target, p1 as Set<*>)
      9 -> {
        handleSelectResourceSelection(sheet, target, p1 as List<*>)
      }
      10 -> {
        handleSelectResourceSelection(sheet, target, p1 as List<*>)
      }
      4 -> {
        handleSelectLongSelection(sheet, target, p1 as Long)
      }
      else -> {
        handleSelectStringSelection(sheet, target, p1 as String)
      }
    }
    return result
  }

  private fun handleSelectObligationDirection(
    sheet: YekanBottomSheetManager,
    target: MutableState<Any?>,
    selection: String,
  ) {
    // valueOf throws IllegalArgumentException for a name that is not an ObligationDirection
    // constant. In that case the state is left unchanged and the sheet stays open.
    val direction = ObligationDirection.valueOf(selection)
    target.value = direction
    sheet.hide()
  }

  private fun handleSelectStringSelection(
    sheet: YekanBottomSheetManager,
    target: MutableState<Any?>,
    value: String,
  ) {
    target.value = value
    sheet.hide()
  }

  // Picks the first entry that differs from the current value, keeping the current one otherwise.
  private fun handleSelectPlanSelection(
    sheet: YekanBottomSheetManager,
    target: MutableState<Any?>,
    values: Set<*>,
  ) {
    // The current value must be a String or null, or this cast throws. For example, current "a"
    // with values {"a","b"} stores "b". With {"a"} the first lookup finds nothing, so singleOrNull
    // gives "a". An empty set keeps "a".
    val current = target.value as String?
    target.value = values.firstOrNull { it != current } as? String
      ?: (values.singleOrNull()) as? String
      ?: current
    sheet.hide()
  }

  private fun handleSelectLongSelection(
    sheet: YekanBottomSheetManager,
    target: MutableState<Any?>,
    value: Long,
  ) {
    target.value = value
    sheet.hide()
  }

  private fun handleSelectResourceSelection(
    sheet: YekanBottomSheetManager,
    target: MutableState<Any?>,
    values: List<*>,
  ) {
    target.value = values
    sheet.hide()
  }
}
