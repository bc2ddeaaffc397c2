package app.yekan.presentation.obligations

/** The page a settlement sheet shows: the form itself, or one of its pickers. */
enum class SettlementSheetPage { FORM, AMOUNT, METHOD, WALLET, DATE, NOTE, ATTACHMENTS }
