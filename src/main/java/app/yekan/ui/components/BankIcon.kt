/*
 * Draws a bank logo from a URL flow supplied by ConfigManager, with a spinner while it loads and a
 * generic bank icon on error. BankIconWithFallback takes a nullable bank and delegates to BankIcon
 * only when one exists.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.yekan.data.models.Bank
import app.yekan.data.preferences.ConfigManager

/**
 * Picks the colored or uncolored logo URL flow by useColorIcon. tintColor applies to both the
 * loaded image and the error icon, which uses the primary color when tintColor is null.
 */
@Composable
fun BankIcon(
    bank: Bank,
    modifier: Modifier,
    size: Int,
    useColorIcon: Boolean,
    tintColor: Color?,
    configManager: ConfigManager
) {
    // The logo URL is built from a configurable root URL and the bank's logo name
    val logoUrl = if (useColorIcon) {
        // Until the chosen flow emits, SmartImageView receives the initial empty string as its
        // URL.
        configManager.getBankLogoColorUrl(bank.logoName).collectAsState(initial = "")
    } else {
        configManager.getBankLogoNoColorUrl(bank.logoName).collectAsState(initial = "")
    }

    SmartImageView(
        imageUrl = logoUrl.value,
        modifier = modifier,
        size = size,
        tint = tintColor,
        error = {
            Icon(
                Icons.Rounded.AccountBalance,
                contentDescription = bank.nativeName,
                modifier = Modifier.size(size.dp),
                tint = tintColor ?: MaterialTheme.colors.primary
            )
        },
        placeholder = {
            Box(
                modifier = Modifier.size(size.dp),
                contentAlignment = Alignment.Center
            ) {
                // The spinner is 60% of the icon size: a size of 24 gives a 14.4 dp indicator
                // centered in a 24 dp box.
                CircularProgressIndicator(
                    modifier = Modifier.size((size * 0.6).dp),
                    strokeWidth = 2.dp
                )
            }
        }
    )
}

/**
 * Convenience composable for bank icon with fallback
 */
@JvmName("BankIconWithFallback")
@Composable
fun BankIconWithFallback(
    bank: Bank?,
    modifier: Modifier = Modifier,
    size: Int = 24,
    useColorIcon: Boolean = true,
    tintColor: Color? = null,
    configManager: ConfigManager
) {
    if (bank != null) {
        BankIcon(
            bank = bank,
            modifier = modifier,
            size = size,
            useColorIcon = useColorIcon,
            tintColor = tintColor,
            configManager = configManager
        )
    } else {
        // With no bank, the generic icon has no content description. Without a tint it uses
        // onSurface at 60% alpha, not the primary color used by BankIcon's error icon.
        Icon(
            Icons.Rounded.AccountBalance,
            contentDescription = null,
            modifier = modifier.size(size.dp),
            tint = tintColor ?: MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
        )
    }
}
