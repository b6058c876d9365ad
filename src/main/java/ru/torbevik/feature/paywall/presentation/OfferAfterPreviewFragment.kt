/*
 * Shows an offer dialog after a textbook preview and passes the view model's events on to the
 * host. The book id, instance id and offer source type are stored in the fragment arguments
 * through property delegates, so Factory.create must set all three before the fragment is shown.
 * The view model is built from Koin with the book id and source type. Its events are observed on
 * the view lifecycle: they close the screen, show an error, open a URL, or go to two listeners
 * that Koin resolves under the instance id as qualifier.
 */
package ru.torbevik.feature.paywall.presentation

import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import ru.torbevik.nullcheck.nullPropertyError
import ru.torbevik.feature.paywall.databinding.FragmentOfferAfterPreviewTextbookBinding
import ru.torbevik.paywall.offer.source.OfferSourceType
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.image.CookieBars
import ru.torbevik.model.Product

class OfferAfterPreviewFragment : BaseDialogFragment() {

    /**
     * Each delegate keys its value by fully qualified class name plus property name, e.g.
     * "ru.torbevik.feature.paywall.presentation.OfferAfterPreviewFragmentbookId", so values
     * survive fragment recreation with the arguments bundle.
     */
    private var offerSourceType: OfferSourceType by OfferSourceTypeArgument()
    private var instanceId2: String by InstanceIdArgument()
    private var bookId: Long by BookIdArgument()

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentOfferAfterPreviewTextbookBinding

    interface ProductListener {

        fun onProductReceived(product: Product)
    }

    interface BookIdListener {

        fun onBookIdReceived(bookId: Long)
    }

    /**
     * Resolved on first use under the qualifier instanceId2, so a ProductListener must be
     * registered in Koin under the same name that was passed to create.
     */
    private val productHandler: ProductListener by lazy {
        get<ProductListener>(named(instanceId2))
    }

    /**
     * Same lookup rule as productHandler, but for the BookIdListener bound to this instance id.
     */
    private val previewHandler: BookIdListener by lazy {
        get<BookIdListener>(named(instanceId2))
    }

    companion object Factory {

        /**
         * Writes all three arguments before the instance is returned; reading one that was never
         * set hands its key to nullPropertyError.
         */
        fun create(
            bookId: Long,
            instanceId: String,
            offerSourceType: OfferSourceType
        ): OfferAfterPreviewFragment {
            return OfferAfterPreviewFragment().apply {
                this.offerSourceType = offerSourceType
                this.instanceId2 = instanceId
                this.bookId = bookId
            }
        }
    }

    /**
     * First touched in onCreateView, which reads bookId and offerSourceType from the arguments;
     * NONE skips locking, so access stays on the main thread.
     */
    private val viewModel: OfferAfterPreviewTextBookViewModel by lazy(LazyThreadSafetyMode.NONE) {
        get<OfferAfterPreviewTextBookViewModel> { parametersOf(bookId, offerSourceType) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOfferAfterPreviewTextbookBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Lets layout expressions observe LiveData only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * Both handlers only forward to the view model; neither touches the arguments or the
     * listeners.
     */
    fun onReaderButtonClicked() = viewModel.notifyErrorShown()
    fun onFinishPreviewClicked() = viewModel.onOpenBookClick()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they drop when the view is destroyed and
        // are added again when it is recreated.
        observeViewModel()
    }

    private fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun observeViewModel() {
        viewModel.closeEvent.observe(
            viewLifecycleOwner,
            object : Observer<Unit> {
                override fun onChanged(t: Unit) {
                    // A close event leaves the screen through the activity's back handling, not by
                    // dismissing the dialog directly.
                    requireActivity().onBackPressed()
                }
            })

        viewModel.productEvent.observe(
            viewLifecycleOwner,
            object : Observer<Product> {
                override fun onChanged(t: Product) {
                    // Hands the chosen product to the host-side listener resolved under
                    // instanceId2.
                    productHandler.onProductReceived(t!!)
                }
            })

        viewModel.errorMessageEvent.observe(
            viewLifecycleOwner,
            object : Observer<Int> {
                override fun onChanged(t: Int) {
                    // The event value is a string resource id, resolved here with getString.
                    CookieBars.showSadCookie(requireActivity(), getString(t))
                }
            })

        viewModel.legalInfoUrlEvent.observe(
            viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(t: String) {
                    openUrl(t)
                }
            })

        viewModel.bookIdEvent.observe(
            viewLifecycleOwner,
            object : Observer<Long> {
                override fun onChanged(t: Long) {
                    // Passes the book id read from this fragment's arguments.
                    previewHandler.onBookIdReceived(bookId)
                }
            })
    }

