/*
 * Wraps a platform Dialog that shows a custom layout with a title, a message, an ok button and an
 * optional no button with a separator. The nested Builder collects labels, listeners and the
 * cancelable flag. Its build method passes them to the constructor and then to setNoButton and
 * setOkButton. The constructor sets the layout, binds the views, applies title, message and
 * cancelable, and wires both button clicks. show hides the no button and separator unless
 * setNoButton was called, then displays the dialog. Each button click runs its listener and then
 * dismisses.
 */
package ru.torbevik.rateus.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import ru.torbevik.feature.rate.us.R

class MbAlertDialog (
    context: Context,
    title: String,
    message: CharSequence,
    cancelable: Boolean
) {

    private val dialog: Dialog = Dialog(context)

    private lateinit var messageView: TextView
    private lateinit var dialogButtonNo: TextView
    private lateinit var dialogButtonOk: TextView
    private lateinit var separator: View
    private lateinit var titleView: TextView
    /**
     * Set only by setNoButton and read only in show, so it stays false for a dialog built without
     * a no label or no listener.
     */
    private var noButtonShown = false

    private var noListener: ((MbAlertDialog) -> Unit)? = null
    private var okListener: ((MbAlertDialog) -> Unit)? = null

    /**
     * Fluent builder whose setters all return the same instance. The Int overloads resolve a
     * string resource through the stored context, then delegate to the String versions. Example:
     * Builder(context).setTitle("Rate").setOkButton("OK", null).show() leaves the no button
     * hidden.
     */
    class Builder(private val context: Context) {

        private var okListener: ((MbAlertDialog) -> Unit)? = null
        private var noListener: ((MbAlertDialog) -> Unit)? = null
        /**
         * Defaults are cancelable, an empty title, message and labels, and no listeners. An empty
         * no label with no no listener keeps the no button hidden.
         */
        private var cancelable = true
        private var title = ""
        private var message = ""
        private var okLabel = ""
        private var noLabel = ""

        /**
         * The ok button is always set here; the no button only when it has a label or a listener,
         * so a dialog built without one hides the no button.
         */
        fun build(): MbAlertDialog {
            return MbAlertDialog(
                context,
                title,
                message,
                cancelable
            ).apply {
                if (noLabel.isNotEmpty() || this@Builder.noListener != null) {
                    setNoButton(
                        noLabel,
                        this@Builder.noListener
                    )
                }
                setOkButton(
                    okLabel,
                    this@Builder.okListener
                )
            }
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        @Suppress("unused")
        fun setMessage(messageId: Int): Builder {
            return setMessage(context.getString(messageId))
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        @Suppress("unused")
        fun setNoButton(
            noLabelId: Int,
            listener: ((MbAlertDialog) -> Unit)? = null
        ): Builder {
            return setNoButton(
                context.getString(noLabelId),
                listener
            )
        }

        fun setNoButton(
            noLabel: String,
            listener: ((MbAlertDialog) -> Unit)?
        ): Builder {
            this.noListener = listener
            this.noLabel = noLabel
            return this
        }

        fun setOkButton(okLabelId: Int, listener: ((MbAlertDialog) -> Unit)?): Builder {
            return setOkButton(
                context.getString(okLabelId),
                listener
            )
        }

        fun setOkButton(okLabel: String, listener: ((MbAlertDialog) -> Unit)?): Builder {
            this.okListener = listener
            this.okLabel = okLabel
            return this
        }

        fun setTitle(titleId: Int): Builder {
            return setTitle(context.getString(titleId))
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        @Suppress("unused")
        fun show(): MbAlertDialog {
            return build().apply {
                show()
            }
        }
    }

    init {
        with(dialog) {
            setContentView(R.layout.mbalert_dialog)
            // Clears the window's default background, so only the content view's own drawing is
            // visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Must run after setContentView and before setTitle, setMessage and bindButtons, because
        // those touch lateinit views that would throw if still unset.
        bindViews()

        dialog.setCancelable(cancelable)
        setTitle(title)
        setMessage(message)
        bindButtons()
    }

    private fun bindButtons() {
        // The listener receives this wrapper and runs before the dismiss; a null listener just
        // closes the dialog.
        dialogButtonOk.setOnClickListener {
            okListener?.invoke(this)
            dismiss()
        }
        dialogButtonNo.setOnClickListener {
            noListener?.invoke(this)
            dismiss()
        }
    }

    private fun bindViews() {
        with(dialog) {
            titleView = findViewById(R.id.title)
            messageView = findViewById(R.id.message)
            dialogButtonOk = findViewById(R.id.dialogButtonOK)
            dialogButtonNo = findViewById(R.id.dialogButtonNO)
            separator = findViewById(R.id.separator)
        }
    }

    private fun setNoButtonText(noLabel: String) {
        dialogButtonNo.text = noLabel
    }

    @Suppress("unused")
    private fun setOkButtonText(okLabel: String) {
        dialogButtonOk.text = okLabel
    }

    fun dismiss() {
        dialog.dismiss()
    }

    @Suppress("unused")
    fun setMessage(message: CharSequence) {
        messageView.text = message
    }

    @Suppress("unused")
    fun setNoButton(noText: String, listener: ((MbAlertDialog) -> Unit)?) {
        noListener = listener
        dismiss()
        noButtonShown = true
        setNoButtonText(noText)
    }

    fun setOkButton(okText: String, listener: ((MbAlertDialog) -> Unit)?) {
        okListener = listener
        dismiss()
        setOkButtonText(okText)
    }

    @Suppress("unused")
    fun setTitle(title: String) {
        titleView.text = title
    }

    @Suppress("unused")
    fun show() {
        // Without a no button, hide it together with its separator
        if (!noButtonShown){
            dialogButtonNo.visibility = View.GONE
            separator.visibility = View.GONE
        }

        // Hiding is decided on each show call, and nothing in this class makes those views visible
        // again.
        dialog.show()
    }
}
