package oracle.jdeveloper.vcs.generic;

import java.net.URL;

/**
 * Makes a read-only file writable through the version system; named by the profile's
 * <code>checkout-class</code>. Implementations need a public no-argument constructor.
 */
public interface CheckOutProvider
{
    /**
     * True only if the file was checked out (made writable).
     */
    boolean checkOut(URL url) throws Exception;
}
