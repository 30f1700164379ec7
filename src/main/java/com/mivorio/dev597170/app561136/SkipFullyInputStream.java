package com.mivorio.dev597170.app561136;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * {@link InputStream} wrapper which skip correct amount of bytes.
 */
final class SkipFullyInputStream extends FilterInputStream {

	/**
	 * Keeps skipping until byteCount bytes are skipped or the end of the stream is reached.
	 */
	public SkipFullyInputStream(final InputStream inputStream) {
		super(inputStream);
	}

	@Override
	public long skip(final long byteCount) throws IOException {
		long totalSkipped = 0;
		while (totalSkipped < byteCount) {
			long skipped = in.skip(byteCount - totalSkipped);
			// skip() may return 0 before end of stream. Reading one byte tells a stall apart from
			// EOF.
			if (skipped == 0) {
				final int testByte = read();
				if (testByte < 0) {
					break; // we reached EOF
				}

				skipped = 1; // we read one byte
			}

			totalSkipped += skipped;
		}

		return totalSkipped;
	}
}
