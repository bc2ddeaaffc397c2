package app.yekan.ui.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Utility functions for converting numbers to words in English or Persian
 */

/**
 * Converts a currency amount (expressed as a Double) into words in English.
 *
 * The method will:
 * - Treat the integer part of the amount as the main currency unit.
 * - Convert the decimal part to the subunit representation when provided.
 * - Limit fractional digits to the provided decimal precision (clamped between 0 and 18).
 *
 * Note: This performs a conversion on a Double using BigDecimal with HALF_UP rounding
 * to the specified number of decimals. For monetary accuracy, prefer fixed-point types.
 *
 * @param amount The amount to convert (e.g., 123.45)
 * @param currency The currency name; its last space-separated word is used as the main unit
 * @param subUnit Optional textual subunit representation used when the decimal part is provided (e.g., "cents")
 * @param decimals Number of decimal places to consider (clamped 0..18)
 * @return A human-readable English words representation of the amount
 */
fun currencyToWordsEn(amount: Double, currency: String, subUnit: String?, decimals: Int): String {
    // The scale is capped at 18 because 10^18 is the largest power of ten that fits in a Long;
    // with more digits the fraction could not be held by toLong.
    val sanitizedDecimals = when {
        decimals < 0 -> 0
        decimals > 18 -> 18
        else -> decimals
    }
    
    // Use BigDecimal and then scale to desired decimals
    val bigDecimal = BigDecimal(amount).setScale(sanitizedDecimals, RoundingMode.HALF_UP)
    
    // Extract the integer part
    val integerPart = bigDecimal.toLong()
    
    // For fractional part, if decimals > 0, get exact decimal places
    val fractionalPart = if (sanitizedDecimals > 0) {
        // Example with 2 decimals: 123.456 rounds HALF_UP to 123.46, the remainder 0.46 times 100
        // gives 46 subunits.
        val multiplier = BigDecimal.TEN.pow(sanitizedDecimals)
        // remainder between 0 and 1 (since we already took integer part)
        val fraction = bigDecimal.remainder(BigDecimal.ONE).multiply(multiplier)
        // The rounded value has exactly sanitizedDecimals digits, so this product is a whole
        // number and toLong drops nothing. Negative amounts give a negative remainder, so the
        // fraction stays below zero and is never spoken.
        fraction.toLong()
    } else {
        0L
    }
    
    val integerWords = integerToWordsEn(integerPart)
    // Subunit words are built only when there is both a nonzero fraction and a usable subUnit
    // label; otherwise the fraction is silently dropped from the text.
    val fractionalWords = if (fractionalPart > 0 && !subUnit.isNullOrBlank()) {
        integerToWordsEn(fractionalPart)
    } else {
        ""
    }
    
    // Split currency format
    val currencyParts = currency.split(" ")
    // The English form takes the last word, so "US dollars" yields "dollars"; a blank currency
    // yields an empty unit after the number.
    val mainUnit = currencyParts.last()
    
    return buildString {
        // integerToWordsEn returns an empty string for negative input, so a negative amount
        // renders as only a space and the unit.
        append(integerWords).append(" ").append(mainUnit)
        
        if (fractionalPart > 0 && !subUnit.isNullOrBlank()) {
            append(" and ")
            append(fractionalWords)
            append(" ").append(subUnit)
        }
    }
}

/**
 * Converts a currency amount (expressed as a Double) into words in Persian (Farsi).
 *
 * The method will:
 * - Treat the integer part of the amount as the main currency unit.
 * - Convert the decimal part to the subunit representation when provided.
 * - Limit fractional digits to the provided decimal precision (clamped between 0 and 18).
 *
 * Note: This performs a conversion on a Double using BigDecimal with HALF_UP rounding
 * to the specified number of decimals. For monetary accuracy, prefer fixed-point types.
 *
 * @param amount The amount to convert (e.g., 123.45)
 * @param currency The currency name; its first space-separated word is used as the main unit
 * @param subUnit Optional textual subunit representation used when the decimal part is provided (e.g., "ریال")
 * @param decimals Number of decimal places to consider (clamped 0..18)
 * @return A human-readable Persian words representation of the amount
 */
fun currencyToWordsFa(amount: Double, currency: String, subUnit: String?, decimals: Int): String {
    // Same 0..18 clamp as the English version, for the same Long limit on 10^decimals.
    val sanitizedDecimals = when {
        decimals < 0 -> 0
        decimals > 18 -> 18
        else -> decimals
    }
    
    // Use BigDecimal and then scale to desired decimals
    val bigDecimal = BigDecimal(amount).setScale(sanitizedDecimals, RoundingMode.HALF_UP)
    
    // Extract the integer part
    val integerPart = bigDecimal.toLong()
    
    // For fractional part, if decimals > 0, get exact decimal places
    val fractionalPart = if (sanitizedDecimals > 0) {
        val multiplier = BigDecimal.TEN.pow(sanitizedDecimals)
        // remainder between 0 and 1 (since we already took integer part)
        val fraction = bigDecimal.remainder(BigDecimal.ONE).multiply(multiplier)
        fraction.toLong()
    } else {
        0L
    }
    
    val integerWords = integerToWordsFa(integerPart)
    val fractionalWords = if (fractionalPart > 0 && !subUnit.isNullOrBlank()) {
        integerToWordsFa(fractionalPart)
    } else {
        ""
    }
    
    // Split currency format
    val currencyParts = currency.split(" ")
    // The Persian form takes the first word instead of the last; split always returns at least one
    // element, so this is never null here.
    val mainUnit = currencyParts.firstOrNull()
    
    return buildString {
        append(integerWords).append(" ").append(mainUnit)
        
        if (fractionalPart > 0 && !subUnit.isNullOrBlank()) {
            // " و " is the Persian "and", joining the main amount to the subunit amount.
            append(" و ")
            append(fractionalWords)
            append(" ").append(subUnit)
        }
    }
}

