package app.support;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;

/**
 * This class provides an output stream filter for compressing data in the
 * "deflate" compression format.
 *
 */
public abstract class BaseDeflaterStream extends FilterOutputStream
{
	/**
	 * Indicates whether we created the Deflater instance by ourselves
	 */
	public boolean ownsDeflater = false;
	
	/**
	 * The compressor
	 */
	public Deflater deflater;
	
	/**
	 * Output buffer for writing compressed data
	 */
	public byte[] buf;
	
	/**
	 * Indicates whether the stream has been closed
	 */
	public boolean closed = false;
	
	/**
	 * Indicates whether flush performs a sync flush of the deflater
	 */
	public final boolean syncFlush;
	
	/**
	 * Writes a byte to the compressed output stream. This method will
	 * block until the byte can be written.
	 * 
	 * @param b Byte to be written.
	 * @throws IOException
	 */
	@Override
	public void write(int b) throws IOException
	{
		// Routed through the array overload so that subclass overrides, such as a CRC update, see
		// single bytes too.
		this.write(new byte[] { (byte) (b & 0xff) }, 0, 1);
	}
	
	/**
	 * Writes an array of bytes to the compressed output stream. This method
	 * will block until all the bytes are written.
	 * 
	 * @param b Data to be written to the output stream.
	 * @param off Start offset of data.
	 * @param len Length of data.
	 * @throws IOException
	 */
	@Override
	public void write(byte[] b, int off, int len) throws IOException
	{
		if (deflater.finished())
		{
			throw new IOException("write beyond end of stream");
		}

		// Any negative operand sets the sign bit of the OR. This also catches off + len
		// overflowing, for example off 1 with len Integer.MAX_VALUE.
		if ((off | len | (off + len) | (b.length - (off + len))) < 0)
		{
			throw new IndexOutOfBoundsException();
		}
		else if (len == 0)
		{
			return;
		}
		
		if (!deflater.finished())
		{
			deflater.setInput(b, off, len);
			
			// Compressed output is drained until the deflater has consumed all of this input.
			while (!deflater.needsInput())
			{
				drainDeflater();
			}
		}
	}
	
	/**
	 * Creates a new output stream with the specified compressor and buffer size.
	 * 
	 * @param out Output stream.
	 * @param deflater Deflater.
	 * @param size Buffer size.
	 * @throws IllegalArgumentException If size <= 0.
	 */
	public BaseDeflaterStream(OutputStream out, Deflater deflater, int size, boolean syncFlush)
	{
		super(out);
		
		if (out == null || deflater == null)
		{
			throw new NullPointerException();
		}
		else if (size <= 0)
		{
			throw new IllegalArgumentException("buffer size <= 0");
		}
		
		this.deflater = deflater;
		this.buf = new byte[size];
		this.syncFlush = syncFlush;
	}

	/**
	 * Writes any remaining buffered data to the compressed output stream.
	 * 
	 * @throws IOException
	 */
	public void drainDeflater() throws IOException
	{
		int dl;
		
		while ((dl = deflater.deflate(buf, 0, buf.length)) > 0)
		{
			out.write(buf, 0, dl);
		}
	}
	
	/**
	 * Flushes the compressed output stream. This method first finishes this
	 * deflater (but does not close the underlying output stream). Subsequent 
	 * writes to the compressed output stream will throw an IOException.
	 * 
	 * @throws IOException
	 */
	public abstract void finishOutput() throws IOException;
	
	/**
	 * Closes the compressed output stream and any related resources.
	 * 
	 * @throws IOException
	 */
	@Override
	public void close() throws IOException
	{
		if (!closed)
		{
			finishOutput();
			
			// A deflater passed in by the caller is left usable; only one the stream created is
			// ended.
			if (ownsDeflater)
			{
				deflater.end();
			}
			
			out.close();
			
			// Set last, so a failure in finishOutput or in the underlying close leaves closed
			// false.
			closed = true;
		}
	}
	
	/**
	 * Flushes the compressed output stream and the underlying output stream.
	 * 
	 * @throws IOException
	 */
	@Override
	public void flush() throws IOException
	{
		int deflatedBytes;
		
		// Without syncFlush, data held inside the deflater stays there and only the underlying
		// stream is flushed.
		if (syncFlush && !deflater.finished())
		{
			
			while ((deflatedBytes = deflater.deflate(buf, 0, buf.length, Deflater.SYNC_FLUSH)) > 0)
			{
				out.write(buf, 0, deflatedBytes);
				
				// A partly filled buffer means the sync flush is complete; a full one may have
				// more to come.
				if (deflatedBytes < buf.length)
				{
					break;
				}
			}
		}
		
		out.flush();
	}
}
