package app.yekan.ui.components

/** A named set of glow blobs. */
data class GlowPattern(val blobs: List<GlowBlob>, val id: String)
