/*
 * Checked exception that carries an HTTP status code. Its message puts the code inside fixed
 * Chinese text, while toString shows only the code.
 */
package httperror;

public class HttpStatusException extends Exception
{
	private int statusCode = -1;

	public HttpStatusException(int statusCode)
	{
		super("网络请求失败, 代码" + statusCode);
		this.statusCode = statusCode;
	}

	public int getStatusCode()
	{
		return this.statusCode;
	}

	@Override
	public String toString()
	{
		return "httpStatusCode = " + statusCode;
	}
}
