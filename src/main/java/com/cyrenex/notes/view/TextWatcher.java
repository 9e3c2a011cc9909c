/*
 * Mirrors the platform TextWatcher's three callbacks, so LineHeightEditText can forward their
 * arguments unchanged.
 */
package com.cyrenex.notes.view;

import android.text.Editable;

/**
 * Listener for text changes of a LineHeightEditText, added through addTextWatcher.
 */
public interface TextWatcher {

    void beforeTextChanged(CharSequence s, int start, int count, int after);

    void onTextChanged(CharSequence s, int start, int before, int count);

    void afterTextChanged(Editable s);
}
