/*
 * Copies an input stream into a wrapped output stream, or writes byte arrays to it, and rethrows
 * any IOException unchecked so callers need no throws clause.
 */
package app.log.upload;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamCopier
{
	public OutputStream output;
	public static int BUFFER_SIZE = 4096;

	public StreamCopier(OutputStream outputStream)
	{
		this.output = outputStream;
	}

	/**
	 * 将输入流复制到输出流
	 *
	 */
	public final void copy(InputStream input)
	{
		try
		{
			int count;
			int bufferSize = BUFFER_SIZE;
			byte[] buffer = new byte[bufferSize];
			while (true)
			{
				// Reading stops at the first count of zero or less, i.e. end of stream; each chunk
				// is flushed, and neither stream is closed.
				count = input.read(buffer, 0, bufferSize);
				if (count <= 0)
					break;
				this.output.write(buffer, 0, count);
				this.output.flush();
			}
		}
		catch (IOException e)
		{
			throw sneakyThrow(e);
		}
	}

	/**
	 * 输出数据
	 *
	 */
	public final void write(byte[] bytes)
	{
		try
		{
			this.output.write(bytes);
		}
		catch (IOException e)
		{
			throw sneakyThrow(e);
		}
	}

	// 不声明受检异常而直接抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
