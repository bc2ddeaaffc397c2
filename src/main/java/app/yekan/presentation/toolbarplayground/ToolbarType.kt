package app.yekan.presentation.toolbarplayground

/** The toolbar layouts the playground offers, each with the label its filter chip shows. */
enum class ToolbarType(val displayName: String) {
    SMALL("Small"),
    CENTER_ALIGNED("Center aligned"),
    MEDIUM("Medium"),
    LARGE("Large"),
}
