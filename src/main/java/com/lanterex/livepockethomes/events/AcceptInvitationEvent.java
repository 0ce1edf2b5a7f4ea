/*
 * Reports accepting an invitation. It always sets a group id and can also carry the whole
 * invitation and an error message.
 */
package com.lanterex.livepockethomes.events;

import com.lanterex.livepockethomes.model.Invitation;

public class AcceptInvitationEvent {
    public Invitation invitation;
    public String groupId;
    public String errorMessage;

    public AcceptInvitationEvent(Invitation invitation) {
        this.invitation = invitation;
        // Needs a non-null invitation with a non-null group; otherwise this line throws a
        // NullPointerException.
        this.groupId = invitation.group.id;
    }

    public AcceptInvitationEvent(String groupId) {
        this.groupId = groupId;
    }
}
