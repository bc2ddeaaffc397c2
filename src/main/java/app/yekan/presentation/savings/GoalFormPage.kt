package app.yekan.presentation.savings

/** The page a goal form sheet shows: the form itself, or one of its pickers. */
enum class GoalFormPage { FORM, CURRENCY, TARGET_AMOUNT, INITIAL_AMOUNT, TARGET_DATE, NOTE, IMAGE }
