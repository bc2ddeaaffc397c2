/*
 * Renders one search result as a full-width row: a gradient icon picked by the result's subtype,
 * the title with each case-insensitive occurrence of the query bolded on a tinted background, a
 * caption naming the kind of result, and a trailing chevron that flips to point left in
 * right-to-left layouts. Icon, gradient and subtitle come from three separate exhaustive when
 * expressions over the sealed SearchResult subtypes, so a new subtype must be added to each of
 * them.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.LocalOffer
import androidx.compose.material.icons.rounded.Notes
import androidx.compose.material.icons.rounded.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import app.yekan.R
import app.yekan.ui.components.EnhancedIcon
import app.yekan.ui.components.EnhancedIconGradients

/**
 * Search result item with icon, title, and subtitle
 */
internal class SearchResultItemContent(
    private val result: SearchResult,
    private val query: String,
) {
    /**
     * Everything drawn comes from result and query, plus LocalLayoutDirection for the chevron
     * direction.
     */
    @Composable
    operator fun invoke() {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Icon and gradient by result type
            val icon =
                when (result) {
                    is SearchResult.WalletResult -> Icons.Rounded.AccountBalanceWallet
                    is SearchResult.CategoryResult -> Icons.Rounded.Category
                    is SearchResult.PersonResult -> Icons.Rounded.Person
                    is SearchResult.TagResult -> Icons.Rounded.LocalOffer
                    is SearchResult.TransactionNoteResult -> Icons.Rounded.Notes
                }

            // Gradients are shared between kinds: wallet and person use purple, category and tag
            // use amber, and transaction notes use blue.
            val gradient =
                when (result) {
                    is SearchResult.WalletResult -> EnhancedIconGradients.purpleGradient
                    is SearchResult.CategoryResult -> EnhancedIconGradients.amberGradient
                    is SearchResult.PersonResult -> EnhancedIconGradients.purpleGradient
                    is SearchResult.TagResult -> EnhancedIconGradients.amberGradient
                    is SearchResult.TransactionNoteResult -> EnhancedIconGradients.blueGradient
                }

            EnhancedIcon(icon = icon, gradient = gradient, size = 40.dp)

            Spacer(modifier = Modifier.width(12.dp))

            // Title and subtitle
            Column(
                modifier = Modifier.weight(1f),
            ) {
                // Highlight search query in title
                val titleText = result.title
                // Trace for title "Coffee Cafe" and query "cof": the first search finds index 0,
                // "Cof" is appended styled, startIndex becomes 3, the next search returns -1 and
                // plain "fee Cafe" closes the text.
                val annotatedTitle =
                    if (query.isNotBlank()) {
                        buildAnnotatedString {
                            // Matching ignores case one char at a time while substrings come from
                            // the original title, so the highlighted text keeps its own casing.
                            val lowerTitle = titleText.lowercase()
                            val lowerQuery = query.lowercase()
                            var startIndex = 0

                            // When a match ends exactly at the title's end, startIndex equals the
                            // length and the loop exits with nothing left to append.
                            while (startIndex < titleText.length) {
                                // Searching from the previous match's end keeps matches
                                // non-overlapping: title "aaa" with query "aa" highlights the
                                // first two chars and leaves the last one plain.
                                val index = titleText.indexOf(query, startIndex, ignoreCase = true)
                                // No further match: the remaining tail is added unstyled and the
                                // loop ends, so a title with no match at all becomes one plain
                                // run.
                                if (index == -1) {
                                    append(titleText.substring(startIndex))
                                    break
                                }

                                // Skips an empty plain run when the match starts at the search
                                // position, such as at index 0 or right after a previous match.
                                if (index > startIndex) {
                                    append(titleText.substring(startIndex, index))
                                }

                                // Matched text is bold on the primary color at 20% alpha; this
                                // bold overrides the Medium weight set on the Text below.
                                withStyle(
                                    style =
                                        SpanStyle(
                                            fontWeight = FontWeight.Bold,
                                            background = MaterialTheme.colors.primary.copy(alpha = 0.2f),
                                        ),
                                ) {
                                    // The end is computed from the query length; matching compares
                                    // single chars, so the matched span in titleText has that length.
                                    append(titleText.substring(index, index + query.length))
                                }

                                // query.length is at least 1 because blank queries never reach
                                // this branch, so startIndex always grows and the loop terminates.
                                startIndex = index + query.length
                            }
                        }
                    } else {
                        // Blank or whitespace-only queries show the plain title; an empty query
                        // must not enter the loop, where indexOf would keep returning startIndex
                        // and never advance.
                        AnnotatedString(titleText)
                    }

                Text(
                    text = annotatedTitle,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.body1,
                )

                // Subtitle
                val subtitle =
                    when (result) {
                        is SearchResult.WalletResult -> stringResource(R.string.wallet)
                        is SearchResult.CategoryResult -> stringResource(R.string.category)
                        is SearchResult.PersonResult -> {
                            val person = stringResource(R.string.person)
                            // The mobile number wins over the email; when both are null,
                            // listOfNotNull drops the contact and only the person label remains.
                            val contact = result.person.mobile_number ?: result.person.email
                            listOfNotNull(person, contact).joinToString(" • ")
                        }
                        is SearchResult.TagResult -> stringResource(R.string.tag)
                        is SearchResult.TransactionNoteResult -> {
                            val transaction = stringResource(R.string.transaction)
                            // A missing wallet falls back to the accounts string, so this subtitle
                            // always has two parts joined by a bullet.
                            val wallet = result.transactionItem.wallet?.name ?: stringResource(R.string.accounts)
                            listOfNotNull(transaction, wallet).joinToString(" • ")
                        }
                    }

                Text(
                    text = subtitle,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.caption,
                )
            }

            // Arrow indicator
            Icon(
                imageVector = if (LocalLayoutDirection.current == LayoutDirection.Rtl) Icons.Rounded.ChevronLeft else Icons.Rounded.ChevronRight,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colors.onSurface.copy(alpha = 0.4f),
            )
        }
    }
}
