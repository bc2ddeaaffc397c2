/*
 * Renders the add-wallet action as a lazy list item: a full-width yekanButton labelled with the
 * add_wallet string, with an 8 dp spacer above and below.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.ui.theme.yekanButton

@Composable
@ExperimentalMaterial3Api
fun LazyItemScope.WalletListAddButtonItem(onClick: () -> Unit) {
    Spacer(modifier = Modifier.height(8f.dp))
    // The 8 dp spacer plus 8 dp of vertical padding puts 16 dp between the button edge and the
    // neighbouring items on each side.
    yekanButton(
        onClick,
        false,
        modifier =
            Modifier.fillMaxWidth()
                .padding(vertical = 8f.dp),
        content = { Text(text = stringResource(R.string.add_wallet)) },
    )
    Spacer(modifier = Modifier.height(8f.dp))
}
