/*
 * Dialog that shows an update remark with cancel and update buttons. Update starts
 * VersionUpdateService with an app name and the download URL as extras, then closes the dialog.
 * Call setRemark before the dialog is first shown: onCreate copies the remark into remarkTv only
 * once, and the click handler reads downUrl at tap time.
 */
package com.prisano.lxm.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.receiver.VersionUpdateService;

public class QueryVersionDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.cancelBtn)
    Button cancelBtn;
    @Bind(R.id.updateBtn)
    Button updateBtn;
    @Bind(R.id.remarkTv)
    TextView remarkTv;

    private String downUrl, remark;

    public QueryVersionDialog(Context context) {
        super(context, R.style.queryVersionDialog);
    }

    public QueryVersionDialog(Context context, int themeResId) {
        super(context, R.style.queryVersionDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_version_dialog);
        // Binding must come after setContentView because the views are found in the content
        // layout, and the listener calls below need the fields filled.
        ButterKnife.bind(this);
        cancelBtn.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
        remarkTv.setText(remark);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                dismiss();
                break;
            case R.id.updateBtn:
                Intent it = new Intent(getContext(), VersionUpdateService.class);
                // The service is started even when downUrl is still null, which is the case when
                // setRemark was never called.
                it.putExtra("Key_App_Name", "蓝星漫");
                it.putExtra("Key_Down_Url", downUrl);
                getContext().startService(it);
                dismiss();
                break;
        }
    }

    public void setRemark(String remark,String downUrl) {
        this.remark = remark;
        this.downUrl=downUrl;
    }
}
