package com.lanterex.livepockethomes.model.likedHomes;

/**
 * The friend part of a notification, as listed under the "Friend" key.
 */
public class Friend {
}
