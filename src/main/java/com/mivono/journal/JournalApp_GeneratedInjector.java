/*
 * Declares one injection method that takes a JournalApp to fill; SingletonC implements it.
 */
package com.mivono.journal;

public interface JournalApp_GeneratedInjector {
  void injectJournalApp(JournalApp journalApp);
}
