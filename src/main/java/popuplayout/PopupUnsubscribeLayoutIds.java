/*
 * Two constants for the unsubscribe popup layouts, each equal to its R.layout entry, so mapper
 * lookups match the inflated layouts; the class cannot be instantiated.
 */
package popuplayout;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that the unsubscribe popup's DataBinderMapperImpl reads.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class PopupUnsubscribeLayoutIds {

    private PopupUnsubscribeLayoutIds() {
    }

    public static final int fragment_popup_unsubscribe = R.layout.fragment_popup_unsubscribe;
    public static final int layout_popup_unsubscribe_content = R.layout.layout_popup_unsubscribe_content;
}
