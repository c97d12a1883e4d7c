// Stand-in for the solretro runtime, written from its callers: a file opened for binary input or output.
package solretro;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Exactly one of in and out is set. foreign does all the reading and writing.
 */
public final class binary_port
{
	final DataInputStream in;
	final DataOutputStream out;

	binary_port(DataInputStream in, DataOutputStream out)
	{
		this.in = in;
		this.out = out;
	}
}
