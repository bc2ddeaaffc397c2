/*
 * Runs a keypad calculator inside a bottom sheet: key presses build an arithmetic expression,
 * which is evaluated after every edit and returned as text for a currency. CalculatorContent keeps
 * three pieces of Compose state: the typed expression, the last value that evaluated, and the
 * label of the last rejected key. Each key goes through onButtonClick. handleInput checks the key
 * against the expression's last character and either flashes and vibrates or appends the key and
 * calls updateResult. updateResult turns the expression into postfix with toPostfix, evaluates it
 * with evaluateRpn and stores the value rounded to the currency's precision. The UI shows that
 * value grouped and, for non-crypto currencies, in words, and "=" passes it to onResult.
 */
package app.yekan.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.ui.utils.currencyToWordsEn
import app.yekan.ui.utils.currencyToWordsFa
import app.yekan.utils.appLanguage
import app.yekan.utils.currencyDisplayName
import app.yekan.utils.getPrimaryCurrency
import app.yekan.utils.subCurrencyDisplayName
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Draws one keypad key. selected holds the label of the last rejected key, so only the key whose
 * label equals it gets the red fill, white text and 2 dp red border; the others use the surface
 * color with a border tinted by key type.
 */
@Composable
fun CalcButton(
    label: String,
    modifier: Modifier,
    selected: String?,
    onClick: () -> Unit
) {
    val isEqualOrBackspace = label in listOf("⌫", "=")
    // Operators are matched by exact label, so only these four keys get the primary-colored border
    // when not selected.
    val isOperator = label in listOf("+", "-", "*", "/")
    val isSelected = selected == label

    // Animates toward 1 over 150 ms while this key is selected and back toward 0 otherwise. Only
    // the selected branch below reads it, so on deselection the background switches straight to
    // the surface color.
    val animatedProgress by animateFloatAsState(
        targetValue = if (isSelected) 1f else 0f,
        animationSpec = tween(durationMillis = 150)
    )

    val backgroundColor = if (isSelected) {
        // Alpha runs from 0.7 to 1.0 with the progress, e.g. 0.85 halfway through the animation.
        Color.Red.copy(alpha = 0.7f + (animatedProgress * 0.3f))
    } else {
        MaterialTheme.colors.surface
    }
    val textColor = if (isSelected) Color.White else MaterialTheme.colors.onSurface
    val borderWidth = if (isSelected) 2.dp else 1.dp
    // Selection takes precedence over operator styling, so a rejected "+" gets a red border, not a
    // primary one.
    val borderColor = when {
        isSelected -> Color.Red
        isOperator -> MaterialTheme.colors.primary
        else -> MaterialTheme.colors.onSurface.copy(alpha = 0.3f)
    }

    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        border = BorderStroke(borderWidth, borderColor),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = backgroundColor
        )
    ) {
        Text(
            text = label,
            color = textColor,
            style = MaterialTheme.typography.h6.copy(
                textAlign = TextAlign.Center
            ),
            maxLines = 1
        )
    }
}

/**
 * Shows CalculatorContent in a titled YekanBottomSheet. onResult always receives the value, and
 * onDismiss follows it only when allowDecimal is true. showSymbol is passed into
 * CalculatorContent's allowDecimal slot, where it only toggles the secondary "= value" line.
 */
@Composable
fun CalculatorBottomSheet(
    onDismiss: () -> Unit,
    onResult: (String) -> Unit,
    currency: Currency?,
    items: List<Currency>,
    showSymbol: Boolean = true,
    groupSize: Int = 3,
    decimalSeparator: Char = ',',
    allowDecimal: Boolean = true
) {
    // While this sheet is composed, the system back gesture calls onDismiss.
    BackHandler { onDismiss() }
    YekanBottomSheet(
        stringResource(R.string.calculator),
        onDismiss,
        YekanBottomSheetConfig.empty(),
    ) {
        CalculatorContent(
            onResult = { value ->
                onResult(value)
                if (allowDecimal) onDismiss()
            },
            currency = currency,
            items = items,
            allowDecimal = showSymbol,
            groupSize = groupSize,
            decimalSeparator = decimalSeparator
        )
    }
}

/**
 * Holds the calculator state and renders, top to bottom, the expression, the grouped result, the
 * amount in words, the currency row and the five-row keypad. Key presses change the state only
 * through handleInput and updateResult, and the displays recompose from it. allowDecimal here only
 * decides whether the raw "= value" line is shown.
 */
