/*
 * Subsampling image view that carries a rendition name, read from XML and falling back to a
 * default string resource when the attribute is empty.
 */
package com.zaltevio.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import res.R;

public class SinclairSubsamplingScaleImageView extends SubsamplingScaleImageView {

    /**
     * Null when constructed without attributes; otherwise it holds the XML value or the default.
     */
    private String imageRendition;

    public SinclairSubsamplingScaleImageView(Context context) {
        this(context, null);
    }
    /**
     * The context-only constructor passes null here, so attribute reading is skipped and
     * imageRendition stays null.
     */
    public SinclairSubsamplingScaleImageView(Context context, AttributeSet attr) {
        super(context, attr);
        if (attr != null) {
            TypedArray a = getContext().obtainStyledAttributes(attr, R.styleable.SinclairSubsamplingScaleImageView);

            imageRendition = a.getString(R.styleable.SinclairSubsamplingScaleImageView_imageRendition);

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
