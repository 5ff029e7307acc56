/*
 * Tells Dagger which concrete class to supply whenever code asks for one of the repository
 * interfaces. Each abstract method pairs an interface, given as its return type, with a
 * Room-prefixed implementation, given as its parameter. Dagger generates the delegation, so there
 * are no bodies to write or call. Consumers depend only on the interfaces, so changing an
 * implementation means editing a single line here.
 */
package com.mivono.journal.di

import com.mivono.journal.data.repository.AccountRepository
import com.mivono.journal.data.repository.BalanceSheetRepository
import com.mivono.journal.data.repository.CashFlowStatementRepository
import com.mivono.journal.data.repository.EntryRepository
import com.mivono.journal.data.repository.EquityStatementRepository
import com.mivono.journal.data.repository.IncomeStatementRepository
import com.mivono.journal.data.repository.LedgerRepository
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.data.repository.QuickFillCandidateRepository
import com.mivono.journal.data.repository.ReminderRepository
import com.mivono.journal.data.repository.ReportRepository
import com.mivono.journal.data.repository.RoomAccountRepository
import com.mivono.journal.data.repository.RoomBalanceSheetRepository
import com.mivono.journal.data.repository.RoomCashFlowStatementRepository
import com.mivono.journal.data.repository.RoomEntryRepository
import com.mivono.journal.data.repository.RoomEquityStatementRepository
import com.mivono.journal.data.repository.RoomIncomeStatementRepository
import com.mivono.journal.data.repository.RoomLedgerRepository
import com.mivono.journal.data.repository.RoomOwnerRepository
import com.mivono.journal.data.repository.RoomQuickFillCandidateRepository
import com.mivono.journal.data.repository.RoomReminderRepository
import com.mivono.journal.data.repository.RoomReportRepository
import com.mivono.journal.data.repository.RoomTemplateRepository
import com.mivono.journal.data.repository.RoomTrialBalanceRepository
import com.mivono.journal.data.repository.TemplateRepository
import com.mivono.journal.data.repository.TrialBalanceRepository
import dagger.Binds
import dagger.Module

@Module
abstract class RepositoryModule {
    @Binds abstract fun bindAccountRepository(impl: RoomAccountRepository): AccountRepository
    @Binds abstract fun bindOwnerRepository(impl: RoomOwnerRepository): OwnerRepository
    @Binds abstract fun bindLedgerRepository(impl: RoomLedgerRepository): LedgerRepository
    @Binds abstract fun bindQuickFillCandidateRepository(impl: RoomQuickFillCandidateRepository): QuickFillCandidateRepository
    @Binds abstract fun bindEntryRepository(impl: RoomEntryRepository): EntryRepository
    @Binds abstract fun bindTemplateRepository(impl: RoomTemplateRepository): TemplateRepository
    @Binds abstract fun bindReminderRepository(impl: RoomReminderRepository): ReminderRepository
    /**
     * The trial balance through report bindings follow the same pattern: no qualifiers are used,
     * so each interface resolves to exactly one implementation.
     */
    @Binds abstract fun bindTrialBalanceRepository(impl: RoomTrialBalanceRepository): TrialBalanceRepository
    @Binds abstract fun bindIncomeStatementRepository(impl: RoomIncomeStatementRepository): IncomeStatementRepository
    @Binds abstract fun bindEquityStatementRepository(impl: RoomEquityStatementRepository): EquityStatementRepository
    @Binds abstract fun bindBalanceSheetRepository(impl: RoomBalanceSheetRepository): BalanceSheetRepository
    @Binds abstract fun bindCashFlowStatementRepository(impl: RoomCashFlowStatementRepository): CashFlowStatementRepository
    @Binds abstract fun bindReportRepository(impl: RoomReportRepository): ReportRepository
}
