/*
 * Looks up strings in the timeago messages resource bundle, which is loaded once when the class is
 * initialized. A key the bundle lacks comes back marked rather than throwing.
 */
package com.github.kevinsawicki.timeago;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages utilities
 */
 public class Messages {

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
            .getBundle("com.github.kevinsawicki.timeago.messages");

    private Messages() {
        // Constructor protection
    }

    /**
     * Get value for key
     *
     * @param key
     * @return value
     */
    public static String getString(final String key) {
        String string;
        try {
            string = RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key such as "x" yields "!x!", so the gap shows up in the UI instead of as
            // an exception.
            string = '!' + key + '!';
        }
        return string;
    }
}
