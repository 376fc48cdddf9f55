package com.albenix.wordtutor.helpers;

import android.widget.EditText;

/**
 * Helper methods for working with Views
 * 
 */
public class ViewHelper {

    /**
     * Returns true if the <b>EditText</b> parameter contains a non-empty string, false if it is
     * null or left empty without any entered string.
     * 
     * @param edit
     *            the <b>EditText</b> view to perform operation on
     * @return true if the given <b>EditText</b> view is non-empty
     */
    public static boolean isEditTextEntered(EditText edit) {
        // A null view or null text gives false instead of throwing.
        if (edit != null && edit.getText() != null) {
            String string = edit.getText().toString();
            // Only emptiness is checked, so text of just spaces still counts as entered.
            if (string != null && !string.isEmpty()) {
                return true;
            }
        }
        return false;
    }

}
