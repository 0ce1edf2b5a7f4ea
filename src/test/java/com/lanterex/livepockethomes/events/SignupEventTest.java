/*
 * Turns a signup response's errors map into a SignupEvent, then checks the message it builds and
 * when hasErrors reports an error.
 */
package com.lanterex.livepockethomes.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lanterex.livepockethomes.api.responses.SignupResponse;

import org.junit.Test;

/** The message a signup's field errors make, and when it counts as an error. */
public class SignupEventTest {
    private static SignupEvent event(String json) {
        return new SignupEvent(new Gson().fromJson(json, SignupResponse.class).errors);
    }

    @Test
    public void eachFieldMessageIsALineUnderTheCapitalisedField() {
        SignupEvent event = event("{\"errors\":{\"EMAIL\":[\"is taken\",\"is odd\"]}}");
        // Each message becomes its own block: the field name with only its first letter upper
        // case, ": ", the message, then a blank line. Two messages under EMAIL therefore give two
        // blocks.
        assertEquals("Email: is taken\n\nEmail: is odd\n\n", event.errorMessage);
        assertTrue(event.hasErrors());
    }

    @Test
    public void successAndNullMessagesAreNoErrors() {
        assertFalse(new SignupEvent().hasErrors());
        // The cast picks the String constructor. A null message, the no-argument constructor and
        // an empty errors map all report no errors.
        assertFalse(new SignupEvent((String) null).hasErrors());
        assertFalse(event("{\"errors\":{}}").hasErrors());
    }
}
