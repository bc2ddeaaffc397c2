/*
 * Packs a progress value into a one-argument function whose behaviour is chosen by variant.
 * Variant 0 writes progress-bar semantics, and every other variant casts its argument to Int,
 * ignores it and returns the progress truncated to Int.
 */
package app.yekan.presentation.sync

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo

internal class ProgressBarFunction(
    private val progress: Float,
    private val variant: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? =
        when (variant) {
            0 -> {
                val receiver = p0 as SemanticsPropertyReceiver
                receiver.progressBarRangeInfo = ProgressBarRangeInfo(this.progress, 0.0f..1.0f)
                Unit
            }

            1 -> {
                // The argument is only type-checked. Progress 2.7 truncates to 2, so variants 1
                // and 3 return -2 and the rest return 2.
                p0 as Int
                -this.progress.toInt()
            }

            2 -> {
                p0 as Int
                this.progress.toInt()
            }

            3 -> {
                p0 as Int
                -this.progress.toInt()
            }

            else -> {
                p0 as Int
                this.progress.toInt()
            }
        }
}
