package app.yekan.ui.components

import androidx.compose.ui.graphics.Color

/** One soft glow: its gradient colours, opacity, radius and offset from where its layout places it. */
data class GlowBlob(val colors: List<Color>, val opacity: Float, val size: Float, val x: Float, val y: Float)
