/*
 * Fills the create tab's lazy list with eight items in a fixed order: title, owner, amount,
 * reminder, note, attachment, visibility and a footer. Each section gets only the form states it
 * reads or writes, so the section that edits a value and the action that later reads it share the
 * same MutableState. Six of the sections receive the same bottom sheet manager and can open
 * pickers on the one shared sheet, while the title and footer sections work without it.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import app.yekan.data.models.Currency
import app.yekan.presentation.filepicker.FilePickerController
import app.yekan.ui.components.YekanBottomSheetManager

internal class CreateTabItemsBuilder(
    private val titleState: MutableState<*>,
    private val currency: Currency,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val ownerOptions: List<*>,
    private val selectedOwner: String,
    private val ownerState: MutableState<*>,
    private val amountState: MutableState<*>,
    private val reminderState: MutableState<*>,
    private val noteState: MutableState<*>,
    private val filePicker: FilePickerController,
    private val attachmentState: MutableState<*>,
    private val visibilityState: MutableState<*>,
) : (LazyListScope) -> Unit {
    /**
     * Item order here is the on-screen order, and items carry no keys, so they are identified by
     * position.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item { CreateTabTitleSection(titleState) }
        scope.item {
            // The owner section gets both the current selection and the state it writes a new
            // choice into.
            CreateTabOwnerSection(
                currency,
                bottomSheetManager,
                ownerOptions,
                selectedOwner,
                ownerState,
            )
        }
        scope.item {
            // The owner options are passed to the amount section as well as to the owner section.
            CreateTabAmountSection(
                amountState,
                currency,
                bottomSheetManager,
                ownerOptions,
            )
        }
        // The reminder section needs no currency or owner data, only the sheet and its own state.
        scope.item { CreateTabReminderSection(bottomSheetManager, reminderState) }
        scope.item {
            CreateTabNoteSection(
                currency,
                bottomSheetManager,
                ownerOptions,
                selectedOwner,
                noteState,
            )
        }
        scope.item { CreateTabAttachmentSection(filePicker, bottomSheetManager, attachmentState) }
        scope.item { CreateTabVisibilitySection(bottomSheetManager, visibilityState) }
        // The footer takes no state and closes the list.
        scope.item { CreateTabFooterSection() }
    }
}