@Composable
fun CalculatorContent(
    onResult: (String) -> Unit,
    currency: Currency?,
    items: List<Currency>,
    allowDecimal: Boolean,
    groupSize: Int,
    decimalSeparator: Char
) {
    val expression = remember { mutableStateOf("") }
    val currentNumberState = remember { mutableStateOf("") }
    var currentNumber by currentNumberState
    // Label of the last rejected key; the matching button flashes until it is cleared
    val result = remember { mutableStateOf<String?>(null) }

    // Keyed on the rejected label: each new label restarts the effect, which clears it after 300
    // ms and ends the key's highlight. Pressing the same rejected key again inside that window
    // writes an equal value, which does not restart the effect, so the flash still ends 300 ms
    // after the first press.
    LaunchedEffect(result.value) {
        if (result.value != null) {
            delay(300)
            result.value = null
        }
    }

    val empty = stringResource(R.string.empty)
    val lang = appLanguage()
    val vibrator = LocalHapticFeedback.current
    // The currency used for precision, words and the label is chosen in order: the passed
    // currency, then getPrimaryCurrency for the app language over items, then a built-in entry
    // picked by language ("fa", "ar", or any other).
    val primaryCurrency = currency ?: getPrimaryCurrency(lang, items) ?: if (lang == "fa") {
        Currency(-1L, "Iranian Toman", "﷼", null, null, null, "IRT", 0, null, false)
    } else if (lang == "ar") {
        Currency(-3L, "UAE Dirham", "د.إ", null, null, null, "AED", 2, "Fils", false)
    } else {
        Currency(-2L, "US Dollar", "$", null, null, null, "USD", 2, "Cent", false)
    }
    val precision = primaryCurrency.precision
    // hasDecimals decides whether '.' keys are accepted and whether results are cut to whole
    // numbers in updateResult.
    val hasDecimals = precision > 0

    // --- Number grouping and decimal separator formatting ---
    fun groupDigits(input: String): String {
        // Empty input is returned unchanged. Only the text before the first '.' is grouped, and
        // the first fractional part is reattached as is.
        if (input.isEmpty()) return input
        val parts = input.split('.')
        val integer = parts[0]
        val fractional = if (parts.size > 1) ".${parts[1]}" else ""
        // "0" and an empty integer part, as in ".5", need no grouping.
        if (integer.isEmpty() || integer == "0") return integer + fractional
        // The sign stays outside the digit groups
        val sign = if (integer.startsWith("-")) "-" else ""
        // Groups digits from the right. With groupSize 3 and ',', "-1234567.5" gives "7654321",
        // then chunks "765", "432", "1", which are reversed into "1", "234", "567" and joined to
        // "-1,234,567.5".
        val digits = integer.removePrefix("-")
            .reversed()
            .chunked(groupSize)
            .map { it.reversed() }
            .reversed()
        val grouped = digits.joinToString(decimalSeparator.toString())
        return sign + grouped + fractional
    }

    // chunked throws for a groupSize below 1, so any exception falls back to the ungrouped text.
    val formattedNumber = try {
        groupDigits(currentNumber)
    } catch (_: Exception) {
        currentNumber
    }


    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Forces left-to-right layout so expressions read the same even when the app language lays
        // out right-to-left.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr
        ) {
            // Expression display
            Text(
                text = expression.value,
                style = MaterialTheme.typography.h5.copy(
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Normal
                ),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                maxLines = 1
            )
            // The raw, ungrouped result appears only when allowDecimal is true and a result
            // exists.
            if (allowDecimal && currentNumber.isNotEmpty()) {
                Text(
                    text = "= $currentNumber",
                    style = MaterialTheme.typography.body2,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.4f),
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 1
                )
            }
        }

        // --- Formatted number display ---
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            shape = RoundedCornerShape(8.dp),
            color = MaterialTheme.colors.primary.copy(alpha = 0.08f)
        ) {
            Text(
                text = formattedNumber,    // the grouped display string
                style = MaterialTheme.typography.h4.copy(
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Medium
                ),
                color = MaterialTheme.colors.onSurface,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                maxLines = 1
            )
        }

        // --- Words representation block ---
        val primaryIso = currencyDisplayName(primaryCurrency.isoCode)
        val primarySub = subCurrencyDisplayName(primaryCurrency.subCurrency)
        // Only the passed currency is checked, so with a null currency shouldShowWords is always
        // true, whichever fallback was chosen.
        val isCrypto = currency?.isCrypto == true
        val shouldShowWords = !isCrypto
        // Recomputed only when one of these keys changes. Blank input and the empty marker give no
        // words. Commas are stripped before parsing. An unparsable number, a null result from the
        // converter or any exception gives "", which hides the block.
        val wordsText = remember(currentNumber, lang, primaryIso, primarySub, primaryCurrency) {
            if (currentNumber.isBlank() || currentNumber == empty) "" else try {
                val numeric = currentNumber.replace(",", "").toDoubleOrNull()
                if (numeric == null) "" else {
                    val subLabel = primarySub.takeIf { it.isNotBlank() }
                    val words = if (lang == "fa") currencyToWordsFa(
                        numeric,
                        primaryIso,
                        subLabel,
                        primaryCurrency.precision
                    ) else currencyToWordsEn(
                        numeric,
                        primaryIso,
                        subLabel,
                        primaryCurrency.precision
                    )
                    words ?: ""
                }
            } catch (_: Exception) {
                ""
            }
        }

        // Without words, a 12 dp spacer takes the place of the words block's bottom padding.
        if (wordsText.isNotBlank() && shouldShowWords) {
            Text(
                text = wordsText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                textAlign = TextAlign.Start,
                softWrap = true,
                maxLines = 2,
                style = MaterialTheme.typography.subtitle2.copy(
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                    fontSize = 14.sp
                )
            )
        } else {
            Spacer(modifier = Modifier.height(12.dp))
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Rounded.Check,
                contentDescription = "Currency",
                tint = MaterialTheme.colors.primary.copy(alpha = 0.7f),
                modifier = Modifier.size(16.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = " ${currencyDisplayName(primaryCurrency.isoCode)}",
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                fontStyle = FontStyle.Italic,
                style = MaterialTheme.typography.caption
            )
            // Currencies with precision 0 get an extra hint: "No decimals", or a fixed text when
            // the language is "fa".
            if (!hasDecimals) {
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "(" + (if (lang == "fa") "بدون اعشار" else "No decimals") + ")",
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.primary.copy(alpha = 0.7f)
                )
            }
        }

        // Calculator grid
        val buttonModifier = Modifier
            .weight(1f)
            .height(56.dp)
        // The keypad is also forced left-to-right so the digit columns keep the same order in
        // every language.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr
        ) {
            // Draws one key per label. Every key receives the current rejected label, so only the
            // matching key flashes, and each click passes the key's own label to function.
            @Composable
            fun row(
                modifier: Modifier,
                state: MutableState<String?>,
                strings: Array<String>,
                function: (String) -> Unit
            ) {
                for (label in strings) {
                    CalcButton(label, modifier, state.value) { function(label) }
                }
            }

            // Backspace and "=" bypass handleInput. "=" sends the current result text, which can
            // be the empty marker after a division by zero. Every other key is validated before it
            // is appended.
            val onButtonClick: (String) -> Unit = { label ->
                when (label) {
                    "⌫" -> {
                        expression.value = expression.value.dropLast(1)
                        // Backspace is never validated, so it can leave an incomplete tail.
                        // Deleting the 3 from "5+3" leaves "5+", which fails to parse, so 8 stays
                        // shown.
                        updateResult(expression, empty, hasDecimals, precision, currentNumberState)
                    }

                    "=" -> onResult(currentNumber)
                    else -> handleInput(hasDecimals, vibrator, expression, result, empty, precision, currentNumberState, label)
                }
            }

            // Five keypad rows; the last holds three keys and the others four.
            Row {
                row(buttonModifier, result, arrayOf("(", ")", "⌫", "/"), onButtonClick)
            }
            Row {
                row(buttonModifier, result, arrayOf("7", "8", "9", "*"), onButtonClick)
            }
            Row {
                row(buttonModifier, result, arrayOf("4", "5", "6", "-"), onButtonClick)
            }
            Row {
                row(buttonModifier, result, arrayOf("1", "2", "3", "+"), onButtonClick)
            }
            Row {
                row(buttonModifier, result, arrayOf(".", "0", "="), onButtonClick)
            }
        }
    }
}

