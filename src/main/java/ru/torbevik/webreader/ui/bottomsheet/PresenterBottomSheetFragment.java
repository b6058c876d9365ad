/*
 * A dialog fragment that shows a PresenterFragment inside a BottomSheetDialog. newInstance stores
 * the content, peek height and background color in fields. onCreateDialog hands the height and
 * color to the dialog, and onCreateView embeds the content as a child fragment whose callback
 * dismisses this fragment. An optional VisibilityListener receives true when the dialog is shown
 * and false when the fragment is destroyed.
 */
package ru.torbevik.webreader.ui.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentTransaction;

import ru.torbevik.R;
import ru.torbevik.mvp.PresenterFragment;

public class PresenterBottomSheetFragment<T extends PresenterFragment> extends AppCompatDialogFragment {
    /**
     * When content is null, onCreateView returns the sheet layout with nothing placed in it.
     */
    private T content;
    private int backgroundColor;
    private int peekHeight;
    private VisibilityListener listener;

    public static <T extends PresenterFragment> PresenterBottomSheetFragment<T> newInstance(
            T content, int peekHeight, int backgroundColor) {
        PresenterBottomSheetFragment<T> fragment = new PresenterBottomSheetFragment<>();
        fragment.setContent(content);
        fragment.setPeekHeight(peekHeight);
        fragment.setBackgroundColor(backgroundColor);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_bottomsheet, null);
        if (content != null) {
            // The content's callback closes the whole sheet by dismissing this fragment.
            content.setCallback(this::dismiss);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // Using the child fragment manager ties the content's lifecycle to this fragment, and
            // replace removes whatever R.id.bottomsheet already holds before adding the content.
            fragmentTransaction.replace(R.id.bottomsheet, content);
            fragmentTransaction.commit();
        }
        return view;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // False is reported on every destroy, even if the show callback never ran.
        if (listener != null) listener.onVisibilityChanged(false);
    }

    public interface VisibilityListener {

        void onVisibilityChanged(boolean visible);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme() is 0 unless a style was set on this fragment, and for 0 BottomSheetDialog
        // resolves its theme from the context's attributes.
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        // Both values are set before the dialog is returned, so they are already in place when its
        // content is set and its onCreate runs.
        dialog.setPeekHeight(peekHeight);
        dialog.setBackgroundColor(backgroundColor);
        // The listener field is read when the dialog shows, so it must be set before then to
        // receive true.
        dialog.setOnShowListener(di -> {
            if (listener != null) listener.onVisibilityChanged(true);
        });
        return dialog;
    }

    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }
}
