package app.yekan.presentation.toolbarplayground

/** A playground switch: whether it is on, and the test tag it is found by. */
data class SwitchSectionItem(val isChecked: Boolean, val testTag: String)
