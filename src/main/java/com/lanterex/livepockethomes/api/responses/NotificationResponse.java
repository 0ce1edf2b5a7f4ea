/*
 * Declares no fields, so it carries nothing from a parsed reply.
 */
package com.lanterex.livepockethomes.api.responses;

public class NotificationResponse {
}
