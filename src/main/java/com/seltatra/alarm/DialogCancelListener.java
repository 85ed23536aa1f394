/*
 * Cancels the dialog whose button was clicked, which closes the help dialog that AppUtils shows.
 */
package com.seltatra.alarm;

import android.content.DialogInterface;

class DialogCancelListener implements  DialogInterface.OnClickListener  {
    final AppUtils utils;

    DialogCancelListener(AppUtils utils) {
        this.utils = utils;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