/** [CalculatorBottomSheet] under the names its callers pass. */
@Composable
fun calculatorBottomSheet(
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
    currency: Currency?,
    currencies: List<Currency>,
    showSymbol: Boolean = true,
    groupSize: Int = 3,
    decimalSeparator: Char = ',',
    allowDecimal: Boolean = true,
) {
    CalculatorBottomSheet(onDismiss, onConfirm, currency, currencies, showSymbol, groupSize, decimalSeparator, allowDecimal)
}

/** [CalculatorContent] under the names its callers pass. */
@Composable
fun calculatorContent(
    onResult: (String) -> Unit,
    currency: Currency?,
    allCurrencies: List<Currency>,
    isSelectable: Boolean,
    decimalDigits: Int,
    decimalEnd: Char,
) {
    // Arguments go across by position: isSelectable becomes allowDecimal, decimalDigits becomes
    // groupSize and decimalEnd becomes decimalSeparator.
    CalculatorContent(onResult, currency, allCurrencies, isSelectable, decimalDigits, decimalEnd)
}

// Converts an infix expression to postfix (shunting-yard)
private fun toPostfix(expr: String): ArrayList<String> {
    // output collects the postfix tokens, operators is the operator stack, and number gathers the
    // characters of the current literal, including a leading sign.
    val output = ArrayList<String>()
    val operators = ArrayList<String>()
    val number = StringBuilder()

    val operatorTokens = listOf("+", "-", "*", "/")
    // Multiplication and division bind tighter than addition and subtraction. Equal precedence
    // also pops (the >= below), which makes all four left-associative: "8-3-2" becomes 8 3 - 2 -,
    // which is 3.
    val precedence = mapOf(
        "+" to 1,
        "-" to 1,
        "*" to 2,
        "/" to 2
    )

    // Spaces are dropped before scanning, so they neither split literals nor reach the
    // invalid-character branch.
    val sanitizedExpr = expr.replace(" ", "")

    var i = 0
    while (i < sanitizedExpr.length) {
        val char = sanitizedExpr[i]
        when {
            // Digits and dots only accumulate here; whether the literal is a valid number is
            // settled when evaluateRpn parses it.
            char.isDigit() || char == '.' -> {
                number.append(char)
            }

            char == '-' -> {
                // A '-' at the start, after '(' or after an operator is a sign. It goes into the
                // number buffer, so "3*-2" yields the tokens 3, -2, *. The explicit i++ and
                // continue do the same as the loop's own increment.
                val isUnary = i == 0 || sanitizedExpr[i - 1] in "(+-*/"
                if (isUnary) {
                    number.append(char)
                    i++
                    continue
                }
                // As a binary operator, '-' first flushes the pending literal, then pops operators
                // of equal or higher precedence before it is pushed.
                if (number.isNotEmpty()) {
                    output.add(number.toString())
                    number.clear()
                }
                // Handle as binary operator
                while (operators.isNotEmpty() &&
                    operators.last() != "(" &&
                    precedence[operators.last()]!! >= precedence["-"]!!
                ) {
                    output.add(operators.removeAt(operators.lastIndex))
                }
                operators.add("-")
            }

            // The other binary operators follow the same flush, pop and push steps, using their
            // own precedence.
            char in "+*/" -> {
                if (number.isNotEmpty()) {
                    output.add(number.toString())
                    number.clear()
                }
                val op = char.toString()
                while (operators.isNotEmpty() &&
                    operators.last() != "(" &&
                    precedence[operators.last()]!! >= precedence[op]!!
                ) {
                    output.add(operators.removeAt(operators.lastIndex))
                }
                operators.add(op)
            }

            char == '(' -> {
                // A lone sign before '(' negates the group: "-(2+3)" is -1 * (2+3), the -1 bound
                // to the group ahead of any operator before it.
                if (number.toString() == "-") {
                    output.add("-1")
                    number.clear()
                    operators.add("*")
                }
                // A literal pending before '(' is flushed with no operator between, so "2(3)"
                // leaves two operands and evaluateRpn rejects it; handleInput also blocks typing
                // "2(".
                if (number.isNotEmpty()) {
                    output.add(number.toString())
                    number.clear()
                }
                operators.add(char.toString())
            }

            char == ')' -> {
                if (number.isNotEmpty()) {
                    output.add(number.toString())
                    number.clear()
                }
                // Pops operators back to the matching '(' and discards it. A ')' with no open '('
                // throws.
                while (operators.isNotEmpty() && operators.last() != "(") {
                    output.add(operators.removeAt(operators.lastIndex))
                }
                if (operators.isNotEmpty() && operators.last() == "(") {
                    operators.removeAt(operators.lastIndex)
                } else {
                    throw IllegalArgumentException("Mismatched parentheses")
                }
            }

            else -> throw IllegalArgumentException("Invalid character: $char")
        }
        i++
    }
    if (number.isNotEmpty()) {
        output.add(number.toString())
        number.clear()
    }
    // Drains the remaining operators. A '(' still on the stack, as in "(2+3", throws as
    // mismatched.
    while (operators.isNotEmpty()) {
        val op = operators.removeAt(operators.lastIndex)
        if (op == "(" || op == ")") {
            throw IllegalArgumentException("Mismatched parentheses")
        }
        output.add(op)
    }

    return output
}

