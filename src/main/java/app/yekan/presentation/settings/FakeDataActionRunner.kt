/*
 * Builds click handlers for the settings screen. Each function returns a lambda that reads its
 * states and view models only when it is invoked. The first handler opens the file picker sheet if
 * the picker's permission is already granted, and otherwise asks for that permission. The three
 * FakeDataActionRunner overloads each parse a count with toInt, which throws on text that is not
 * an integer before any item is created. Each then loops that many times, calling a view model
 * create method, and finally shows a success snackbar and calls its completion callback. The value
 * "english" picks the English lists; any other value picks the Persian ones.
 */
package app.yekan.presentation.settings

import android.content.Context
import android.content.pm.PackageManager

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

import app.yekan.presentation.filepicker.FilePickerController
import app.yekan.presentation.filepicker.FilePickerUtils
import app.yekan.presentation.persons.PersonViewModel
import app.yekan.presentation.tags.TagViewModel
import app.yekan.presentation.wallets.WalletViewModel
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager

import kotlin.random.Random

/**
 * Opens the file picker sheet when its permission is granted, otherwise
 * requests the permission through [permissionLauncher].
 */
internal fun FilePickerSheetAction(
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    filePickerController: FilePickerController,
    bottomSheetManager: YekanBottomSheetManager,
    snackbarManager: YekanSnackbarManager,
): () -> Unit = {
    if (ContextCompat.checkSelfPermission(context, FilePickerUtils.getRequiredPermission()) == PackageManager.PERMISSION_GRANTED) {
        // The sheet content is built at the moment the user clicks, and the sheet is shown with no
        // dismiss callback.
        bottomSheetManager.show(
            onDismiss = null,
            content = filePickerSheetContent(filePickerController, bottomSheetManager, snackbarManager, context),
        )
    } else {
        // This branch only starts the permission request. Whatever happens after the user grants
        // or denies permission is up to the launcher's own result callback, because this lambda
        // does not open the sheet afterwards.
        permissionLauncher.launch(FilePickerUtils.getRequiredPermission())
    }
}

/**
 * Generates a batch of fake wallets with random wallet types and currencies,
 * named in the selected language.
 */
