/*
 * Declares the method a component uses to inject a BootReceiver's fields.
 */
package com.mivono.journal.notification;

public interface BootReceiver_GeneratedInjector {
  void injectBootReceiver(BootReceiver bootReceiver);
}
