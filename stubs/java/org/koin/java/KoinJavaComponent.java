// Stand-in for org.koin.java.KoinJavaComponent (koin-java 2.1.6, not served here): only the members this app calls.
// A working replacement: it resolves through the started Koin context as the library does.
package org.koin.java;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

import org.koin.core.Koin;
import org.koin.core.context.KoinContextHandler;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.Qualifier;

public final class KoinJavaComponent {

    private KoinJavaComponent() {
    }

    public static <T> Lazy<T> inject(Class<T> clazz) {
        return inject(clazz, null, null);
    }

    public static <T> Lazy<T> inject(Class<T> clazz, Qualifier qualifier) {
        return inject(clazz, qualifier, null);
    }

    public static <T> Lazy<T> inject(Class<T> clazz, Qualifier qualifier, Function0<DefinitionParameters> parameters) {
        return LazyKt.lazy(() -> get(clazz, qualifier, parameters));
    }

    public static <T> T get(Class<T> clazz) {
        return get(clazz, null, null);
    }

    public static <T> T get(Class<T> clazz, Qualifier qualifier) {
        return get(clazz, qualifier, null);
    }

    public static <T> T get(Class<T> clazz, Qualifier qualifier, Function0<DefinitionParameters> parameters) {
        return getKoin().get(JvmClassMappingKt.getKotlinClass(clazz), qualifier, parameters);
    }

    public static Koin getKoin() {
        return KoinContextHandler.INSTANCE.get();
    }
}
