/*
 * Holds a keyboard-hiding helper and two enums whose constant names act as string keys and values.
 */
package com.bellaro.loveproposal.constants;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

public class Util_Constants {
    /**
     * Asks the input method service to hide the keyboard for the focused view's window. With no
     * focused view, getCurrentFocus returns null; the resulting exception is logged, not thrown.
     */
    public static void hide_keyborad(Activity con) {
        try {

            InputMethodManager inputMethodManager = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(con.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("Exception is ", e.toString());
        }
    }

    public enum App_Utils {
        MyLoveProps_Prefs,
        UserId
    }

    /**
     * Fragment_Home compares its mode string with Grid.toString(), which is the constant's name,
     * "Grid".
     */
    public enum Local_Values {
        Set_List_type,
        Grid,
        List
    }
}
