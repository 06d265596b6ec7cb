/*
 * Bare checked exception for HTTP errors, with no message or data.
 */
package httperror;

public class HttpException extends Exception
{
	private static final long serialVersionUID = 4665211589425517652L;

}
