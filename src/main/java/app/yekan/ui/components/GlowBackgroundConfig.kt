package app.yekan.ui.components

/** What [GlowBackground] draws: whether at all, its pattern (null: the theme's primary colour), opacity and layout. */
data class GlowBackgroundConfig(
    val showBackground: Boolean,
    val pattern: GlowPattern?,
    val backgroundOpacity: Float,
    val bgDistribution: BlobDistribution,
)
