/*
 * Prints debug text only while the static flag dFlag is true; it starts out false, so every call
 * is silent until something sets it.
 */
package mainPackage;

public class DebugInfo
{
    public static boolean dFlag;

    static {
        dFlag = false;

    }

    /**
     * it selects the output: 0 prints a full line to standard output, 1 prints a full line to
     * standard error, and any other value prints to standard output with no newline.
     */
    public static void print(String sz, int it) {
        if (dFlag) {
            switch (it) {
                case 0:
                    System.out.println(sz);
                    break;
                case 1:
                    System.err.println(sz);
                    break;
                default:
                    System.out.print(sz);
                    break;
            }

        }
    }

}
