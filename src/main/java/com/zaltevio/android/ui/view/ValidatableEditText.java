/*
 * Edit text that rechecks its text on every change against a validation type read from XML, tints
 * its background with a valid or error color, and posts the outcome to a LiveData. Type 1 checks
 * the email pattern with an optional maximum length, types 2 and 3 check length bounds, and any
 * other type, including the default 0, changes neither the tint nor the result. A maximum length
 * of 0 means no upper bound. When the bit value 2 of its third argument is set, the constructor
 * that takes a DefaultConstructorMarker drops the attributes; the context-only constructor uses
 * that path.
 */
package com.zaltevio.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Patterns;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.MutableLiveData;

import res.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import logging.Logger;

public final class ValidatableEditText extends AppCompatEditText {

    public static final Companion Companion = new Companion(null);
    private int validationType;
    private int validationMinLength;
    private int validationMaxLength;
    private int validColor;
    private int errorColor;

    /**
     * Set with setValue only when a check runs, so for unhandled types observers never receive a
     * value.
     */
    private final MutableLiveData<Boolean> validationResult = new MutableLiveData<>();


    public final int getValidationMinLength() {
        return validationMinLength;
    }

    public final void setValidationMinLength(int minLength) {
        validationMinLength = minLength;
    }

    public final int getValidationMaxLength() {
        return validationMaxLength;
    }

    public final void setValidationMaxLength(int maxLength) {
        validationMaxLength = maxLength;
    }

    public final MutableLiveData<Boolean> getValidationResult() {
        return this.validationResult;
    }

    private void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ValidatableEditText);

            // All defaults are 0: type 0 runs no check, maximum 0 is unbounded, and color 0 is
            // fully transparent.
            validationType = a.getInt(R.styleable.ValidatableEditText_validationType, 0);
            validationMinLength = a.getInt(R.styleable.ValidatableEditText_validationMinLength, 0);
            validationMaxLength = a.getInt(R.styleable.ValidatableEditText_validationMaxLength, 0);
            validColor = a.getColor(R.styleable.ValidatableEditText_validationValidColor, 0);
            errorColor = a.getColor(R.styleable.ValidatableEditText_validationErrorColor, 0);

            a.recycle();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The background is wrapped so it can be tinted, and mutate keeps the tint from spreading
        // to other views that share the drawable's state; the result is set back at the end.
        Drawable bgDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(this.getBackground());
        int length;
        if (text != null) {
            length = text.length();
        } else {
            length = 0;
        }

        if (validationType != 3 && validationType != 2) {
            if (validationType == 1) {
                if (!(text == null || text.length() == 0)
                        && Patterns.EMAIL_ADDRESS.matcher(text).matches()
                        && (validationMaxLength == 0 || length <= validationMaxLength)) {
                    Logger.debug("ValidatableEditText", "Text is valid email!");
                    androidx.core.graphics.drawable.DrawableCompat.setTint(bgDrawable.mutate(), validColor);
                    validationResult.setValue(true);
                } else {
                    Logger.debug("ValidatableEditText", "Text is NOT valid email!");
                    androidx.core.graphics.drawable.DrawableCompat.setTint(bgDrawable.mutate(), errorColor);
                    validationResult.setValue(false);
                }
            }
        } else {
            // Example: with min 3 and max 0, "ab" gets the error tint and "abcdefgh" is valid;
            // with min 0, empty text counts as valid.
            if (length >= validationMinLength && (length <= validationMaxLength || validationMaxLength == 0)) {
                Logger.debug("ValidatableEditText", "Text is valid length!");
                androidx.core.graphics.drawable.DrawableCompat.setTint(bgDrawable.mutate(), validColor);
                validationResult.setValue(true);
            } else {
                Logger.debug("ValidatableEditText", "Text is NOT valid length!");
                androidx.core.graphics.drawable.DrawableCompat.setTint(bgDrawable.mutate(), errorColor);
                validationResult.setValue(false);
            }
        }

        // This runs for every type, so even an unchecked field gets the wrapped drawable as its
        // background.
        this.setBackground(bgDrawable);
    }

    /**
     * Holds no members; its only public constructor takes the marker argument.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker markerObj) {
            this();
        }
    }

    public ValidatableEditText(Context context, AttributeSet attrs, int defStyle, DefaultConstructorMarker defConstMarker) {
        // The bit value 2 of the third argument replaces attrs with null, so loadAttributes does
        // nothing and every setting stays 0.
        this(context, (defStyle & 2) != 0 ? null : attrs);
    }

    public ValidatableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public ValidatableEditText(Context context) {
        // Passing 2 drops the attributes, so a view built in code runs no validation until its
        // fields change; only the length bounds have setters.
        this(context, null, 2, null);
    }
}
