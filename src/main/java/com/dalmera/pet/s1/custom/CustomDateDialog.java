/*
 * Shows a fixed date-dialog layout without a title bar. Callers fill its background image, title,
 * subtitle and message from strings or resource ids, and bind its single OK image button.
 */
package com.dalmera.pet.s1.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmera.pet.s1.crypto.R;

public class CustomDateDialog extends Dialog
{
    Context         context;

    ImageView       imgBg;
    TextView        txtTitle;
    TextView        txtSubTitle;
    TextView        txtMessage;
    ImageButton     btnOk;

    public CustomDateDialog(Context context)
    {
        super(context, R.style.Dialog);

        this.context = context;

        // The no-title feature must be requested before setContentView, or the platform rejects
        // the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date);

        imgBg = (ImageView) findViewById(R.id.imgBg);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtSubTitle = (TextView) findViewById(R.id.txtSubTitle);
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        btnOk = (ImageButton) findViewById(R.id.btnOk);
    }

    public void setImgBg(int id)
    {
        imgBg.setImageResource(id);
    }

    public void setMessage(int id)
    {
        txtMessage.setText(context.getText(id));
    }

    public void setMessage(String message)
    {
        txtMessage.setText(message);
    }

    public void setOkButton(int id, final DialogInterface.OnClickListener listener)
    {
        btnOk.setImageResource(id);
        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clicks are forwarded as BUTTON_POSITIVE with this dialog; nothing here dismisses
                // it, so the listener must do that if needed.
                listener.onClick(CustomDateDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }

    public void setSubTitle(int id)
    {
        txtSubTitle.setText(context.getText(id));
    }

    public void setSubTitle(String subTitle)
    {
        txtSubTitle.setText(subTitle);
    }

    /**
     * Overrides Dialog's window title so the text goes to the layout's title view instead,
     * resolved through the stored context.
     */
    @Override
    public void setTitle(int id)
    {
        txtTitle.setText(context.getText(id));
    }

    public void setTitle(String title)
    {
        txtTitle.setText(title);
    }
}
