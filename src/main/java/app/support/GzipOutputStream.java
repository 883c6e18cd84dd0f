package app.support;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * This class implements an output stream filter for writing gzip files. It
 * takes the logic of the GZIPOutputStream class a little further and allows
 * the developer to set a file name when creating a zip (gz) file.
 *
 */
public class GzipOutputStream extends BaseDeflaterStream
{
    /**
     * CRC-32 value for the uncompressed data
     */
    public CRC32 crc = new CRC32();

    /**
     * Gzip header with the file name flag set, and gzip header without a file name
     */
    public final byte[] gzipHeader = { (byte)0x1f, (byte)0x8b, (byte)Deflater.DEFLATED, (byte)(1 << 3), 0, 0, 0, 0, 0, 0 };
    /**
     * The two headers differ only in the flag byte. 1 << 3 tells readers that a zero-terminated
     * file name follows the header, and writeHeader then writes that name.
     */
    public final byte[] emptyHeader = { (byte)0x1f, (byte)0x8b, (byte)Deflater.DEFLATED, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Name of the file that is gunziped inside
     */
    public String fileName;

    public GzipOutputStream(OutputStream out, final String fileName) throws IOException
    {
        this(out, fileName, 512, false);
    }

    public GzipOutputStream(OutputStream out, final String fileName, int size, boolean syncFlush) throws IOException
    {
        // nowrap is true, so the Deflater emits raw deflate data without its own wrapper. This
        // class writes the gzip header and trailer itself.
        super(out, new Deflater(Deflater.DEFAULT_COMPRESSION, true), size, syncFlush);

        this.fileName = fileName;
        // The Deflater was created here, so close must end it.
        this.ownsDeflater = true;

        writeHeader();
        this.crc.reset();
    }

    @Override
    public void finishOutput() throws IOException
    {
        // Skipped once the deflater is finished, so a second call writes no second trailer.
        if (!this.deflater.finished())
        {
            this.deflater.finish();

            while (!this.deflater.finished())
            {
                int len = this.deflater.deflate(this.buf, 0, this.buf.length);

                // Write the last bytes together with the trailer?
                if (this.deflater.finished() && len <= this.buf.length - 8)
                {
                    writeTrailer(this.buf, len);
                    this.out.write(this.buf, 0, len + 8);

                    return;
                }

                if (len > 0)
                {
                    this.out.write(this.buf, 0, len);
                }
            }

            byte[] trailer = new byte[8];
            writeTrailer(trailer, 0);

            this.out.write(trailer);
        }
    }

    /**
     * Writes the gzip header to the output stream. This header contains a
     * file name that the decompressing application may use when using this
     * specific gzip library.
     * @throws IOException
     */
    public final void writeHeader() throws IOException
    {
        // Check if the file name is empty
        if (fileName.isEmpty())
        {
            this.out.write(this.emptyHeader);
        }
        else
        {
            this.out.write(this.gzipHeader);
            // Encoded with the platform default charset.
            this.out.write(this.fileName.getBytes());
            this.out.write(new byte[] { 0 });
        }
    }

    public final void writeInt32(int value, byte[] buf, int offset)
    {
        // Gzip stores numbers little-endian: 0x12345678 is written as 78 56 34 12.
        writeInt16(value & 0xffff, buf, offset);
        writeInt16((value >> 16) & 0xffff, buf, offset + 2);
    }

    public final void writeInt16(int value, byte[] buf, int offset)
    {
        buf[offset] = (byte)(value & 0xff);
        buf[offset + 1] = (byte)((value >> 8) & 0xff);
    }

    public final void writeTrailer(byte[] buf, int offset)
    {
        writeInt32((int) this.crc.getValue(), buf, offset);
        writeInt32(this.deflater.getTotalIn(), buf, offset + 4);
    }

    /**
     * Writes array of bytes to the compressed output stream. This method
     * will block until all the bytes are written.
     * @param b the data to be written
     * @param off the start offset of the data
     * @param len the length of the data
     * @exception IOException If an I/O error has occurred.
     */
    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException
    {
        super.write(b, off, len);
        // The CRC is updated only after super.write has accepted the range, so rejected writes
        // leave the checksum unchanged.
        this.crc.update(b, off, len);
    }
}
