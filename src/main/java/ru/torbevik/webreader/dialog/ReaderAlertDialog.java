/*
 * An AlertDialog whose helpers resolve string resources through the dialog's own context, so
 * callers can pass resource ids for the message and buttons. Overriding show puts the dialog into
 * fullscreen through DialogUtils before it appears.
 */
package ru.torbevik.webreader.dialog;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import ru.torbevik.webreader.util.DialogUtils;

/**
 * AlertDialog, который перед показом переводится в полноэкранный режим
 */
public class ReaderAlertDialog extends AlertDialog {
    public ReaderAlertDialog(Context context) {
        super(context);
    }

    public void setMessageById(@StringRes int res) {
        setMessage(getContext().getString(res));
    }

    public void setNegativeButtonById(@StringRes int res, OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, getContext().getString(res), listener);
    }


    public void setPositiveButtonById(@StringRes int res, OnClickListener listener) {
        setButton(BUTTON_POSITIVE, getContext().getString(res), listener);
    }

    @Override
    public void show() {
        // Fullscreen is set before super.show, so the window already has that setting when it is
        // first displayed.
        DialogUtils.setFullscreen(this);
        super.show();
    }
}
