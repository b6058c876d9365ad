package ru.torbevik.author;

/**
 * Maps each enum ordinal to a case number; ordinals absent from the static block stay 0 and so
 * match no case.
 */
public final class LoadStateSwitchMap {
    public static final int[] $SwitchMap$g$f$a = new int[g.f.a.values().length];

    static {
        $SwitchMap$g$f$a[g.f.a.LOADING.ordinal()] = 1;
        $SwitchMap$g$f$a[g.f.a.ERROR.ordinal()] = 2;
        $SwitchMap$g$f$a[g.f.a.SUCCESS.ordinal()] = 3;
    }
}
