/*
 * Shows a fixed-height scrolling list of sample rows whose item kind depends on contentType:
 * settings and profile rows are generated from the size of contentData, while message rows read
 * each entry's title.
 */
package app.yekan.presentation.toolbarplayground

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource

@Composable
private fun LazyItemScope.ExampleContentLazy(contentData: ContentData, contentType: ContentType) {
    // A LazyColumn inside another lazy list needs a bounded height, which the fixed 400dp
    // supplies; without it the layout fails on infinite height constraints.
    LazyColumn(
        modifier = Modifier.height(400.dp)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        when (contentType) {
            ContentType.Settings -> {
                // Titles are 1-based: index 0 yields "<displayName> item 1", while the description
                // uses the lowercased displayName.
                items(contentData.size) { index ->
                    SettingsListItem(
                        index = index,
                        title = "${contentType.displayName} item ${index + 1}",
                        description = "This represents ${contentType.displayName.lowercase()} content in a simple list",
                        type = contentType,
                    )
                }
            }
            ContentType.Profile -> {
                items(contentData.size) { index ->
                    ProfileListItem(
                        index = index,
                        title = "${contentType.displayName} item ${index + 1}",
                        description = "This represents ${contentType.displayName.lowercase()} information",
                        type = contentType,
                    )
                }
            }
            // Message names come from the placeholder_name string resource formatted with each
            // entry's title.
            ContentType.Messages -> {
                // Keys are the item positions, which are unique but tie any item state to its
                // position rather than to the entry.
                itemsIndexed(contentData, key = { i, _ -> i }) { index, item ->
                    MessageListItem(
                        onClick = { },
                        name = stringResource(app.yekan.R.string.placeholder_name, item.title),
                        message = stringResource(app.yekan.R.string.placeholder_sms),
                        time = "2",
                        lastSender = stringResource(app.yekan.R.string.last_sender),
                        lastTime = "time",
                    )
                }
            }
        }
    }
}
