package app.yekan.presentation.savings

/** The page a contribution sheet shows: the form itself, or one of its pickers. */
enum class ContributionPage { FORM, AMOUNT, DATE, NOTE }
