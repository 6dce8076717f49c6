/*
 * Gives haptic feedback on a voice button click and hands off to the owning SearchWidgetView's
 * startVoiceSearch.
 */
package com.s8.widget.search;

import android.view.HapticFeedbackConstants;
import android.view.View;

final class VoiceButtonClickListener implements View.OnClickListener {

    final SearchWidgetView widgetView;

    VoiceButtonClickListener(SearchWidgetView widgetView) {
        this.widgetView = widgetView;
    }

    @Override
    public final void onClick(View value) {
        value.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        widgetView.startVoiceSearch();
    }
}
