/*
 * Shared byte helpers and constants: standard charsets, an empty array, buffer and coded input, a
 * null check, UTF-8 decoding and two hash functions. The static block sets every constant in the
 * order later ones need.
 */
package com.google.android.libraries.play.games.internal;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ProtoBytes {
  static final Charset US_ASCII;
  static final Charset UTF_8;
  static final Charset ISO_8859_1;
  public static final byte[] EMPTY_BYTES;
  public static final ByteBuffer EMPTY_BUFFER;
  public static final CodedInputHolder EMPTY_CODED_INPUT;

  public ProtoBytes() {
    super();
  }

  static Object checkNotNull(Object reference, String message) {
    // A null reference throws NullPointerException with the given message; anything else is
    // returned unchanged.
    if(reference == null) {
      throw new NullPointerException(message);
    }

    return reference;
  }

  public static String toUtf8String(byte[] bytes) {
    return new String(bytes, com.google.android.libraries.play.games.internal.ProtoBytes.UTF_8);
  }

  public static int hashBoolean(boolean value) {
    // 1231 and 1237 are the values Boolean.hashCode uses.
    int hash = value ? 1231 : 1237;
    return hash;
  }

	// Hashes the first length bytes; the offset is not applied.
	static int hashBytes(int hash, byte[] bytes, int offset, int length) {
		int result = hash;
		for (int index = 0; index < length; index++) {
			// Bytes are signed, so 0xFF adds -1. With hash 1 and bytes {2, 3}, the result goes to
			// 33 and then to 1026.
			result = (result * 31) + bytes[index];
		}
		return result;
	}

  static boolean isEmptyInstance(MessageLite message) {
    return false;
  }

  static  {
    US_ASCII = Charset.forName("US-ASCII");
    UTF_8 = Charset.forName("UTF-8");
    ISO_8859_1 = Charset.forName("ISO-8859-1");
    EMPTY_BYTES = new byte[0];
    // Wraps the shared zero-length array, so the buffer has nothing remaining.
    EMPTY_BUFFER = ByteBuffer.wrap(com.google.android.libraries.play.games.internal.ProtoBytes.EMPTY_BYTES);
    int version = CodedInputHolder.VERSION;
    CodedInputStreamImpl stream = new CodedInputStreamImpl(com.google.android.libraries.play.games.internal.ProtoBytes.EMPTY_BYTES, 0, 0, false, null);
    try {
      // The checked exception is rethrown unchecked, so a failure here stops class initialization.
      stream.setSizeLimit(0);
      EMPTY_CODED_INPUT = stream;
    }
    catch(InvalidProtocolBufferException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
