/*
 * Stand-in for the SpotsDialog library, which no registry serves: a plain progress AlertDialog
 * built the way FreeTipsFragment builds it.
 */
package com.satyajit.thespotsdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class SpotsDialog extends AlertDialog {

    SpotsDialog(Context context) {
        super(context);
        setView(new ProgressBar(context));
    }

    public static class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public AlertDialog build() {
            return new SpotsDialog(context);
        }
    }
}