/**
 * Evaluates postfix tokens with a stack. Numbers are pushed; each operator pops the right operand
 * first, then the left, so "8 3 -" gives 8 - 3 = 5. A zero divisor throws ArithmeticException; too
 * few operands or leftover values throw IllegalArgumentException.
 */
private fun evaluateRpn(postfix: ArrayList<String>): Double {
    val stack = ArrayList<Double>()
    for (token in postfix) {
        when (token) {
            "+", "-", "*", "/" -> {
                if (stack.size < 2) throw IllegalArgumentException("Invalid expression")
                val b = stack.removeAt(stack.lastIndex)
                val a = stack.removeAt(stack.lastIndex)
                val res = when (token) {
                    "+" -> a + b
                    "-" -> a - b
                    "*" -> a * b
                    "/" -> if (b != 0.0) a / b else throw ArithmeticException("Divide by zero")
                    else -> 0.0
                }
                stack.add(res)
            }

            else -> {
                stack.add(token.toDouble())
            }
        }
    }
    // More than one value left, as with "2(3)", means operands had no operator between them.
    if (stack.size != 1) throw IllegalArgumentException("Invalid expression")
    return stack[0]
}

// Re-evaluates after every edit. A blank expression gives 0. An evaluation error becomes
// IllegalArgumentException, so the previous result is kept while the user is still typing; a
// division by zero shows `empty`.
internal fun updateResult(
    expression: MutableState<String>,
    empty: String,
    hasDecimals: Boolean,
    precision: Int,
    currentNumberState: MutableState<String>
) {
    var currentNumber by currentNumberState
    try {
        val value = expression.value
        // Failures inside evaluation are wrapped as IllegalArgumentException; the
        // divide-by-zero ArithmeticException passes through to its own catch below.
        val res = if (value.isBlank()) 0.0 else try {
            evaluateRpn(toPostfix(value))
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("Invalid expression")
        }
        // Formatting: a blank expression gives "0", and NaN or infinity gives empty. Whole values,
        // or any value when the currency has no decimals, go through toLong, which truncates
        // toward zero (7/2 shows "3") and saturates outside Long's range. Other values are
        // formatted in US locale to precision places, then trailing zeros and a bare point are
        // trimmed: with precision 2, 2.5 gives "2.50", then "2.5", and 1.004 gives "1.00", then
        // "1".
        currentNumber = when {
            res.isInfinite() || res.isNaN() -> empty
            res % 1 == 0.0 || !hasDecimals -> res.toLong().toString()
            else -> String.format(Locale.US, "%.${precision}f", res)
                .trimEnd('0').trimEnd('.')
        }
    } catch (e: ArithmeticException) {
        currentNumber = empty
    } catch (e: Exception) {
        // Incomplete expression: the last result stays
    }
}

