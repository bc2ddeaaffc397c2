/*
 * Adapts the view model's load call to a no-argument function.
 */
package app.yekan.presentation.billing

internal class PlansLoadFunction(
    private val receiver: PlansViewModel,
) : Function0<Unit> {
    override fun invoke() {
        receiver.load()
    }
}
