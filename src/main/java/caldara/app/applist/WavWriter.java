/*
 * Builds the header that precedes raw PCM data in a WAV file. The caller passes the data length to
 * the constructor and may adjust the public format fields. It then calls toBytes, which derives
 * the rate fields and serialises all header fields in order.
 */
package caldara.app.applist;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WavWriter {
	private char[] riffId = new char[] { 'R', 'I', 'F', 'F' };
	private char[] waveId = new char[] { 'W', 'A', 'V', 'E' };
	private char[] fmtId = new char[] { 'f', 'm', 't', ' ' };

	private int fmtSize = 16;
	private short audioFormat = 1;

	public short numChannels = 1;
	public int sampleRate = 16000;
	public short bitsPerSample = 16;
	/**
	 * Computed by toBytes from numChannels, sampleRate and bitsPerSample as they are then.
	 */
	private short blockAlign;
	private int byteRate;

	private char[] dataId = new char[] { 'd', 'a', 't', 'a' };

	private int riffSize;
	private int dataSize;

	public WavWriter(int dataLength) {
		// 36 is the count of header bytes after the RIFF size field (44 minus 8); for example,
		// 32000 data bytes give a riffSize of 32036.
		riffSize = 36 + dataLength;
		dataSize = dataLength;
	}

	// Builds the 44-byte PCM WAV header, numbers in little-endian order.
	public byte[] toBytes() throws IOException {
		// With 1 channel of 16 bits, blockAlign is 2, and at 16000 Hz byteRate becomes 32000 bytes
		// per second.
		blockAlign = (short) (numChannels * bitsPerSample / 8);
		byteRate = blockAlign * sampleRate;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeChars(out, riffId);
		writeInt(out, riffSize);
		writeChars(out, waveId);

		writeChars(out, fmtId);
		writeInt(out, fmtSize);
		writeShort(out, audioFormat);
		writeShort(out, numChannels);
		writeInt(out, sampleRate);
		writeInt(out, byteRate);
		writeShort(out, blockAlign);
		writeShort(out, bitsPerSample);

		writeChars(out, dataId);
		writeInt(out, dataSize);
		out.flush();
		byte[] bytes = out.toByteArray();
		out.close();
		return bytes;
	}

	private void writeShort(ByteArrayOutputStream output, int value)
			throws IOException {
		byte[] buffer = new byte[2];
		// Shifting left by 16 and then arithmetically right by 24 isolates bits 8 to 15, the high
		// byte; the next line keeps the low byte.
		buffer[1] = (byte) (value << 16 >> 24);
		buffer[0] = (byte) (value << 24 >> 24);
		output.write(buffer);
	}

	private void writeInt(ByteArrayOutputStream output, int value)
			throws IOException {
		byte[] buffer = new byte[4];
		buffer[3] = (byte) (value >> 24);
		buffer[2] = (byte) (value << 8 >> 24);
		buffer[1] = (byte) (value << 16 >> 24);
		buffer[0] = (byte) (value << 24 >> 24);
		output.write(buffer);
	}

	private void writeChars(ByteArrayOutputStream output, char[] value) {
		for (int i = 0; i < value.length; i++) {
			// Only each char's low byte is written, which is enough for these ASCII chunk
			// identifiers.
			output.write(value[i]);
		}
	}
}