internal fun FakeDataActionRunner(
    currencyState: MutableState<String>,
    walletViewModel: WalletViewModel,
    walletCountState: MutableState<String>,
    snackbarManager: YekanSnackbarManager,
    onClearCards: () -> Unit,
): () -> Unit = {
    val currency = currencyState.value
    val count = walletCountState.value.toInt()

    // Wallet names based on the selected language
    val englishWalletNames = listOf(
        "Savings Account", "Checking Account", "Cash Wallet", 
        "Credit Card", "Investment Portfolio", "Emergency Fund",
        "Vacation Fund", "Business Account", "PayPal", "Crypto Wallet",
        "Bank Account", "Petty Cash", "Monthly Budget", "Travel Fund",
        "Shopping Account", "Freelance Earnings", "Side Hustle", "Gift Money",
        "Bonus Fund", "Investment Returns"
    )
    
    val persianWalletNames = listOf(
        "حساب پس‌انداز", "حساب جاری", "کیف پول نقدی", 
        "کارت اعتباری", "سرمایه‌گذاری", "صندوق اضطرار",
        "صندوق سفر", "حساب تجاری", "پی‌پال", "کیف پول رمزنگاری",
        "حساب بانکی", "مخارج جزئی", "بودجه ماهانه", "صندوق سفر",
        "حساب خرید", "درآمد کار آزاد", "کار جانبی", "پول هدیه",
        "صندوق پاداش", "بازده سرمایه‌گذاری"
    )
    
    val walletNames = if (currency == "english") englishWalletNames else persianWalletNames

    // Wallet colors
    val colors = listOf(
        "#FF5722", "#4CAF50", "#2196F3", "#FF9800", "#9C27B0",
        "#607D8B", "#795548", "#E91E63", "#F44336", "#E91E63",
        "#673AB7", "#3F51B5", "#03A9F4", "#00BCD4", "#009688", "#8BC34A"
    )

    val uiState = walletViewModel.uiState.value

    // Generate wallets
    for (i in 0 until count) {
        // Adding i to the clock reading keeps the suffixes apart even when several iterations run
        // within the same millisecond. A count of zero or less skips the loop, but the success
        // snackbar still appears.
        val uniqueId = System.currentTimeMillis() + i
        // The index cycles through the 20 names. For example, i = 23 gives 23 % 20 = 3, which is
        // "Credit Card".
        val baseName = walletNames.getOrElse(i % walletNames.size) {
            if (currency == "english") "Wallet" else "کیف پول"
        }
        // The suffix is the last four digits of the id. An id ending in …54321 gives "Savings
        // Account 4321" when i = 0.
        val walletName = "$baseName ${(uniqueId % 10000).toInt()}"
        // There are 16 colors cycled by index, so i = 17 takes index 1, "#4CAF50".
        val color = colors[i % colors.size]

        // Random wallet type and currency, falling back to id 1
        val walletTypeId = if (uiState.walletTypes.isNotEmpty()) {
            // uiState was read once before the loop, so every wallet in the batch draws from the
            // same snapshot of wallet types. nextInt(size) picks an index in 0 until size.
            uiState.walletTypes[Random.nextInt(uiState.walletTypes.size)].id
        } else 1
        val currencyId = if (uiState.currencies.isNotEmpty()) {
            // Both the type and the currency are picked independently for each wallet, so repeated
            // runs give different combinations.
            uiState.currencies[Random.nextInt(uiState.currencies.size)].id
        } else 1L

        // The arguments are passed in this order: name, type id, currency id, an extra-attributes
        // map that holds only the color, and null.
        walletViewModel.createWallet(
            walletName,
            walletTypeId,
            currencyId,
            mapOf("color" to color),
            null
        )
    }

    val successMessage = if (currency == "english") {
        "$count English Wallets generated successfully"
    } else {
        "$count Persian Wallets generated successfully"
    }
    snackbarManager.showSuccess(successMessage)
    onClearCards()
}

/**
 * Generates a batch of fake persons (name, phone, email) in the selected
 * language.
 */
internal fun FakeDataActionRunner(
    language: MutableState<String>,
    persons: PersonViewModel,
    count: MutableState<String>,
    snackbarManager: YekanSnackbarManager,
    onDone: () -> Unit,
): () -> Unit = {
    val lang = language.value
    val personCount = count.value.toInt()
    val firstNames = if (lang == "english") {
        // Both name lists have 20 entries and are indexed by the same i. As a result, persons i
        // and i + 20 get the identical full name.
        listOf("John", "Jane", "Michael", "Sarah", "David", "Emily", "Robert", "Jessica", "William", "Ashley",
            "James", "Amanda", "Christopher", "Stephanie", "Daniel", "Melissa", "Matthew", "Nicole", "Anthony", "Elizabeth")
    } else {
        listOf("علی", "فاطمه", "محمد", "زهرا", "حسن", "مریم", "حسین", "طاهره", "رضا", "معصومه",
            "احمد", "زینب", "مهدی", "سکینه", "مجید", "خدیجه", "مصطفی", "صدیقه", "جواد", "رقیه")
    }
    val lastNames = if (lang == "english") {
        // Because 20 is a multiple of the 4 email domains, English persons i and i + 20 also end
        // up with the same email address.
        listOf("Smith", "Johnson", "Williams", "Brown", "Jones", "Garcia", "Miller", "Davis", "Rodriguez", "Martinez",
            "Hernandez", "Lopez", "Gonzales", "Wilson", "Anderson", "Thomas", "Taylor", "Moore", "Jackson", "Martin")
    } else {
        listOf("احمدی", "محمدی", "رضایی", "حسینی", "علی‌زاده", "محمدزاده", "حسن‌زاده", "مرادی", "کریمی", "جعفری",
            "موسوی", "صادقی", "حیدری", "طاهری", "نادری", "فتحی", "صالحی", "رحیمی", "قاسمی", "یوسفی")
    }
    val emailDomains = listOf("gmail.com", "yahoo.com", "outlook.com", "hotmail.com")

    for (i in 0 until personCount) {
        // The phone number and the Persian email below are both derived from this id.
        val uniqueId = System.currentTimeMillis() + i
        val firstName = firstNames[i % firstNames.size]
        val lastName = lastNames[i % lastNames.size]
        val fullName = "$firstName $lastName"
        // The remainder lies in 0..8999999999, and adding 10^9 always yields a 10-digit number.
        // For example, id 12345678901 gives 3345678901 + 1000000000, which produces
        // "+14345678901".
        val phoneNumber = "+1${(uniqueId % 9000000000L + 1000000000L)}"
        // English emails are built from the lowercased names. Persian names do not go into the
        // address, so a "user" prefix plus the id's last four digits is used instead.
        val email = if (lang == "english") {
            "${firstName.lowercase()}.${lastName.lowercase()}@${emailDomains[i % emailDomains.size]}"
        } else {
            "user${(uniqueId % 10000).toInt()}@${emailDomains[i % emailDomains.size]}"
        }
        val description = if (lang == "english") "Generated fake person" else "شخص تولیدی جعلی"
        // The arguments are passed in this order: full name, phone, null, email, null,
        // description.
        persons.createPerson(
            fullName,
            phoneNumber,
            null,
            email,
            null,
            description,
        )
    }

    val successMessage = if (lang == "english") {
        "$personCount English Persons generated successfully"
    } else {
        "$personCount Persian Persons generated successfully"
    }
    snackbarManager.showSuccess(successMessage)
    onDone()
}

