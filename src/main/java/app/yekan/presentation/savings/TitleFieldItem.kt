/*
 * Lazy-list row holding a single-line outlined text field for the title. The field reads its text
 * from titleState and writes back to it on every keystroke.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.yekan.R
import app.yekan.ui.theme.YekanUiContract

internal class TitleFieldItem(private val titleState: MutableState<String>) {
    @Composable
    fun LazyItemScope.invoke() {
        // remember has no keys, so one lambda lives for the whole life of the item and writes to
        // the titleState captured on first composition.
        val onChange = remember { { v: String -> titleState.value = v } }
        // Only a minimum height of 65 dp is set, so the field may grow taller but never shrinks
        // below it. The null contentDescription makes accessibility services treat the edit icon
        // as decorative.
        OutlinedTextField(
            value = titleState.value,
            onValueChange = onChange,
            modifier = Modifier.fillMaxWidth().heightIn(min = 65.dp),
            label = { Text(stringResource(R.string.label_title)) },
            leadingIcon = { Icon(Icons.Rounded.Edit, contentDescription = null) },
            singleLine = true,
            shape = YekanUiContract.Shapes.cardShape,
            colors = YekanUiContract.TextFieldColors.outlinedTextFieldColors(),
        )
    }
}
