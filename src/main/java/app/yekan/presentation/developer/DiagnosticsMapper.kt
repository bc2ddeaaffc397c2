package app.yekan.presentation.developer

// value 0 marks a bank icon result as being tested, any other value builds a preference list key.
class DiagnosticsMapper(val type: String, val value: Int): (Any) -> Any {
    /**
     * Any value other than 0 requires a PreferenceItem; 0 requires a BankIconTestResult, otherwise
     * the cast throws.
     */
    override fun invoke(p1: Any) = when (value) {
        0 -> (p1 as BankIconTestResult).copy(
            url = type,
            state = BankIconTestState.TESTING,
            errorMessage = null,
        )
        else -> "${type}_${(p1 as PreferenceItem).key}"
    }
}