/**
 * Generates a batch of fake tags with colors, named in the selected
 * language.
 */
internal fun FakeDataActionRunner(
    language: MutableState<String>,
    tags: TagViewModel,
    amount: MutableState<String>,
    snackbarManager: YekanSnackbarManager,
    onDone: () -> Unit,
): () -> Unit = {
    val lang = language.value
    val tagCount = amount.value.toInt()
    
    val englishTags = listOf(
        "Work", "Personal", "Health", "Education", "Travel", 
        "Shopping", "Entertainment", "Bills", "Investment", "Gift",
        "Emergency", "Family", "Business", "Hobby", "Food",
        "Transport", "Utilities", "Insurance", "Maintenance", "Subscription",
        "Medical", "Fitness", "Books", "Movies", "Games",
        "Sports", "Music", "Art"
    )
    
    val persianTags = listOf(
        "کار", "شخصی", "سلامت", "آموزش", "سفر", 
        "خرید", "سرگرمی", "قبوض", "سرمایه‌گذاری", "هدیه",
        "اضطراری", "خانواده", "تجارت", "علاقه‌مندی", "غذا",
        "حمل‌ونقل", "خدمات", "بیمه", "تعمیر", "اشتراک",
        "پزشکی", "ورزش", "کتاب", "فیلم", "بازی",
        "ورزش", "موسیقی", "هنر"
    )
    
    val tagNames = if (lang == "english") englishTags else persianTags
    val colors = listOf(
        "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5",
        "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50",
        "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800",
        "#FF5722", "#795548", "#607D8B"
    )
    
    // Generate tags
    for (i in 0 until tagCount) {
        // Consecutive tags in a batch usually get consecutive four-digit suffixes. Two batches
        // started roughly 10 seconds apart can reuse suffixes, however.
        val uniqueId = System.currentTimeMillis() + i
        // The 28 tag names and the 18 colors are cycled independently. For example, i = 30 takes
        // name index 2, "Health", and color index 12, "#FFEB3B".
        val baseName = tagNames.getOrElse(i % tagNames.size) {
            if (lang == "english") "Tag" else "برچسب"
        }
        val tagName = "$baseName ${(uniqueId % 10000).toInt()}"
        val color = colors[i % colors.size]
        
        // Only a name and a color hex string are passed for each tag.
        tags.createTag(
            tagName,
            color
        )
    }
    
    val successMessage = if (lang == "english") {
        "$tagCount English Tags generated successfully"
    } else {
        "$tagCount Persian Tags generated successfully"
    }
    snackbarManager.showSuccess(successMessage)
    onDone()
}
