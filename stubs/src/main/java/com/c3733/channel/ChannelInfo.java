package com.c3733.channel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the channel reader library the SDK was built with (not served by any reachable
 * registry): reads one id-value pair of the APK Signing Block that sits just before the zip
 * central directory of an installed APK, where packagers write the channel JSON.
 */
public class ChannelInfo {
	private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
	private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

	private final String channel;
	private final Map<String, String> extras;

	public ChannelInfo(String channel, Map<String, String> extras) {
		this.channel = channel;
		this.extras = extras;
	}

	public String getChannel() {
		return channel;
	}

	public Map<String, String> getExtras() {
		return extras;
	}

	/**
	 * The value stored under {@code id} in the APK Signing Block as UTF-8 text, or null when the
	 * file can't be read, has no signing block or no such pair.
	 */
	public static String readZipComment(File apk, int id) {
		try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
			long centralDirOffset = findCentralDirOffset(file);
			if (centralDirOffset < 32) {
				return null;
			}
			ByteBuffer footer = read(file, centralDirOffset - 24, 24);
			long blockSize = footer.getLong(0);
			if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI
					|| blockSize < 24 || blockSize > centralDirOffset - 8) {
				return null;
			}
			// The block: size (8), pairs, size (8), magic (16); pairs run from offset 8 to size - 24.
			ByteBuffer pairs = read(file, centralDirOffset - blockSize - 8 + 8, (int) (blockSize - 24));
			while (pairs.remaining() >= 12) {
				long length = pairs.getLong();
				if (length < 4 || length > pairs.remaining()) {
					return null;
				}
				int pairId = pairs.getInt();
				int valueLength = (int) (length - 4);
				if (pairId == id) {
					byte[] value = new byte[valueLength];
					pairs.get(value);
					return new String(value, StandardCharsets.UTF_8);
				}
				pairs.position(pairs.position() + valueLength);
			}
			return null;
		} catch (IOException e) {
			return null;
		}
	}

	/** Offset of the central directory from the End of Central Directory record, or -1. */
	private static long findCentralDirOffset(RandomAccessFile file) throws IOException {
		long length = file.length();
		int maxBack = (int) Math.min(length, 22 + 0xFFFF);
		ByteBuffer tail = read(file, length - maxBack, maxBack);
		for (int i = maxBack - 22; i >= 0; i--) {
			if (tail.getInt(i) == 0x06054b50) {
				return tail.getInt(i + 16) & 0xFFFFFFFFL;
			}
		}
		return -1;
	}

	private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
		byte[] bytes = new byte[size];
		file.seek(offset);
		file.readFully(bytes);
		return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}
}
