/*
 * Shows a bottom sheet where the user picks a category from a list and can, optionally, open a
 * second screen to create a new one. CategorySelectionBottomSheet hosts a NavHost with two string
 * routes, "categoryList" and "createCategory". The sheet's title, its back button and the system
 * back key all follow the navigation back stack. CategoryListContent draws either an empty-state
 * placeholder or a LazyColumn of CategorySelectionItem rows. It shows the add button only when the
 * caller supplied addCategoryContent, and a finished creation pops back to the list.
 */
package app.yekan.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.yekan.R
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType
import app.yekan.presentation.categories.AddEditCategoryView
import app.yekan.presentation.categories.CategoryIconWithType
import app.yekan.ui.theme.yekanButton
import java.util.ArrayList

/**
 * Bottom sheet for selecting a category, with an optional screen for creating a new one.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun CategorySelectionBottomSheet(
    title: String,
    categories: ArrayList<Category>,
    selectedCategoryId: String,
    onCategorySelected: (categoryId: String) -> Unit,
    onDismiss: () -> Unit,
    addCategoryContent: ((String, isInflow: Boolean, parentCategoryId: String?, onCategoryCreated: (categoryId: String, categoryName: String) -> Unit) -> Unit)? = null,
    categoryType: CategoryType,
    existingCategories: List<Category> = emptyList(),
    modifier: Modifier = Modifier,
) {
    // Use NavController for multi-level navigation within the sheet
    val navController = rememberNavController()
    // Reading the back stack as state makes this composable recompose on every navigation, so the
    // title and the back behaviour below follow the visible route.
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    val context = LocalContext.current
    val backStackEntry = currentBackStackEntry
    // This is null until the NavHost has set its graph on the first composition, so the title
    // falls back to the plain title.
    val currentRoute = currentBackStackEntry?.destination?.route

    // Current title changes based on navigation
    val currentTitle =
        when (currentRoute) {
            "createCategory" -> "$title / ${stringResource(R.string.add_category)}"
            else -> title
        }

    // Handle back to go to previous step in the wizard
    val canGoBack = navController.previousBackStackEntry != null
    // Enabled only when an earlier entry exists, which here means the create screen is showing; on
    // the list, the system back key goes to other back handlers. popBackStack returns false when
    // it popped nothing, and in that case the sheet is dismissed instead.
    BackHandler(enabled = canGoBack) {
        if (!navController.popBackStack()) onDismiss()
    }

    // onBack mirrors the BackHandler: from "createCategory" it pops to the list, and from the list
    // it dismisses the sheet. currentRoute defaults to "categoryList" for the frame before the
    // back stack has an entry.
    YekanBottomSheet(
        title = currentTitle,
        onDismiss = onDismiss,
        config = YekanBottomSheetConfig.empty(),
        errorState = BottomSheetErrorState.None,
        isLoading = false,
        onBack = {
            if (navController.previousBackStackEntry != null) {
                navController.popBackStack()
            } else {
                onDismiss()
            }
        },
        currentRoute = backStackEntry?.destination?.route ?: "categoryList",
    ) {
        // The sheet always opens on "categoryList". These route strings must match the navigate
        // call and the title's when-branch exactly, or the title and the add flow fall out of
        // step.
        NavHost(
            navController = navController,
            startDestination = "categoryList",
        ) {
            // Main category list
            composable(
                route = "categoryList",
                enterTransition = { fadeIn(animationSpec = tween(150)) },
                exitTransition = { fadeOut(animationSpec = tween(150)) },
                popEnterTransition = { fadeIn(animationSpec = tween(150)) },
                popExitTransition = { fadeOut(animationSpec = tween(150)) },
            ) {
                // Passing null rather than an empty lambda is what hides the add button in
                // CategoryListContent. Keying remember on navController keeps the same lambda
                // across recompositions.
                val onAddCategoryNavigate =
                    if (addCategoryContent != null) {
                        remember(navController) {
                            { navController.navigate("createCategory") }
                        }
                    } else {
                        null
                    }

                CategoryListContent(
                    categories = categories,
                    selectedCategoryId = selectedCategoryId,
                    onCategorySelected = onCategorySelected,
                    onAddCategory = onAddCategoryNavigate,
                )
            }

            // Create category screen
            composable(
                route = "createCategory",
                enterTransition = { fadeIn(animationSpec = tween(150)) + slideInHorizontally(animationSpec = tween(150)) { 300 } },
                exitTransition = { fadeOut(animationSpec = tween(150)) },
                popEnterTransition = { fadeIn(animationSpec = tween(150)) },
                popExitTransition = { fadeOut(animationSpec = tween(150)) + slideOutHorizontally(animationSpec = tween(150)) { 300 } },
            ) {
                // When addCategoryContent is null, this route draws nothing. It is only reached
                // through the navigate lambda above, and that lambda exists only when
                // addCategoryContent is non-null.
                if (addCategoryContent != null) {
                    // Only create the lambda once to prevent recreation on each navigation
                    val onCategoryCreated =
                        remember(addCategoryContent, navController) {
                            { name: String, isInflow: Boolean, parentCategoryId: String?, onCreated: (String, String) -> Unit ->
                                addCategoryContent(name, isInflow, parentCategoryId) { newCategoryId, categoryName ->
                                    onCreated(newCategoryId, categoryName)
                                    // Navigate back to category list
                                    navController.popBackStack()
                                }
                            }
                        }

                    // onCategoryCreated forwards the form's values to the caller's
                    // addCategoryContent. When the caller reports the new id and name, the form's
                    // onCreated runs first and the sheet then pops back to the list. For example,
                    // saving "Food" calls addCategoryContent("Food", isInflow, parentId), and the
                    // pop happens only once the caller invokes that callback. The sheet's
                    // categories are offered as possible parents, and existingCategories goes in
                    // as expenses.
                    AddEditCategoryView(
                        category = null,
                        type = categoryType,
                        accounts = null,
                        incomes = null,
                        expenses = existingCategories,
                        parentCategories = categories,
                        onAddCategory = onCategoryCreated,
                    )
                }
            }
        }
    }
}

/**
 * Picks one of two layouts based only on whether categories is empty. A tap reports the row's id
 * through onCategorySelected, and the add button calls onAddCategory.
 */
