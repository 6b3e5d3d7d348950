/*
 * Button that takes a font face named in XML or passed in code and applies the typeface that
 * FontLoader returns for it.
 */
package com.zaltevio.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import res.R;

import fonts.FontLoader;

public class SinclairButton extends AppCompatButton {

    /**
     * This constructor reads no attributes, so the button keeps its inherited typeface until
     * setFontFace is called.
     */
    public SinclairButton(Context context) {
        super(context);
    }

    public SinclairButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public SinclairButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    /**
     * Only the constructors that take an AttributeSet call this; a missing or empty fontFace
     * attribute leaves the typeface unchanged, and recycle returns the TypedArray to the system.
     */
    private void loadAttributes(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SinclairButton);

            final String fontFace = a.getString(R.styleable.SinclairButton_fontFace);
            if (!TextUtils.isEmpty(fontFace)) {
                setFontFace(fontFace);
            }

            a.recycle();
        }
    }

    public void setFontFace(@NonNull String fontFace) {
        // Null or empty names throw, but loadAttributes checks for emptiness first, so XML without
        // a face never reaches this throw.
        if (TextUtils.isEmpty(fontFace)) {
            throw new IllegalArgumentException("Must provide a valid font face");
        }

        Typeface typeface = FontLoader.load(getContext(), fontFace);
        setTypeface(typeface);
    }
}