/**
 * Converts an integer to Persian words
 */
fun integerToWordsFa(number: Long): String {
    // Only zero gets a word; negative numbers skip the loop and return an empty string.
    if (number == 0L) return "صفر"
    
    // Single digits
    val ones = arrayOf(
        "", "یک", "دو", "سه", "چهار", "پنج", 
        "شش", "هفت", "هشت", "نه"
    )
    
    // Tens
    val tens = arrayOf(
        "", "ده", "بیست", "سی", "چهل", "پنجاه",
        "شصت", "هفتاد", "هشتاد", "نود"
    )
    
    // Teens
    val teens = arrayOf(
        "ده", "یازده", "دوازده", "سیزده", "چهارده",
        "پانزده", "شانزده", "هفده", "هجده", "نوزده"
    )
    
    // Hundreds
    val hundreds = arrayOf(
        "", "یکصد", "دویست", "سیصد", "چهارصد", "پانصد",
        "ششصد", "هفتصد", "هشتصد", "نهصد"
    )
    
    // Scale words
    val scales = arrayOf("", "هزار", "میلیون", "میلیارد", "تریلیون", "کوادریلیون", "کوینتیلیون")
    
    // Split into chunks of 3 digits from right to left
    val chunks = mutableListOf<String>()
    // Example: 1,234,005 splits into chunks 5, 234 and 1, which get scales "", هزار and میلیون and
    // are prepended so the highest chunk comes first.
    var remaining = number
    var scaleIndex = 0
    
    while (remaining > 0) {
        val chunk = (remaining % 1000).toInt()
        
        if (chunk != 0) {
            val chunkWords = StringBuilder()
            
            // Handle hundreds
            val hundred = chunk / 100
            if (hundred > 0) {
                chunkWords.append(hundreds[hundred])
            }
            
            // Handle tens and units
            val ten = (chunk % 100) / 10
            val one = chunk % 10
            
            // Tens digit 1 means 10..19, which have their own words, so the units digit indexes
            // teens and is not spoken separately.
            if (ten == 1) {
                // In Persian each part within a chunk is joined with " و ", unlike English, which
                // just uses spaces.
                if (chunkWords.isNotEmpty()) chunkWords.append(" و ")
                chunkWords.append(teens[one])
            } else {
                if (ten > 0) {
                    if (chunkWords.isNotEmpty()) chunkWords.append(" و ")
                    chunkWords.append(tens[ten])
                }
                if (one > 0) {
                    if (chunkWords.isNotEmpty()) chunkWords.append(" و ")
                    chunkWords.append(ones[one])
                }
            }
            
            // Add scale word
            val scale = scales[scaleIndex]
            if (scale.isNotEmpty()) {
                chunkWords.append(" ").append(scale)
            }
            
            chunks.add(0, chunkWords.toString())
        }
        
        remaining /= 1000
        scaleIndex++
    }
    
    // Chunks are also joined with " و ", so 1,000,001 reads as one million, and one.
    return chunks.joinToString(" و ")
}

/**
 * Integer to words in English
 */
fun integerToWordsEn(number: Long): String {
    if (number == 0L) return "zero"
    
    val ones = arrayOf("", "one", "two", "three", "four", "five", 
                       "six", "seven", "eight", "nine")
    
    val teens = arrayOf("ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen",
                        "sixteen", "seventeen", "eighteen", "nineteen")
    
    // Index 1 is empty because tens digit 1 is handled by teens; only digits 2..9 use this table.
    val tens = arrayOf("", "", "twenty", "thirty", "forty", "fifty",
                       "sixty", "seventy", "eighty", "ninety")
    
    val scales = arrayOf("", "thousand", "million", "billion", "trillion", "quadrillion", "quintillion")
    
    val chunks = mutableListOf<String>()
    var remaining = number
    var scaleIndex = 0
    
    while (remaining > 0) {
        val chunk = (remaining % 1000).toInt()
        
        if (chunk != 0) {
            val chunkWords = mutableListOf<String>()
            
            // Hundreds
            val hundred = chunk / 100
            if (hundred > 0) {
                chunkWords.add(ones[hundred])
                chunkWords.add("hundred")
            }
            
            // Tens and ones
            val ten = (chunk % 100) / 10
            val one = chunk % 10
            
            // 10..19 come from teens, e.g. chunk 215 gives "two hundred fifteen".
            if (ten == 1) {
                chunkWords.add(teens[one])
            } else {
                if (ten > 1) {
                    chunkWords.add(tens[ten])
                }
                if (one > 0) {
                    chunkWords.add(ones[one])
                }
            }
            
            // Add scale word
            val scale = scales[scaleIndex]
            if (scale.isNotEmpty()) {
                chunkWords.add(scale)
            }
            
            chunks.add(0, chunkWords.joinToString(" ").trim())
        }
        
        remaining /= 1000
        scaleIndex++
    }
    
    // All-zero chunks were skipped, so 1,000,005 gives "one million five" with no empty gap.
    return chunks.joinToString(" ")
}
