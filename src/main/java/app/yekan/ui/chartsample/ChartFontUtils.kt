package app.yekan.ui.chartsample

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import app.yekan.R

/**
 * Shared utilities for loading chart fonts.
 */
object ChartFontUtils {

    /**
     * Load regular weight typeface based on language.
     *
     * @param context Android context
     * @param lang Language code (en, fa, ar, etc.)
     * @return Typeface for the specified language
     */
    fun loadRegularTypeface(context: Context, lang: String): Typeface {
        // For Persian and Arabic, use Vazirmatn font
        // For English and other languages, use Roboto
        val resID =
            if (lang == "fa" || lang == "ar") R.font.vazirmatn_regular
            else R.font.roboto_regular

        // ResourcesCompat.getFont can return null, so the platform default keeps callers non-null;
        // the text then renders in the default face instead of Vazirmatn or Roboto.
        return ResourcesCompat.getFont(context, resID) ?: Typeface.DEFAULT
    }

    /**
     * Load bold weight typeface based on language.
     *
     * @param context Android context
     * @param lang Language code (en, fa, ar, etc.)
     * @return Typeface for the specified language
     */
    fun loadBoldTypeface(context: Context, lang: String): Typeface {
        // Only the exact codes "fa" and "ar" pick Vazirmatn; a region-qualified or upper-case code
        // falls back to Roboto.
        val resID =
            if (lang == "fa" || lang == "ar") R.font.vazirmatn_bold
            else R.font.roboto_bold

        // Falls back to the platform bold default, not the regular one, so bold labels stay
        // distinguishable even without the font.
        return ResourcesCompat.getFont(context, resID) ?: Typeface.DEFAULT_BOLD
    }
}
