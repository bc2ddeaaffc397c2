/*
 * Pairs a home widget type with an enabled switch, identified by the type's enum name.
 */
package app.yekan.data.preferences

data class HomeWidgetConfig(
    val type: HomeWidgetType,
    val enabled: Boolean,
) {
    val id: String get() = type.name
}
