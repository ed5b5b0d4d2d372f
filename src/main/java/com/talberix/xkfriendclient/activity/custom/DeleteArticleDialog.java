/*
 * A confirmation dialog with no title bar that reuses the exit-app layout and relabels its title
 * and two buttons for deleting an article. Each button tap is forwarded to a DeleteArticleBtn
 * callback, and then the dialog closes. The callback has to be set through setDeleteListen before
 * either button is tapped, because onClick calls it directly.
 */
package com.talberix.xkfriendclient.activity.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talberix.R;

public class DeleteArticleDialog extends Dialog implements View.OnClickListener {


    private DeleteArticleBtn listen;

    public DeleteArticleDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler. The view id picks which callback runs, and the dialog
        // is dismissed after either one.
        switch (v.getId()) {
            case R.id.tv_cancel_dialog_exit_app://不，修改
                listen.revisearticle();
                dismiss();
                break;
            case R.id.tv_comfire_dialog_exit_app://是，删除
                listen.deletarticle();
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because Android rejects window features
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_app);

        TextView title = (TextView) findViewById(R.id.tv_title_dialog_exit_app);
        TextView deleteSure = (TextView) findViewById(R.id.tv_comfire_dialog_exit_app);
        TextView submitchange = (TextView) findViewById(R.id.tv_cancel_dialog_exit_app);

        title.setText("确定删除该文章吗？");
        deleteSure.setText("是，删除");
        deleteSure.setOnClickListener(this);
        submitchange.setText("不，修改");
        submitchange.setOnClickListener(this);
    }

    public void setDeleteListen(DeleteArticleBtn listen) {
        this.listen = listen;
    }

    /**
     * The caller implements this: deletarticle runs for the confirm button and revisearticle for
     * the cancel button.
     */
    public interface DeleteArticleBtn {
        void deletarticle();

        void revisearticle();
    }
}
