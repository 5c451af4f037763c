package io.dclick.ads.listeners;

/**
 * AdListener interface for setting up a listener for handling various ad events.
 * <p>
 * Note: This interface serves as a common base for all ad listeners.
 */

public interface AdListener {
}
