/*
 * Settings block with two rows, help and write-to-support, that reports clicks on them to a
 * registered SupportInfoListener. The layout is inflated into the view itself, then
 * onFinishInflate finds both rows, routes their clicks to onClick and copies color into them.
 */
package ru.torbevik.feature.settings.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import ru.torbevik.R

class SupportInfoView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attr, defStyle), View.OnClickListener {

    private var listener: SupportInfoListener? = null

    var color = ContextCompat.getColor(context, R.color.yellow_dark)

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_support_info, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val help = findViewById<SettingsRow>(R.id.view_support_info_help)
        help.setOnClickListener(this)
        val support = findViewById<SettingsRow>(R.id.view_support_info_write_to_support)
        support.setOnClickListener(this)
        // color reaches the rows only here, so it must be set before inflation finishes; later
        // changes do not reach them.
        help.color = color
        support.color = color
    }

    fun setSupportInfoListener(supportInfoListener: SupportInfoListener) {
        this.listener = supportInfoListener
    }

    override fun onClick(view: View) {
        // Dispatch is by the clicked row's id; with no listener set, the click is dropped.
        when (view.id) {
            R.id.view_support_info_help -> listener?.onHelpClicked()
            R.id.view_support_info_write_to_support -> listener?.onWriteToSupport()
        }
    }

    interface SupportInfoListener {
        fun onWriteToSupport()
        fun onHelpClicked()
    }
}
