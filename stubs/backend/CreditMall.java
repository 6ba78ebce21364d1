package backend;

/**
 * Backend stand-in: the paths of the credit mall and daily sign-in.
 */
final class CreditMall {

    private CreditMall() {
    }

    static void add(BackendServer s) {
    }
}
