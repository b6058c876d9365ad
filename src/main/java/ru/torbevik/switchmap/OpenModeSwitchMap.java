package ru.torbevik.switchmap;

import ru.torbevik.common.domain.open.OpenAction;

// Maps OpenAction.Mode ordinals to the case numbers used when switching on the mode.
public final class OpenModeSwitchMap {
  /**
   * The array is indexed by ordinal and sized from values(), so a mode added later still fits.
   * Until it is assigned a case, its slot keeps 0, which matches no case.
   */
  public static final int[] $SwitchMap$ru$mybook$common$domain$open$OpenAction$Mode =
      new int[OpenAction.Mode.values().length];

  static {
    // Case numbers start at 1 so that 0 can stand for an unmapped mode.
    $SwitchMap$ru$mybook$common$domain$open$OpenAction$Mode[OpenAction.Mode.OPEN.ordinal()] = 1;
    $SwitchMap$ru$mybook$common$domain$open$OpenAction$Mode[OpenAction.Mode.OPEN_FROM_START.ordinal()] = 2;
    $SwitchMap$ru$mybook$common$domain$open$OpenAction$Mode[OpenAction.Mode.REOPEN.ordinal()] = 3;
  }
}
