/*
 * Declares an empty class that holds no state or behavior.
 */
package app.yekan.ui.components

class YekanSnackbarDefaults {
}
