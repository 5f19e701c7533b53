package app.selsarex.ui.events;

/** Posted once a redemption of wallet gifts has been accepted, so the wallet's views reload. */
public class RedemptionSubmittedEvent {
}
