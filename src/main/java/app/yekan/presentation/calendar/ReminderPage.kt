package app.yekan.presentation.calendar

/** The page the reminder editor shows: the form itself, or one of its pickers. */
enum class ReminderPage { FORM, KIND, AMOUNT, CURRENCY, DATE, ALERT_TYPE }
