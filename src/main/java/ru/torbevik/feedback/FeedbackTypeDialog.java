/*
 * Shows a bottom sheet with three feedback choices and reports the tapped one to a single listener
 * as a Type. onCreateView wires the three rows to onClick, and onCreateDialog expands the sheet as
 * soon as it is shown. onClick maps the view id to one of the notify methods, then dismisses. The
 * host must hand over its listener through setListener; while it is null, a tap only closes the
 * sheet.
 */
package ru.torbevik.feedback;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.torbevik.R;
import ru.torbevik.net.model.feedback.Type;

public class FeedbackTypeDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Callback for the choice; it receives BUG, FEATURE or SUPPORT, and is called at most once per
     * tap.
     */
    public interface Listener {
        void onTypeSelected(Type type);
    }

    /**
     * Held only in memory, so a fragment re-created by the system starts with null here until the
     * host calls setListener again.
     */
    private Listener listener;

    /**
     * Passes no arguments bundle, because the sheet needs no input to show its fixed three
     * options.
     */
    public static FeedbackTypeDialog newInstance() {
        return new FeedbackTypeDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        View view = inflater.inflate(R.layout.fragment_feedback_type_bottom_sheet, container, false);
        // All three rows share this fragment as their click handler, so onClick must tell them
        // apart by view id.
        view.findViewById(R.id.feedback_type_support).setOnClickListener(this);
        view.findViewById(R.id.feedback_type_bug).setOnClickListener(this);
        view.findViewById(R.id.feedback_type_feature).setOnClickListener(this);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Opens the sheet fully as soon as the dialog is shown
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            // design_bottom_sheet is the Material library's id for the sheet container; if it is
            // not found, the sheet keeps its default state.
            FrameLayout sheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            if (sheet != null) {
                // Without this the sheet opens at its peek height and may show only part of the
                // options.
                BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    @Override
    public void onClick(View view) {
        // An id outside the three cases notifies nothing, but the sheet is still dismissed below.
        switch (view.getId()) {
            case R.id.feedback_type_bug:
                notifyBugSelected();
                break;
            case R.id.feedback_type_feature:
                notifyFeatureSelected();
                break;
            case R.id.feedback_type_support:
                notifySupportSelected();
                break;
        }

        // Runs after the listener call, so the listener sees the choice while the dialog is still
        // attached.
        dismiss();
    }

    /**
     * Public, so other code can report a bug choice without a tap; it does nothing while no
     * listener is set.
     */
    public void notifyBugSelected() {
        if (listener != null) {
            listener.onTypeSelected(Type.BUG);
        }
    }

    /**
     * Reports FEATURE; it does nothing when the listener is null.
     */
    public void notifyFeatureSelected() {
        if (listener != null) {
            listener.onTypeSelected(Type.FEATURE);
        }
    }

    /**
     * Reports SUPPORT; it does nothing when the listener is null.
     */
    public void notifySupportSelected() {
        if (listener != null) {
            listener.onTypeSelected(Type.SUPPORT);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications, so later taps only dismiss.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
