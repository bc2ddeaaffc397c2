package app.yekan.ui.components

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.yekan.R

/** Texts that loading placeholders read out. */
enum class StringKey(@StringRes val res: Int) { DefaultPlaceholder(R.string.loading) }

/** The text of [kind]. */
@Composable
fun loadingResource(kind: StringKey): String = stringResource(kind.res)
