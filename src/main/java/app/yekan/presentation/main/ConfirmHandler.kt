package app.yekan.presentation.main

import android.content.Context
import app.yekan.ui.utils.SafeAppRestartUtils

// Runs once the new language is saved (variant 1): restarts the app so every screen reloads in it.
internal class ConfirmHandler(private val context: Context, variant: Int) : (String) -> Unit {
    override fun invoke(p1: String) = SafeAppRestartUtils.restartSafely(context)
}
