/*
 * Click handler that records in shared preferences that the game boost folder intro was seen, then
 * dismisses the intro dialog.
 */
package com.alroto.launcher;

import android.content.SharedPreferences;
import android.view.View;

import com.alroto.launcher.dialog.MaterialDialog;

final class GameBoostIntroClickListener implements View.OnClickListener {
    final EditModePagedView owner;
    final SharedPreferences sp;
    final MaterialDialog dialog;

    GameBoostIntroClickListener(EditModePagedView editPage, SharedPreferences pref, MaterialDialog mD) {
        owner = editPage;
        sp = pref;
        dialog = mD;
    }

    @Override
    public final void onClick(View view) {
        // commit writes synchronously, so the flag is stored before the dialog closes.
        sp.edit().putBoolean("KEY_EVER_INTRO_GAMEBOOST_FOLDER",
                true).commit();
        dialog.dismiss();
    }
}
