package app.yekan.presentation.analytics

// Default lambda of items that yields null for every item
private val DefaultKey: (Any?) -> Any? = { null }
