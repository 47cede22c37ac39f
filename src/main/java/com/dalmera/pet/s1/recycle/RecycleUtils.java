/*
 * Walks a view tree depth first, detaching each drawable's callback, clearing backgrounds, images
 * and listeners, and emptying every group that is not an AdapterView.
 */
package com.dalmera.pet.s1.recycle;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

public class RecycleUtils
{
    // drops the drawables and listeners of the whole tree and empties it, so the bitmaps can be collected
    public static void recursiveRecycle(View root)
    {
        if (root == null)
            return;

        Drawable background = root.getBackground();
        if (background != null)
            background.setCallback(null);
        root.setBackgroundDrawable(null);

        if (root instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) root;
            // Children are recycled before removeAllViews, which would otherwise leave them
            // unreachable from here.
            for (int i = 0; i < group.getChildCount(); i++)
                recursiveRecycle(group.getChildAt(i));
            // AdapterView throws on removeAllViews and on setOnClickListener, hence both checks.
            if (!(root instanceof AdapterView))
                group.removeAllViews();
        }

        if (root instanceof ImageView)
        {
            Drawable image = ((ImageView) root).getDrawable();
            // Detaching the callback keeps the drawable from referring back to the view.
            if (image != null)
                image.setCallback(null);
            ((ImageView) root).setImageDrawable(null);
        }

        if (!(root instanceof AdapterView))
            root.setOnClickListener(null);
        root.setOnTouchListener(null);
    }
}
