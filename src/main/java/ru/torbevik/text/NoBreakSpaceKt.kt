package ru.torbevik.text

/**
 * Заменяет все обычные пробелы на неразрывные.
 */
public fun String.replaceSpacesWithNoBreakSpace(): String {
    // Only the plain space U+0020 is replaced. Tabs, newlines and other whitespace stay as they
    // are.
    return replace(' ', '\u00A0')
}

/**
 * The same as replaceSpacesWithNoBreakSpace.
 */
fun String.replaceSpacesWithNbsp(): String = replaceSpacesWithNoBreakSpace()

@JvmName("replaceSpacesWithNbspIn")
fun replaceSpacesWithNbsp(text: String): String = text.replaceSpacesWithNoBreakSpace()
