package app.text2;

import java.util.Arrays;

public final class ByteChunker {
   public final int chunkSize;

   public ByteChunker(int chunkSize) {
      this.chunkSize = chunkSize;
   }

   /**
    * Splits the provided byte array into fixed-size chunks.
    *
    * <p>Behavior:
    * <ul>
    *   <li>Returned chunks are full-size (<code>chunkSize</code>) and, if needed, one final chunk
    *       with the remaining bytes.</li>
    *   <li>No padding or filler bytes are added.</li>
    * </ul>
    */
   public byte[][] split(byte[] input) {
      int length = input.length;
      // Example: 10 bytes with chunkSize 4 give 2 full chunks plus a 2-byte remainder, so 3
      // chunks: [0,4), [4,8), [8,10). Empty input gives an empty array. A chunkSize of 0 throws
      // ArithmeticException.
      int fullChunks = length / chunkSize;
      int remainder = length % chunkSize;
      int totalChunks = fullChunks + (remainder > 0 ? 1 : 0);

      byte[][] result = new byte[totalChunks][];
      int start = 0, end = chunkSize, index = 0;

      for (int i = 0; i < fullChunks; i++) {
         // Every chunk is an independent copy, so changing one does not affect the input.
         result[index++] = Arrays.copyOfRange(input, start, end);
         start = end;
         end += chunkSize;
      }

      if (remainder > 0) {
         result[index] = Arrays.copyOfRange(input, start, start + remainder);
      }

      return result;
   }
}
