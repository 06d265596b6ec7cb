/*
 * Checked exception for an error code in a request result; getMessage returns the class's own
 * message field instead of the superclass message.
 */
package httperror;

public class ResultErrorException extends Exception
{
	private int resultErrorCode = Integer.MIN_VALUE;
	private String message = "";

	public ResultErrorException(int resultErrorCode, String message)
	{
		// A null or blank message is replaced by a default text that ends with the code, so code 7
		// gives a message ending in 7.
		if (null == message || message.trim().length() == 0)
			this.message = "请求结果错误：" + resultErrorCode;
		else
			this.message = message;
		this.resultErrorCode = resultErrorCode;
	}

	/**
	 * This constructor leaves the code at Integer.MIN_VALUE, meaning no code was given.
	 */
	public ResultErrorException(String message)
	{
		this.message = message;
	}

	public int getResultErrorCode()
	{
		return this.resultErrorCode;
	}

	@Override
	public String getMessage()
	{
		return this.message;
	}

	@Override
	public String toString()
	{
		return "resultErrorCode = " + resultErrorCode;
	}
}