    /**
     * Reads from fragment arguments or activity intent extras depending on the owner; any other
     * owner type throws NotImplementedError.
     */
    private class InstanceIdArgument : ReadWriteProperty<Any?, String> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): String {
            val key = OfferAfterPreviewFragment::class.java.name + property.name
            return when (thisRef) {
                is Fragment -> (thisRef.arguments?.get(key) ?: nullPropertyError(key)) as String
                is AppCompatActivity -> (thisRef.intent.extras?.get(key) ?: nullPropertyError(key)) as String
                else -> throw NotImplementedError("No implementation for type [${OfferAfterPreviewFragment::class.java.canonicalName}].")
            }
        }

        /**
         * Uses the same key scheme as getValue, so a value written here is found by the matching
         * read.
         */
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
            val key = OfferAfterPreviewFragment::class.java.name + property.name
            val bundle = when (thisRef) {
                is Fragment -> thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
                is AppCompatActivity -> thisRef.intent.extras
                    ?: run {
                        thisRef.intent.putExtras(Bundle())
                        thisRef.intent.extras!!
                    }
                else -> throw NotImplementedError("No setter for type [${OfferAfterPreviewFragment::class.java.canonicalName}].")
            }
            bundle.put(key, value, property.name)
        }
    }

    /**
     * The cast to OfferSourceType covers the whole when, so a value of another type under this key
     * fails with ClassCastException.
     */
    private class OfferSourceTypeArgument : ReadWriteProperty<Any?, OfferSourceType> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): OfferSourceType {
            val key = OfferAfterPreviewFragment::class.java.name + property.name
            return when (thisRef) {
                is Fragment -> thisRef.arguments?.get(key) ?: nullPropertyError(key)
                is AppCompatActivity -> thisRef.intent.extras?.get(key) ?: nullPropertyError(key)
                else -> throw NotImplementedError("No implementation for type [${OfferAfterPreviewFragment::class.java.canonicalName}].")
            } as OfferSourceType
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: OfferSourceType) {
            val key = OfferAfterPreviewFragment::class.java.name + property.name
            val bundle = when (thisRef) {
                is Fragment -> thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
                is AppCompatActivity -> thisRef.intent.extras
                    ?: run {
                        thisRef.intent.putExtras(Bundle())
                        thisRef.intent.extras!!
                    }
                else -> throw NotImplementedError("No setter for type [${OfferAfterPreviewFragment::class.java.canonicalName}].")
            }
            bundle.put(key, value, property.name)
        }
    }

    /**
     * The value is written with putLong through Bundle.put and read back as a boxed Long.
     */
    private class BookIdArgument : ReadWriteProperty<Any?, Long> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): Long {
            val key = OfferAfterPreviewFragment::class.java.name + property.name
            return when (thisRef) {
                is Fragment -> (thisRef.arguments?.get(key) ?: nullPropertyError(key)) as Long
                is AppCompatActivity -> (thisRef.intent.extras?.get(key) ?: nullPropertyError(key)) as Long
                else -> throw NotImplementedError("No implementation for type [${OfferAfterPreviewFragment::class.java.canonicalName}].")
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
            val key = OfferAfterPreviewFragment::class.java.name + property.name
            val bundle = when (thisRef) {
                is Fragment -> thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
                is AppCompatActivity -> thisRef.intent.extras
                    ?: run {
                        thisRef.intent.putExtras(Bundle())
                        thisRef.intent.extras!!
                    }
                else -> throw NotImplementedError("No setter for type [${OfferAfterPreviewFragment::class.java.canonicalName}].")
            }
            bundle.put(key, value, property.name)
        }
    }
}

/**
 * Picks the typed Bundle setter from the runtime type, in order. String comes before CharSequence,
 * so strings use putString. Parcelable is checked before Serializable, so a value that is both is
 * stored as Parcelable. An enum such as OfferSourceType reaches putSerializable. Any other type
 * throws IllegalStateException naming the property.
 */
private fun Bundle.put(key: String, value: Any, propertyName: String) {
    when (value) {
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Short -> putShort(key, value)
        is Long -> putLong(key, value)
        is Byte -> putByte(key, value)
        is ByteArray -> putByteArray(key, value)
        is Char -> putChar(key, value)
        is CharArray -> putCharArray(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Float -> putFloat(key, value)
        is Bundle -> putBundle(key, value)
        is Binder -> BundleCompat.putBinder(this, key, value)
        is Parcelable -> putParcelable(key, value)
        is Serializable -> putSerializable(key, value)
        else -> throw IllegalStateException("Type [$value] of property: [$propertyName] is not supported.")
    }
}
