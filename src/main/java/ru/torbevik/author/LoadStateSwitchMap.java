/*
 * Maps the ordinal of each LoadStatus constant to a case number: LOADING to 1, ERROR to 2 and
 * SUCCESS to 3. Any other constant reads 0.
 */
package ru.torbevik.author;

public final class LoadStateSwitchMap {
    public static final int[] $SwitchMap$g$f$a = new int[app.state.LoadStatus.values().length];

    static {
        $SwitchMap$g$f$a[app.state.LoadStatus.LOADING.ordinal()] = 1;
        $SwitchMap$g$f$a[app.state.LoadStatus.ERROR.ordinal()] = 2;
        $SwitchMap$g$f$a[app.state.LoadStatus.SUCCESS.ordinal()] = 3;
    }
}
