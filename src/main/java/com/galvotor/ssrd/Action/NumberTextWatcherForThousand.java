package com.galvotor.ssrd.Action;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the typed number of an EditText grouped by thousands with commas, the cursor at the end.
 */
public class NumberTextWatcherForThousand implements TextWatcher {

    EditText editText;

    public NumberTextWatcherForThousand(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removed while the text is rewritten, or setText would call this watcher again.
        editText.removeTextChangedListener(this);
        String value = trimCommaOfString(s.toString());
        if (!value.isEmpty()) {
            editText.setText(ActionClass.GetformatInteger(value));
            editText.setSelection(editText.getText().length());
        }
        editText.addTextChangedListener(this);
    }

    public static String trimCommaOfString(String string) {
        return string.replace(",", "");
    }
}
