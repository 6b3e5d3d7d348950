/*
 * Image view that carries a rendition name, read from the imageRendition XML attribute or taken
 * from a default string resource when that attribute is empty.
 */
package com.zaltevio.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import res.R;

public class SinclairImageView extends AppCompatImageView {

    /**
     * Stays null when the view is built without attributes, because the constructor chain passes
     * null; otherwise it is never empty.
     */
    private String imageRendition;

    public SinclairImageView(Context context) {
        this(context, null);
    }

    public SinclairImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SinclairImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SinclairImageView);

            imageRendition = a.getString(R.styleable.SinclairImageView_imageRendition);

            // Example: with the attribute missing or set to "", the image_rendition_default string
            // is used instead.
            if (TextUtils.isEmpty(imageRendition)) {
                imageRendition = getContext().getString(R.string.image_rendition_default);
            }

            a.recycle();
        }
    }

    public String getImageRendition() {
        return imageRendition;
    }
}
