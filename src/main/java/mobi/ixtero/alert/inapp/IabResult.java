package mobi.ixtero.alert.inapp;

/**
 * The outcome of an in-app billing call, as IabException carries it.
 */
public class IabResult {
    String mMessage;

    public IabResult(int response, String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
