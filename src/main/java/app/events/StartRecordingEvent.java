package app.events;

/**
 * Posted when record is tapped while a recorder screen is open; that screen starts recording.
 */
public final class StartRecordingEvent {
}
