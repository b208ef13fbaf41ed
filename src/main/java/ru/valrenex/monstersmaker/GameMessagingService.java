/*
 * Firebase messaging service subclass with no overrides, so all handling is left to the base
 * class.
 */
package ru.valrenex.monstersmaker;

import com.google.firebase.messaging.FirebaseMessagingService;

public class GameMessagingService extends FirebaseMessagingService {
}
