/*
 * Turns a signup outcome into one errorMessage string. The map constructor joins every field's
 * messages, and hasErrors reports whether any text remains.
 */
package com.lanterex.livepockethomes.events;

import java.util.HashMap;
import java.util.Iterator;

public class SignupEvent {
    public String errorMessage = "";

    public SignupEvent() {
        // Success
    }

    public SignupEvent(HashMap<String, String[]> errorResponse) {
        // Walks the keys in HashMap order, which is unspecified, so the order of the messages is
        // not fixed.
        Iterator<String> it = errorResponse.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            // A key that maps to an empty array adds nothing, and a null array throws a
            // NullPointerException.
            for (int i = 0; i < errorResponse.get(key).length; i++) {
                // Canonicalize the key name by changing the first letter to capital and others to lower
                String capitalizedKey = key.substring(0,1).toUpperCase() + key.substring(1).toLowerCase();
                errorMessage += (capitalizedKey + ": " + errorResponse.get(key)[i] + "\n\n");
            }
        }
    }

    public SignupEvent(String errMessage) {
        errorMessage = errMessage;
    }

    /**
     * Returns false for null or "". The success constructor leaves "", so it reports no errors.
     */
    public boolean hasErrors() {
        if (errorMessage == null || errorMessage.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }
}
