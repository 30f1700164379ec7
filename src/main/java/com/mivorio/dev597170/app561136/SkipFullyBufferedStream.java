package com.mivorio.dev597170.app561136;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * {@link InputStream} wrapper which skip correct amount of bytes.
 */
final class SkipFullyBufferedStream extends FilterInputStream {

	/**
	 * Returns fewer than byteCount only at EOF. A byteCount of zero or less returns 0 without
	 * touching the stream.
	 */
	public SkipFullyBufferedStream(final InputStream inputStream) {
		super(inputStream);
	}

	@Override
	public long skip(final long byteCount) throws IOException {
		long totalSkipped = 0;
		while (totalSkipped < byteCount) {
			long skipped = in.skip(byteCount - totalSkipped);
			// A zero return is not proof of EOF; a single read() settles it.
			if (skipped == 0) {
				final long testByte = read();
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
