/*
 * Converts between byte arrays and Java strings with the platform default charset, and as a mouse
 * listener calls funcall0 on its stored procedure on each click.
 */
package solretro;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class Utils extends MouseAdapter {
    procedure proc;

    Utils(procedure proc) {
        this.proc = proc;
    }

    public static byte[] print(byte val[]) {
        System.out.println(new String(val));
        return val;
    }

    /**
     * Convert a Solretro-style string into a Java String
     */
    public static String bstring_to_jstring( byte[] val) {
        return new String(val);
    }

    public static byte[] jstring_to_bstring(String val) {
	// A null string yields an empty array rather than failing.
	if (val == null)
	    return new byte[] { };
	else
	    return val.getBytes();
    }

    public void mouseClicked(MouseEvent e) {
        proc.funcall0();
    }
}
