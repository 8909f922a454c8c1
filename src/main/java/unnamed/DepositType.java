package unnamed;

/** How an order's deposit is secured: the platform's deposit help, or waived on the guest's credit score. */
public enum DepositType {
    DepositHelp, DepositSesameCredit
}
