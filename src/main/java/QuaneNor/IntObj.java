/*
 * Mutable int holder used as an in/out parameter, such as the payload length issueCommand reports.
 */
package QuaneNor;

public class IntObj {
    public int intValue;

    public IntObj() {
    }

    public IntObj(int value) {
        intValue = value;
    }
}
