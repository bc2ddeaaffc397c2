package app.yekan.presentation.filter

class CategoryItemKeyLambda : @Suppress("RemoveRedundantFunctionModifier") (Int) -> Any {
    // Stands in for an absent key selector; calling it always fails.
    public override fun invoke(index: Int): Any = throw NullPointerException()
}
