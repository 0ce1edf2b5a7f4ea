/*
 * Pairs a message text with a Crouton Style, which sets how the notice looks. Both are fixed at
 * construction.
 */
package com.lanterex.livepockethomes.events;

import de.keyboardsurfer.android.widget.crouton.Style;

public class ShowMessageEvent {
    private String mMessage;
    private Style mStyle;

    public ShowMessageEvent(String message, Style style) {
        mMessage = message;
        mStyle = style;
    }

    public String getMessage() {
        return mMessage;
    }

    public Style getStyle() {
        return mStyle;
    }
}
