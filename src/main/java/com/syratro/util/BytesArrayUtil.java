/*
 * Slices byte arrays and splits delimited strings or byte arrays into fields, trimming any text it
 * returns. An instance wraps one source array for repeated range extraction, while the static
 * methods split or join data on their own. Split overloads that take a field count n throw unless
 * exactly n-1 delimiters are present.
 */
package com.syratro.util;

public class BytesArrayUtil {
	private byte[] src;
	public BytesArrayUtil(byte[] src) {
		this.src = src;
	}

	/**
	 * Copies length bytes from startIndex, or the rest of src when length is -1, and trims the
	 * decoded text. A startIndex at or past the end gives null, and a range running past the end
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public String subBytesString(int startIndex, int length) {
		if(startIndex >= src.length) return null;
		int dstLen;
		if(length == -1) dstLen = src.length - startIndex;
		else             dstLen = length;

		byte[] b = new byte[dstLen];
		for(int i=0; i<dstLen; i++) b[i] = src[startIndex+i];
		return new String(b).trim();
	}
	
	/**
	 * Same range rules as subBytesString, but returns the raw copy untrimmed.
	 */
	public byte[] subBytes(int startIndex, int length) {
		if(startIndex >= src.length) return null;
		int dstLen;
		if(length == -1) dstLen = src.length - startIndex;
		else             dstLen = length;

		byte[] b = new byte[dstLen];
		for(int i=0; i<dstLen; i++) b[i] = src[startIndex+i];
		return b;
	}	
	
	public static String[] parse(String text, String delim, int n) throws Exception {
		String str = text;
		int index = -1;
		int count = 0;
		// The first pass counts delimiters so the field count can be checked before any array is
		// built; for "a, b,c" split on "," the count is 2, so only n = 3 passes.
		while (true) {
			index = str.indexOf(delim);
			if (index == -1) {
				break;
			}
			str = str.substring(index + 1);
			++count;
		}

		if (n != count + 1) {
			throw new Exception("number of element is not correct");
		}

		String[] fields = new String[n];

		str = text;
		count = 0;

		// The second pass trims the text before each delimiter as one field; the text after the
		// last delimiter, possibly empty, becomes the final field, so "a," yields "a" and "".
		while (true) {
			index = str.indexOf(delim);
			if (index == -1) {
				fields[count] = str.trim();
				break;
			} else {			
				fields[count] = str.substring(0, index).trim();
				str = str.substring(index + 1);
			}
			++count;
		}
		return fields;
	}

	public static String[] parse(String text, String delim) throws Exception {
		String str = text;
		int index = -1, count = 0;

		while (true) {
			index = str.indexOf(delim);
			if (index == -1) {
				break;
			}
			str = str.substring(index + 1);
			++count;
		}

		int n = count + 1;
		String[] fields = new String[n];

		str = text;
		count = 0;

		while (true) {
			index = str.indexOf(delim);
			if (index == -1) {
				fields[count] = str.trim();
				break;
			} else {			
				fields[count] = str.substring(0, index).trim();
				str = str.substring(index + 1);
			}
			++count;
		}
		return fields;
	}

	public static byte[][] parse(byte[] data, byte delim, int n) throws Exception {
		int start = 0, end = 0, count = 0;
		int delimCount = 0;

		// 한 개의 byte 배열에서 delim의 개수를 count한다.
		for (int i = 0; i < data.length; i++) {
			if (data[i] == delim)
				++delimCount;
		}
		// Adjacent delimiters are allowed and produce zero-length fields.
		if (delimCount != n - 1) {
			throw new Exception("number of element is not correct");
		}

		// 복합 byte 배열을 맞춰주고 다시 돌면서 0~n까지의 indexOf를 적용시킨다.		
		byte[][] bytes = new byte[n][];

		while (true) {
			// Reaching the end of data closes the final field, which has no delimiter after it;
			// for "ab|c" with n = 2 this gives {ab} and {c}.
			if ((end == data.length) || (data[end] == delim)) {
				bytes[count] = new byte[end - start];
				System.arraycopy(data, start, bytes[count], 0, end - start);
				++count;
				if (count == n) break;
				start = end + 1;
			} 
			++end;
		}
		
		return bytes;
	}		

	public static byte[][] parse(byte[] data, byte delim) throws Exception {
		// Starting at 1 skips data[0] as a leading delimiter, so each delimiter opens one field:
		// "|ab|c" yields {ab} and {c}, and data without delimiters yields an empty array.
		int start = 1, end = 1, count = 0;
		int delimCount = 0;

		// 첫 byte는 delim으로 보고 건너뛰며, delim의 개수가 필드의 개수가 된다.
		for (int i = 0; i < data.length; i++) {
			if (data[i] == delim)
				++delimCount;
		}
		
		// 복합 byte 배열을 맞춰주고 다시 돌면서 0~n까지의 indexOf를 적용시킨다.		
		byte[][] bytes = new byte[delimCount][];
		
		while (count < delimCount) {
			if ((end == data.length) || (data[end] == delim)) {
				bytes[count] = new byte[end - start];
				System.arraycopy(data, start, bytes[count], 0, end - start);
				++count;
				if (count == delimCount) break; 
				start = end + 1;
			} 
			++end;
		}
		
		return bytes;
	}	
		
	/**
	 * Both append overloads return a new array and leave their inputs unchanged.
	 */
	public static byte[] append(byte[] a, byte b) {
		byte[] result = new byte[a.length+1];
		System.arraycopy(a, 0, result, 0, a.length);
		result[a.length] = b;	
		return result;
	}

	public static byte[] append(byte[] a, byte[] b) {
		byte[] result = new byte[a.length+b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	/**
	 * Static form of subBytesString over any array, with the same null and -1 rules.
	 */
	public static String bytesToString(byte[] src, int startIndex, int length) {
		if(startIndex >= src.length) return null;
		int dstLen;
		if(length == -1) dstLen = src.length - startIndex;
		else             dstLen = length;

		byte[] b = new byte[dstLen];
		System.arraycopy(src, startIndex, b, 0, b.length);
		return new String(b).trim();
	}
}
