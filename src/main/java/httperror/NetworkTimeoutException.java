/*
 * Connect timeout with a fixed message, so it can be caught as the HTTP client's
 * ConnectTimeoutException.
 */
package httperror;

import org.apache.http.conn.ConnectTimeoutException;

public class NetworkTimeoutException extends ConnectTimeoutException {

	private static final long serialVersionUID = 1L;

	public NetworkTimeoutException() {
		super("网络太不给了，请稍后再试！");
	}
}
