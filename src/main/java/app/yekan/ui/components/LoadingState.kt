package app.yekan.ui.components

/** The stages of loading a remote image. */
enum class LoadingState { LOADING, SUCCESS, ERROR }
