/*
 * Renders the home screen's blog card from three flows of WidgetBlogViewModel: posts, loading and
 * error. The body is chosen in order: placeholders while loading, then the error text, then an
 * empty note, then the posts. A tapped post reports its slug, and the header's button asks for the
 * full blog. The shimmer and empty helpers below fill the card's body in the loading and empty
 * cases.
 */
package app.yekan.presentation.blog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.yekan.R

/** The home card with the latest blog posts; a post opens by its slug, "see all" opens the blog. */
@Composable
fun WidgetBlog(
    viewModel: WidgetBlogViewModel,
    onPostClick: (String) -> Unit,
    onSeeAllClick: () -> Unit,
    modifier: Modifier,
) {
    // Collected through delegates, so any change to the posts, the loading flag or the error
    // recomposes the card.
    val posts by viewModel.blogs.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val error by viewModel.error.collectAsState()
    Card(modifier.fillMaxWidth(), elevation = 2.dp) {
        Column(Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weight pushes the see-all button to the row's end.
                Text(stringResource(R.string.blog), Modifier.weight(1f), style = MaterialTheme.typography.h6)
                TextButton(onClick = onSeeAllClick) { Text(stringResource(R.string.home_see_all)) }
            }
            when {
                // Three placeholder rows appear while loading, whatever number of posts later
                // arrives.
                loading -> repeat(3) { blogPostRowShimmer(Modifier.fillMaxWidth()) }
                // The `!!` is needed because a delegated local cannot be smart-cast; this branch
                // runs only when the error was non-null at the check.
                error != null -> Text(error!!, color = MaterialTheme.colors.error)
                // Reached only when the card is not loading and there is no error.
                posts.isEmpty() -> blogEmptyContent(Modifier.fillMaxWidth())
                else -> posts.forEach { post ->
                    Column(Modifier.fillMaxWidth().clickable { onPostClick(post.slug) }.padding(vertical = 8.dp)) {
                        // A title is cut to two lines with an ellipsis.
                        Text(post.title, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                        // A post with no excerpt shows only its title, so its row is shorter.
                        post.excerpt?.let {
                            Text(it, style = MaterialTheme.typography.body2, maxLines = 2, overflow = TextOverflow.Ellipsis)
                        }
                    }
                }
            }
        }
    }
}

/** A post's place while the posts load: a title's bar over an excerpt's. */
@Composable
fun blogPostRowShimmer(modifier: Modifier) {
    // Each placeholder takes the same vertical padding as a real post row.
    Column(modifier.padding(vertical = 8.dp)) {
        // A 16dp bar at 70% width stands in for a title.
        Box(Modifier.fillMaxWidth(0.7f).height(16.dp).background(Color.LightGray.copy(alpha = 0.4f)))
        // A full-width 12dp bar below it stands in for an excerpt line. Neither bar is animated.
        Box(Modifier.padding(top = 6.dp).fillMaxWidth().height(12.dp).background(Color.LightGray.copy(alpha = 0.3f)))
    }
}

/** In place of the posts when the blog has none. */
@Composable
fun blogEmptyContent(modifier: Modifier) {
    // The text is muted to 60% of the surface's text colour.
    Text(
        stringResource(R.string.blog_empty),
        modifier.padding(vertical = 8.dp),
        style = MaterialTheme.typography.body2,
        color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
    )
}