/**
 * Checks one key against the expression's last character and, if it passes, appends it and
 * re-evaluates. A rejected key sets result to its label so that key flashes, fires a long-press
 * haptic and returns, leaving the expression and value untouched. result is MutableState<in
 * String>, so the MutableState<String?> from CalculatorContent can be passed.
 */
internal fun handleInput(
    hasDecimals: Boolean,
    vibrator: HapticFeedback,
    expression: MutableState<String>,
    result: MutableState<in String>,
    empty: String,
    precision: Int,
    currentNumberState: MutableState<String>,
    label: String
) {
    // '-' counts as an operator here, so "3*-" cannot be typed; a negative operand needs a bracket
    // first, as in "3*(-2)".
    val operators = listOf('+', '-', '*', '/')
    val nonMinusOperators = listOf('+', '*', '/')
    if (expression.value.isEmpty()) {
        // An empty expression may only start with a digit, '(', '-' or (with decimals) '.'
        val unaryNumeric = mutableListOf("(", "-")
        if (hasDecimals) unaryNumeric.add(".")
        // As the first key, "+", "*", "/" and ")" are rejected, and "." is rejected unless
        // hasDecimals.
        if (!unaryNumeric.contains(label) && !label.first().isDigit()) {
            result.value = label
            vibrator.performHapticFeedback(HapticFeedbackType.LongPress)
            return
        }
    } else {
        val lastChar = expression.value.last()
        // Two binary operators in a row
        if (lastChar in operators && label.singleOrNull() in operators) {
            result.value = label
            vibrator.performHapticFeedback(HapticFeedbackType.LongPress)
            return
        }
        // Only '-' may follow '('
        if (lastChar == '(' && label.singleOrNull() in nonMinusOperators) {
            result.value = label
            vibrator.performHapticFeedback(HapticFeedbackType.LongPress)
            return
        }
        // There is no implied multiplication, so "2(" is rejected; toPostfix has no operator to
        // join them.
        if (lastChar.isDigit() && label == "(") {
            result.value = label
            vibrator.performHapticFeedback(HapticFeedbackType.LongPress)
            return
        }
        if (label == "(" && lastChar == ')') {
            result.value = label
            vibrator.performHapticFeedback(HapticFeedbackType.LongPress)
            return
        }
        // If decimals are not allowed, block '.'
        if (label == "." && !hasDecimals) {
            result.value = label
            vibrator.performHapticFeedback(HapticFeedbackType.LongPress)
            return
        }
        // ')' cannot be followed by '.'
        if (lastChar == ')' && label == ".") {
            result.value = label
            vibrator.performHapticFeedback(HapticFeedbackType.LongPress)
            return
        }
        if (label == ".") {
            // Find the last number (after last operator or parenthesis)
            val lastOpIdx = expression.value.indexOfLast { it in listOf('+', '-', '*', '/', '(', ')') }
            val lastNumber = expression.value.substring(lastOpIdx + 1)
            // If last number already contains '.', block
            if (lastNumber.contains('.')) {
                result.value = label
                vibrator.performHapticFeedback(HapticFeedbackType.LongPress)
                return
            }
        }
        // If label is ')', only allow if there is a matching '('
        if (label == ")") {
            // ')' is accepted only while the '(' count exceeds the ')' count, so "(1+(2" allows
            // two more.
            val openCount = expression.value.count { it == '(' }
            val closeCount = expression.value.count { it == ')' }
            if (openCount <= closeCount) {
                result.value = label
                vibrator.performHapticFeedback(HapticFeedbackType.LongPress)
                return
            }
        }
        // A digit cannot follow ')'
        if (lastChar == ')' && label.firstOrNull()?.isDigit() == true) {
            result.value = label
            vibrator.performHapticFeedback(HapticFeedbackType.LongPress)
            return
        }
        // An operator cannot be followed by ')'
        if (label == ")" && lastChar in operators) {
            result.value = label
            vibrator.performHapticFeedback(HapticFeedbackType.LongPress)
            return
        }
        // Empty parentheses are useless
        if (label == ")" && lastChar == '(') {
            result.value = label
            vibrator.performHapticFeedback(HapticFeedbackType.LongPress)
            return
        }
        // A dot cannot follow an operator directly
        if (label == "." && lastChar in operators) {
            result.value = label
            vibrator.performHapticFeedback(HapticFeedbackType.LongPress)
            return
        }
        if (lastChar == '.' && label == "(") {
            result.value = label
            vibrator.performHapticFeedback(HapticFeedbackType.LongPress)
            return
        }
    }

    // Accepted keys are appended verbatim and evaluated at once, so the displays follow every
    // keystroke.
    expression.value = expression.value + label
    updateResult(expression, empty, hasDecimals, precision, currentNumberState)
}
