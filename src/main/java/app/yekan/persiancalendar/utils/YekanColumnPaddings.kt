package app.yekan.persiancalendar.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object YekanColumnPaddings {
    /** Keeps the last row of a list clear of the screen's bottom edge. */
    val lazyColumnDefault = PaddingValues(bottom = 16.dp)
}
