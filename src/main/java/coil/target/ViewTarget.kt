package coil.target

import android.view.View

/** A [Target] that decorates a [View]. */
interface ViewTarget<T : View> : Target {

    /** The decorated [View]. */
    val view: T
}
