/*
 * Builds a dialog with no title around a ListView backed by an ArrayAdapter of WebOperationObject.
 * Callers fill it with addWebOperation, empty it with clearAll and register a DiaLogOnItemClick
 * through setCallback. Each row's text comes from the operation's type used as an index into
 * LABELS, not from the object's toString. A tap closes the dialog first, then passes the tapped
 * object to the callback if one is set.
 */
package com.talberix.xkfrienddiag;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.bean.WebOperationObject;

/**
 * Menu of actions on a long-pressed web picture; the label of a row comes from the operation
 * type (0 save, 1 open the QR code, 2 share, 3 post to 友邻圈). A tap hands the operation to the
 * callback and closes the menu.
 */
public class ListDialog extends Dialog {

    /**
     * These labels are indexed by WebOperationObject type, so their order fixes which action label
     * each type shows.
     */
    private static final String[] LABELS = {"保存图片", "识别图中二维码", "分享图片", "分享到友邻圈"};

    private final ArrayAdapter<WebOperationObject> mAdapter;
    private DiaLogOnItemClick mCallback;

    public ListDialog(Context context) {
        super(context);
        // This must come before setContentView, since window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAdapter = new ArrayAdapter<WebOperationObject>(context, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                int type = getItem(position).getType();
                // A type outside the labels, e.g. -1 or 4, shows an empty row instead of throwing.
                view.setText(type >= 0 && type < LABELS.length ? LABELS[type] : "");
                return view;
            }
        };
        ListView list = new ListView(context);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read after dismiss, and dismissing leaves the adapter intact, so the
                // position still maps to the same operation.
                dismiss();
                // With no callback set, a tap only closes the menu.
                if (mCallback != null) {
                    mCallback.onItemClickCallback(mAdapter.getItem(position));
                }
            }
        });
        setContentView(list);
    }

    public void setCallback(DiaLogOnItemClick callback) {
        mCallback = callback;
    }

    public void addWebOperation(WebOperationObject operation) {
        // ArrayAdapter.add notifies the list, so rows added while the dialog is showing appear at
        // once.
        mAdapter.add(operation);
    }

    public void clearAll() {
        mAdapter.clear();
    }

    public interface DiaLogOnItemClick {
        void onItemClickCallback(WebOperationObject webOperationObject);
    }
}
