package backend;

/**
 * Backend stand-in: the paths of scan-to-pay.
 */
final class ScanPay {

    private ScanPay() {
    }

    static void add(BackendServer s) {
    }
}
