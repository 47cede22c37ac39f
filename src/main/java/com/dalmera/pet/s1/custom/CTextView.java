/*
 * Replaces TextView's own drawing with manual wrapping: setTextInfo splits the text into rows that
 * fit the width, stores them in mCutStr and returns the height they need, and onDraw paints those
 * rows with the same paint. onMeasure, onSizeChanged and onTextChanged each rerun the split on a
 * width reduced by 10, so the stored rows follow the latest text and width. onDraw relies on
 * mPaint, which only setTextInfo assigns.
 */
package com.dalmera.pet.s1.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CTextView extends TextView 
{
    private Paint mPaint;
    private int mAvailableWidth = 0;
    private List<String> mCutStr = new ArrayList<String>();
    
    public CTextView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }

    public CTextView(Context context) 
    {
        super(context);
    }

    /**
     * Example with line height 20 and text "a\n\nb" that fits: the height starts at 20, the three
     * rows add 60, and the final step adds 40 + 10, giving 130. With a width of 0 or less the rows
     * are left unchanged and 70 is returned.
     */
    private int setTextInfo(String text, int width) {
        mPaint = this.getPaint();
        mPaint.setColor(this.getTextColors().getDefaultColor());
        mPaint.setTextSize(this.getTextSize());
        
        int textHeight = this.getLineHeight();
        
        if (width > 0) {
            mAvailableWidth = width - this.getPaddingLeft() - this.getPaddingRight();

            mCutStr.clear();
            // Turns CRLF and lone CR into LF so the split on "\n" catches every line end.
            String wText = text.replace("\r\n", "\n").replace("\r", "\n");
            String text_array[] = wText.split("\n");
            for (int i = 0; i < text_array.length; i++) {
                // A blank line becomes one space, so breakText returns 1 and the line still gets a
                // row.
                if (text_array[i].length() == 0) text_array[i] = " ";
                while (true) {
                    int len = mPaint.breakText(text_array[i], true, mAvailableWidth, null);
                    if (len > 0) {
                        mCutStr.add(text_array[i].substring(0, len));
                        text_array[i] = text_array[i].substring(len);
                        textHeight += this.getLineHeight();
                    } else {
                        break;
                    }
                }
            }
        }
        
        textHeight += getLineHeight() + getLineHeight() + 10;
        
        return textHeight;
    }
    

    @Override
    protected void onDraw(Canvas canvas) 
    {
        float x = this.getPaddingLeft();
        // The baseline of the first row sits one line height below the top padding.
        float y = this.getPaddingTop() + this.getLineHeight();

        for (String line : mCutStr) 
        {
            canvas.drawText(line, x, y, mPaint);
            y += this.getLineHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) 
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        String text = this.getText().toString();

        int textHeight = setTextInfo(text, this.getMeasuredWidth() - 10);
        setMeasuredDimension(this.getMeasuredWidth() - 10, textHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) 
    {
        if (w != oldw) 
        {
            setTextInfo(this.getText().toString(), w - 10);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before,int after)
    {
        setTextInfo(text.toString(), this.getWidth() - 10);
    }
}
