package app.reflection

import java.lang.reflect.Constructor
import org.koin.core.scope.Scope

/**
 * Arguments are passed by position, so their order must match the constructor's declared parameter
 * order.
 */
object ConstructorInvoker {

    @JvmStatic
    fun newInstance(args: Array<Any?>, constructor: Constructor<out Any>): Any =
        when {
            // A constructor with no parameters is called without spreading, which pairs with the
            // empty array from buildArguments.
            args.isEmpty() -> constructor.newInstance()
            else -> constructor.newInstance(*args)
        }

    @JvmStatic
    fun buildArguments(constructor: Constructor<*>, context: Scope): Array<Any?> {
        val parameterTypes = constructor.parameterTypes

        val size = parameterTypes.size
        return if (size == 0) {
            emptyArray()
        } else {
            // Unit fills each slot only until the loop overwrites index i, so argument i always
            // comes from parameterTypes[i].
            Array<Any?>(size) { Unit }.also {
                for (i in 0 until size) {
                    it[i] = context.get<Any>(parameterTypes[i].kotlin, null, null)
                }
            }
        }
    }
}
