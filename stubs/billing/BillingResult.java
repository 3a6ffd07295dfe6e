// Stand-in for the Play in-app billing v3 sample's IabResult (renamed BillingResult): a response
// code and its message.
package billing;

public class BillingResult {
    public final int response;
    public final String message;

    public BillingResult(String message, int response) {
        this.response = response;
        this.message = message + " (response: " + BillingHelper.getResponseDesc(response) + ")";
    }

    @Override
    public String toString() {
        return message;
    }
}
