/*
 * Produces single-line Base64 text from bytes by MIME-encoding them and then joining the encoder's
 * wrapped lines back together.
 */
package com.syratro.crypto;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Base64;

public class Base64Encoder {
	
	public Base64Encoder() {
		super();
	}
	
	public String encodeBuffer(byte[] b) {
		String s = Base64.getMimeEncoder().encodeToString(b);
		String rslt = "";
		StringReader sr = null;
		BufferedReader br = null;
		try {
			sr = new StringReader(s);
			br = new BufferedReader(sr);
			// readLine drops the line separators the MIME encoder inserts every 76 characters; any
			// failure makes the method return null.
			while ((s = br.readLine()) != null) {
				rslt += s;
			}
			return rslt;
		}catch (Exception ex) {
			return null;
		}finally {
			try {
				if (br != null) br.close();
				if (sr != null) sr.close();
			}catch (Exception ex) {
			}
		}
	}
}
