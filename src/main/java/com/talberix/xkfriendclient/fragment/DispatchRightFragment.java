/*
 * Supplies this fragment's whole view by inflating the activity_shopping_type layout on each
 * onCreateView, with no parent passed and no state or behaviour of its own.
 */
package com.talberix.xkfriendclient.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talberix.R;

public class DispatchRightFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.activity_shopping_type, null);
    }
}
