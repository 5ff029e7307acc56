/*
 * Creates StatementListViewModel through its no-argument constructor. The factory holds no
 * providers, so create() hands out one shared instance from a lazy holder, while each get() still
 * builds a new view model.
 */
package com.mivono.journal.ui.statements;

import dagger.internal.Factory;

public final class StatementListViewModel_Factory implements Factory<StatementListViewModel> {
  @Override
  public StatementListViewModel get() {
    return newInstance();
  }

  public static StatementListViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StatementListViewModel newInstance() {
    return new StatementListViewModel();
  }

  private static final class InstanceHolder {
    static final StatementListViewModel_Factory INSTANCE = new StatementListViewModel_Factory();
  }
}
