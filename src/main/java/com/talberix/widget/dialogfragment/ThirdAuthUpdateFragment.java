/*
 * A dialog fragment with a single update button. The hosting Activity must implement
 * UpdateListener, and onAttach checks this by casting, rethrowing a ClassCastException with a
 * clearer message if the cast fails. Tapping the button hands this fragment to the host's update
 * method and then dismisses the dialog.
 */
package com.talberix.widget.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.talberix.R;

public class ThirdAuthUpdateFragment extends DialogFragment {

    public interface UpdateListener{
        void update(DialogFragment dialogFragment);
    }

    UpdateListener updateListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            updateListener = (UpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement updateListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar from the dialog before the fragment's content view is attached to
        // it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_thirdauth_update, container, false);
        TextView updateBtn = (TextView) view.findViewById(R.id.thirdAuthUpdate);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is notified before dismissal, so the dialog is still showing while
                // update runs.
                updateListener.update(ThirdAuthUpdateFragment.this);
                getDialog().dismiss();
            }
        });
        return view;
    }
}