@Composable
internal fun CategoryListContent(
    categories: ArrayList<Category>,
    selectedCategoryId: String,
    onCategorySelected: (String) -> Unit,
    onAddCategory: (() -> Unit)?,
) {
    // With no categories, a centred placeholder with an icon and two hint texts replaces the list.
    if (categories.isEmpty()) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                Icons.Rounded.Category,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = MaterialTheme.colors.onSurface.copy(alpha = 0.4f),
            )
            Text(
                text = stringResource(R.string.no_categories_yet),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                style = MaterialTheme.typography.h6,
            )
            Text(
                text = stringResource(R.string.create_one_to_get_started),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f),
                style = MaterialTheme.typography.body2,
            )
            // The add button, and the 16dp gap above it, appear only when creation is available.
            // Without it, the empty state offers no action.
            onAddCategory?.let {
                Spacer(modifier = Modifier.height(16.dp))
                yekanButton(
                    onClick = it,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    AddCategoryContent()
                }
            }
        }
    } else {
        // wrapContentHeight lets a short list take only the height it needs inside the sheet.
        LazyColumn(
            modifier =
                Modifier
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Add Category button at the top
            onAddCategory?.let { callback ->
                item {
                    Spacer(modifier = Modifier.height(8.dp))
                    yekanButton(
                        onClick = callback,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                    ) {
                        AddCategoryContent()
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }

            // A row is highlighted when its id equals selectedCategoryId. If no id matches,
            // nothing is highlighted, and if two categories share an id, both are. Keying remember
            // on onCategorySelected and category means each row keeps its click lambda until one
            // of these changes.
            items(categories) { category ->
                val isSelected = category.id == selectedCategoryId

                CategorySelectionItem(
                    category = category,
                    isSelected = isSelected,
                    onClick =
                        remember(onCategorySelected, category) {
                            { onCategorySelected((category.id)) }
                        },
                )
            }
        }
    }
}

/**
 * Draws one selectable row. The selected state shows three ways at once: a tinted rounded
 * background, primaryVariant text in Medium weight, and a trailing check icon.
 */
@Composable
internal fun CategorySelectionItem(
    category: Category,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. Clipping before background and clickable keeps the ripple
    // inside the rounded corners, and padding after clickable puts the padded area inside the tap
    // target.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(
                    if (isSelected) {
                        MaterialTheme.colors.primary.copy(alpha = 0.2f)
                    } else {
                        Color.Transparent
                    },
                    RoundedCornerShape(12.dp),
                ).clickable { onClick() }
                .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Category icon
        CategoryIconWithType(category = category, size = 40.dp)

        // The name Text takes weight(1f), so it fills the space between the icon and the check,
        // which then sits at the row's end.
        Spacer(modifier = Modifier.width(12.dp))

        // Category name
        Text(
            text = category.name,
            style = MaterialTheme.typography.body1,
            color =
                if (isSelected) {
                    MaterialTheme.colors.primaryVariant
                } else {
                    MaterialTheme.colors.onSurface
                },
            fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
            modifier = Modifier.weight(1f),
        )

        // Check icon for selected item
        if (isSelected) {
            // This is the only icon here with a content description, so screen readers can
            // announce which row is selected.
            Icon(
                Icons.Rounded.Check,
                contentDescription = stringResource(R.string.selected),
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colors.primary,
            )
        }
    }
}

/** The add button's label: a plus and "add category". */
@Composable
internal fun AddCategoryContent() {
    // Shared label for both add buttons, so the empty state and the list show the same
    // plus-and-text content.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Rounded.Add, contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Text(stringResource(R.string.add_category))
    }
}
