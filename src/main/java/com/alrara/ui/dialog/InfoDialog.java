/*
 * Shows a borderless, cancelable warning dialog with an icon, a message and a single button that
 * dismisses it by default. The setters return the dialog so calls can be chained before show().
 * Each setter looks its view up in the dialog_warning layout, so all of them work only after the
 * constructor has set that layout.
 */
package com.alrara.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrara.R;

public class InfoDialog extends Dialog {

    public DialogInterface.OnClickListener onClickListener;

    public InfoDialog(Context context) {
        super(context, R.style.customer_dialog_noborder);
        setCancelable(true);
        setContentView(R.layout.dialog_warning);

        ((TextView) findViewById(R.id.tv_ok)).setClickable(true);
        ((TextView) findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public InfoDialog setButton(String button) {
        ((TextView) findViewById(R.id.tv_ok)).setText(button);
        return this;
    }

    public InfoDialog setIcon(int icon) {
        ((ImageView) findViewById(R.id.iv_warningicon)).setImageResource(icon);
        return this;
    }

    public InfoDialog setMessage(String message) {
        ((TextView) findViewById(R.id.tv_content)).setText(message);
        return this;
    }

    /**
     * Replaces the constructor's dismiss handler, so after this call a tap closes the dialog only
     * if the given listener calls dismiss() itself.
     */
    public InfoDialog setListener(View.OnClickListener onClickListener) {
        ((TextView) findViewById(R.id.tv_ok)).setOnClickListener(onClickListener);
        return this;
    }
}
