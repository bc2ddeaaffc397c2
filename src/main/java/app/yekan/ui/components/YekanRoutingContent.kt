/*
 * Renders one screen of the routing sheet: a padded, full-width column with a short explanatory
 * text and a button that navigates to the "list" route. The caller passes in the
 * NavHostController, so the navigation happens in whichever NavHost owns that controller.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.yekan.R

@Composable
internal fun YekanRoutingContent(
    navController: NavHostController
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(R.string.yekan_routing_content))

        Spacer(modifier = Modifier.height(16.dp))

        // The click lambda is remembered per controller, so the Button gets the same instance on
        // every recomposition and a new one only when the controller changes. navigate pushes
        // "list" on top of the current entry, so back returns to this screen.
        Button(onClick = remember(navController) { { navController.navigate("list") } }) {
        }
    }
}
