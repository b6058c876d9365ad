/*
 * Property delegate that stores a value in a Bundle the platform keeps. For a fragment that Bundle
 * is the arguments, and for an AppCompatActivity it is the intent extras. Both accessors build the
 * same key, so a property must be set before it can be read. Any other owner type throws
 * NotImplementedError.
 */
package ru.torbevik.webreader.footnote

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.BundleCompat
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.reflect.KProperty
import ru.torbevik.nullcheck.nullPropertyError
import ru.torbevik.webreader.data.FootnoteParsed

// Keeps the value in the fragment's arguments or the activity's intent extras, keyed by class and property name.
internal class FootnoteArgumentProperty {
    operator fun getValue(thisRef: Any, property: KProperty<*>): FootnoteParsed {
        // For a property named footnote the key is
        // ru.torbevik.webreader.footnote.FootnoteDialogFragmentfootnote, whichever class owns it.
        val key = FootnoteDialogFragment::class.java.name + property.name
        // A missing key goes to nullPropertyError, and a stored value of another type fails the
        // cast below with ClassCastException.
        return when (thisRef) {
            is Fragment -> thisRef.arguments?.get(key) ?: nullPropertyError(key)
            is AppCompatActivity -> thisRef.intent.extras?.get(key) ?: nullPropertyError(key)
            else ->
                throw NotImplementedError("No implementation for type [${FootnoteDialogFragment::class.java.canonicalName}].")
        } as FootnoteParsed
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Any) {
        val key = FootnoteDialogFragment::class.java.name + property.name
        // A fragment without arguments gets a new Bundle attached, and an intent without extras
        // gets an empty Bundle put first so getExtras returns one.
        val bundle = when (thisRef) {
            is Fragment -> thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            is AppCompatActivity -> thisRef.intent.extras ?: thisRef.intent.also { it.putExtras(Bundle()) }.extras
            else ->
                throw NotImplementedError("No setter for type [${FootnoteDialogFragment::class.java.canonicalName}].")
        }!!
        // Branch order picks the put call: a String hits putString before CharSequence and a
        // Bundle hits putBundle before Parcelable. A value that is both Parcelable and
        // Serializable is stored as Parcelable, and Boolean, Double and other types throw
        // IllegalStateException.
        when (value) {
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Short -> bundle.putShort(key, value)
            is Long -> bundle.putLong(key, value)
            is Byte -> bundle.putByte(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is Char -> bundle.putChar(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Float -> bundle.putFloat(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is Binder -> BundleCompat.putBinder(bundle, key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            else ->
                throw IllegalStateException("Type [$value] of property: [${property.name}] is not supported.")
        }
        // The edited bundle is merged back through putExtras so the value reaches the intent's own
        // extras.
        if (thisRef is AppCompatActivity) thisRef.intent.putExtras(bundle)
    }
}
