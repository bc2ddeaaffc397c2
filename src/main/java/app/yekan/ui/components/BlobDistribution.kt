package app.yekan.ui.components

/** Where a glow background's blobs sit; RANDOM picks one of the others. */
enum class BlobDistribution { RANDOM, CENTER, TOP, BOTTOM, LEFT, RIGHT, SCATTERED }
