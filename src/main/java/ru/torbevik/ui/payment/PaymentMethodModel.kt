/*
 * Base for payment list entries, each pairing an icon and a Method with a lifecycle owner. Its
 * enabled and selected flags start false, and discountApplicable is true only while enabled and
 * the method allows a discount. Equality, hash and order all use the method alone.
 */
package ru.torbevik.ui.payment

import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import ru.torbevik.net.model.Wallet.Method
import ru.torbevik.net.model.isDiscountApplicable

sealed class PaymentMethodModel(
    @DrawableRes val drawableRes: Int,
    val method: Method,
    val lifecycleOwner: LifecycleOwner
) : ViewModel(), Comparable<PaymentMethodModel> {

    val enabled = MutableLiveData<Boolean>(false)
    val selected = MutableLiveData<Boolean>(false)

    val discountApplicable: LiveData<Boolean> = enabled.map {
        it && method.isDiscountApplicable()
    }

    /**
     * Enum compareTo follows declaration order, so sorted sets list entries in Method order and
     * treat same-method models as one.
     */
    override fun compareTo(other: PaymentMethodModel): Int {
        return method.compareTo(other.method)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PaymentMethodModel) return false

        if (method != other.method) return false

        return true
    }

    override fun hashCode(): Int {
        return method.hashCode()
    }

    override fun toString(): String {
        return "Model(method=$method)"
    }
}
