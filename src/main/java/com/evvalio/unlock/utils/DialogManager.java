/*
 * Builds a two-button AlertDialog step by step. The constructor sets cancelability and the
 * callback, and setToastRes and setButtonRes fill the builder and return this for chaining.
 * showDialog shows the dialog and keeps it so the button handlers can pass it on.
 */
package com.evvalio.unlock.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * An AlertDialog with a title, a message and two buttons: the left one calls back with which 1,
 * the right one with 2.
 */
public class DialogManager {
    private final AlertDialog.Builder builder;
    private final setOnButtonClick onButtonClick;
    /**
     * Set only by showDialog. The button lambdas read it when clicked, which happens after the
     * dialog is shown.
     */
    private AlertDialog dialog;

    public interface setOnButtonClick {
        void onButtonClick(AlertDialog dialog, int which, ShowShare show);
    }

    public DialogManager(Activity activity, boolean cancelable, setOnButtonClick onButtonClick) {
        this.builder = new AlertDialog.Builder(activity).setCancelable(cancelable);
        this.onButtonClick = onButtonClick;
    }

    public DialogManager setToastRes(String title, String message) {
        builder.setTitle(title).setMessage(message);
        return this;
    }

    public DialogManager setButtonRes(String left, String right) {
        // The builder's own dialog and which arguments are ignored, and ShowShare is always passed
        // as null.
        builder.setNegativeButton(left, (d, w) -> onButtonClick.onButtonClick(dialog, 1, null))
                .setPositiveButton(right, (d, w) -> onButtonClick.onButtonClick(dialog, 2, null));
        return this;
    }

    public void showDialog() {
        // show creates and displays the dialog in one call, so builder changes made afterwards do
        // not reach this dialog.
        dialog = builder.show();
    }
}
