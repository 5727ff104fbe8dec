package com.ralviza.resource.event;

/**
 * Marker event with no fields; only its type matters to receivers.
 */
public class PosterDismissEvent {
}
