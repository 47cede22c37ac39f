/*
 * Builds dialogs on a shared layout through the nested Builder: callers record a title, an
 * optional message or custom view, an icon and up to three image buttons, then create inflates the
 * layout and wires it from those values. A button stays hidden unless an image resource was given,
 * and its clicks reach the matching DialogInterface listener with the button constant. Setters
 * that return the Builder can be chained; setCancelable, setContentViewHeight, setIcon and
 * setVisibleViewOfIcon return nothing and must be called as separate statements.
 */
package com.dalmera.pet.s1.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmera.pet.s1.crypto.R;

public class CustomDialog extends Dialog
{
    public CustomDialog(Context context, int theme)
    {
        super(context, theme);
    }

    public CustomDialog(Context context)
    {
        super(context);
    }

    public static class Builder
    {
        private Context context;
        private String title;
        private String message;
        private View contentView;
        /**
         * -1 means the button is hidden; any other value is taken as the image resource shown on
         * it.
         */
        private int positiveButtonBg = -1;
        private int negativeButtonBg = -1;
        private int neutralButtonBg = -1;
        /**
         * Shown only with a message, or with a content view when visibleViewOfIcon is true.
         */
        private int icon = R.drawable.alert_icon_basic;
        private boolean cancelable = true;
        /**
         * -1 lets the content view wrap its content; any other value is passed as its layout
         * height.
         */
        private int contentViewHeight = -1;
        /**
         * When true, a content view is added beside the icon in place of the message text; when
         * false it replaces everything in the content area.
         */
        private boolean visibleViewOfIcon = false;

        /**
         * These are read when a button is clicked, not when create runs, so a listener swapped
         * later on the same Builder is used by dialogs it already created, provided one was set at
         * create time.
         */
        DialogInterface.OnClickListener positiveButtonClickListener;
        DialogInterface.OnClickListener negativeButtonClickListener;
        DialogInterface.OnClickListener neutralButtonClickListener;

        public Builder(Context context)
        {
            this.context = context;
        }

        public CustomDialog create()
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Declared final because the button click handlers capture it and pass it to the
            // listeners.
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog, null);
            // The title is set even when null, which leaves the title view empty.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.txtTitle)).setText(title);
            if (positiveButtonBg != -1)
            {
                ((ImageButton) layout.findViewById(R.id.btnPositive))
                        .setImageResource(positiveButtonBg);
                // Example: setPositiveButton(R.drawable.ok, null) shows the button with that image
                // but attaches no click handler here, so tapping it does nothing.
                if (positiveButtonClickListener != null)
                {
                    ((ImageButton) layout.findViewById(R.id.btnPositive))
                            .setOnClickListener(new View.OnClickListener()
                            {
                                public void onClick(View v)
                                {
                                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            }
            else
            {
                // GONE hides the button and also frees its space in the layout.
                layout.findViewById(R.id.btnPositive).setVisibility(View.GONE);
            }
            if (negativeButtonBg != -1)
            {
                ((ImageButton) layout.findViewById(R.id.btnNegative))
                        .setImageResource(negativeButtonBg);
                if (negativeButtonClickListener != null)
                {
                    ((ImageButton) layout.findViewById(R.id.btnNegative))
                            .setOnClickListener(new View.OnClickListener()
                            {
                                public void onClick(View v)
                                {
                                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            }
            else
            {
                layout.findViewById(R.id.btnNegative).setVisibility(View.GONE);
            }
            if (neutralButtonBg != -1)
            {
                ((ImageButton) layout.findViewById(R.id.btnNeutral))
                        .setImageResource(neutralButtonBg);
                if (neutralButtonClickListener != null)
                {
                    ((ImageButton) layout.findViewById(R.id.btnNeutral))
                            .setOnClickListener(new View.OnClickListener()
                            {
                                public void onClick(View v)
                                {
                                    neutralButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                                }
                            });
                }
            }
            else
            {
                layout.findViewById(R.id.btnNeutral).setVisibility(View.GONE);
            }
            // The message wins when both a message and a content view are set; the content view is
            // then not added.
            if (message != null)
            {
                // create text only dialog
                ((ImageView) layout.findViewById(R.id.imgIcon))
                        .setImageResource(icon);
                ((CTextView) layout.findViewById(R.id.txtMessage)).setText(message);
            }
            else
                if (contentView != null)
                {
                    // if no message set add the contentView to the dialog body
                    if (visibleViewOfIcon)
                    {
                        ((LinearLayout) layout.findViewById(R.id.content)).removeView((CTextView) layout.findViewById(R.id.txtMessage));
                        ((ImageView) layout.findViewById(R.id.imgIcon))
                                .setImageResource(icon);
                    }
                    else
                    {
                        ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                    }
                    // -1 gives a wrap-content height; setContentViewHeight(300), for example,
                    // makes the view 300 pixels tall.
                    if (contentViewHeight == -1)
                    {
                        ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView,
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    else
                    {
                        ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView,
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                        contentViewHeight));
                    }
                }
            // Also reached when neither a message nor a content view was set; the inflated message
            // view and icon then keep their layout defaults.
            dialog.setContentView(layout);
            // Taken from the Builder field, which stays true unless setCancelable(false) was
            // called.
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public void setCancelable(boolean cancelable)
        {
            this.cancelable = cancelable;
        }

        public Builder setContentView(View v)
        {
            this.contentView = v;
            return this;
        }

        public void setContentViewHeight(int contentViewHeight)
        {
            this.contentViewHeight = contentViewHeight;
        }

        public void setIcon(int icon)
        {
            this.icon = icon;
        }

        public Builder setMessage(int message)
        {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setMessage(String message)
        {
            this.message = message;
            return this;
        }

        /**
         * Passing -1 as resId keeps the button hidden even when a listener is given.
         */
        public Builder setNegativeButton(int resId,
                final DialogInterface.OnClickListener listener)
        {
            this.negativeButtonBg = resId;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNeutralButton(int resId,
                final DialogInterface.OnClickListener listener)
        {
            this.neutralButtonBg = resId;
            this.neutralButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int resId,
                final DialogInterface.OnClickListener listener)
        {
            this.positiveButtonBg = resId;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setTitle(int title)
        {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title)
        {
            this.title = title;
            return this;
        }
        
        public void setVisibleViewOfIcon(boolean visible){
            this.visibleViewOfIcon = visible;
        }
    }
}
