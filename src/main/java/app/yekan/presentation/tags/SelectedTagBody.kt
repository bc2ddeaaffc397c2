package app.yekan.presentation.tags

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.models.Tag

/**
 * Header text in selected mode showing the current tag.
 */
@Composable
internal fun SelectedTagBody(selectedTag: MutableState<Tag?>) =
    selectedTag.value!!.let { tag ->
        Text(
            text = stringResource(R.string.selected_tag, tag.name),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body2,
        )
    }
