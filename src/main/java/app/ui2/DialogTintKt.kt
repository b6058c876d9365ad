/*
 * Colors both dialog action buttons with the scheme's first color from Koin and gives them the
 * theme's selectable background. The work sits in the show listener because the buttons exist only
 * once the dialog is shown, and it replaces any earlier show listener.
 */
@file:JvmName("DialogTintKt")

package app.ui2

import android.graphics.Color
import android.content.DialogInterface
import android.util.TypedValue
import androidx.appcompat.app.AlertDialog
import org.koin.java.KoinJavaComponent
import ru.torbevik.feature.profile.interactor.GetColorScheme

fun AlertDialog.tint() {
    setOnShowListener {

        val colorHex = KoinJavaComponent.get<GetColorScheme>(GetColorScheme::class.java).getColorScheme().color1
        // A malformed color string makes parseColor throw inside the listener.
        val color: Int = Color.parseColor(colorHex)

        this.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(color)
        this.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(color)

        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        this.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setBackgroundResource(outValue.resourceId)
        this.getButton(DialogInterface.BUTTON_POSITIVE)
            .setBackgroundResource(outValue.resourceId)
    }

}
