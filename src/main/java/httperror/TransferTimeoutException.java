/*
 * Socket read timeout with a fixed message, so it can be caught as SocketTimeoutException and so
 * also as IOException.
 */
package httperror;

import java.net.SocketTimeoutException;

public class TransferTimeoutException extends SocketTimeoutException {

	private static final long serialVersionUID = -2687350368821131548L;

	public TransferTimeoutException() {
		super("传输数据超时！");
	}

}
