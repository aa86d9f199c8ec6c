/*
 * Writes timestamped lines, hex dumps and stack traces to per-key log files. getInstance caches
 * one logger per key in a static Hashtable. The first call fixes the shared base directory, taken
 * from its argument or from the log_dir entry of a file named properties in the working directory.
 * Each logger opens its file once in the constructor, so its dated folder stays fixed for its
 * lifetime, and it flushes after every write. close() drops the key, so the next getInstance for
 * that key opens the file afresh.
 */
package com.syratro.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Properties;

/**
 * One logger per key, cached in loggers; each opens a file under baseDir/yyyyMM/dd named by the
 * key.
 */
public class CPLogger {
	private static Hashtable<String, CPLogger> loggers = null;
	private static String basedir = null;
	private String key;
	private String absolutePath;
	protected PrintWriter pw;


	protected CPLogger(String baseDir, String logKey) throws Exception {
		try {
			key = logKey;

			Calendar c = Calendar.getInstance();
			String sYear = Integer.toString(c.get(Calendar.YEAR));
			// Calendar.MONTH counts from 0, hence the +1, so January becomes "01".
			String sMonth = get2ByteValue(c.get(Calendar.MONTH) + 1);
			String sDate = get2ByteValue(c.get(Calendar.DATE));
			String path = baseDir + File.separator + sYear + sMonth + File.separator + sDate;

			// make directory
			File f = new File(path);
			f.mkdirs();

			// make log file
			f = new File(path + File.separator + logKey);
			absolutePath = f.getAbsolutePath();
			// FileWriter without an append flag truncates, so reopening a key on the same day
			// replaces the earlier contents.
			this.pw = new PrintWriter(new BufferedWriter(new FileWriter(f)));
		} catch (Exception e) {
			throw e;
		}
	}

	public static CPLogger getInstance(String logKey) throws Exception {
		try {
			CPLogger logger = null;

			if (loggers == null) {
				loggers = new Hashtable<String, CPLogger>();
				basedir = getBaseDir();
				logger = new CPLogger(basedir, logKey);
				loggers.put(logKey, logger);
			} else {
				// Later calls reuse the cached logger, or build a new one under the base directory
				// fixed by the first call.
				logger = loggers.get(logKey);
				if (logger == null) {
					logger = new CPLogger(basedir, logKey);
					loggers.put(logKey, logger);
				} 
			}

			return logger;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	
	public static CPLogger getInstance(String logKey, String baseDir) throws Exception {
		try {
			CPLogger logger = null;

			if (loggers == null) {
				loggers = new Hashtable<String, CPLogger>();
				basedir = baseDir;
				logger = new CPLogger(basedir, logKey);
				loggers.put(logKey, logger);
			} else {
				logger = loggers.get(logKey);
				if (logger == null) {
					// A new key here goes under the baseDir argument, while the shared basedir
					// keeps its first value.
					logger = new CPLogger(baseDir, logKey);
					loggers.put(logKey, logger);
				} 
			}

			return logger;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public static CPLogger getInstance() throws Exception {
		try {
			return getInstance("DEFAULT_LOG");
		} catch (Exception e) {
			throw e;
		}
	}

	public String getAbsolutePath() {
		return this.absolutePath;
	}

	public void println(String s) {
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);

		String sHour = get2ByteValue(hour);
		String sMinute = get2ByteValue(minute);
		String sSecond = get2ByteValue(second);

		// The prefix is [HH:mm:ss] in 24-hour time, for example [09:05:00] followed by the
		// message.
		this.pw.println("[" + sHour + ":" + sMinute + ":" + sSecond + "]" + " " + s);
		this.pw.flush();
	}
	
	public void println(Object o, String s) {
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);

		String sHour = get2ByteValue(hour);
		String sMinute = get2ByteValue(minute);
		String sSecond = get2ByteValue(second);

		this.pw.println("[" + sHour + ":" + sMinute + ":" + sSecond + "]" + "[" + o.getClass().getName() + "]" + " " + s);
		this.pw.flush();
	}	

	public void println() {
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);

		String sHour = get2ByteValue(hour);
		String sMinute = get2ByteValue(minute);
		String sSecond = get2ByteValue(second);

		this.pw.println("[" + sHour + ":" + sMinute + ":" + sSecond + "]");
		this.pw.flush();
	}

	/**
	 * Unlike println, adds neither a timestamp nor a line end.
	 */
	public void print(String s) {
		this.pw.print(s);
		this.pw.flush();
	}

	public void printBytes(byte[] b) {
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xff maps signed bytes to 0-255, so -1 prints as ff; values are not
			// zero-padded, so 10 prints as a.
			this.pw.print(Integer.toHexString(b[i] & 0xff) + " ");
		}

		this.pw.println();
		this.pw.flush();
	}

	public void printException(Exception e, String s) {
		this.pw.println(s);
		e.printStackTrace(this.pw);
		this.pw.println();
		this.pw.flush();
	}

	public void printException(Exception e) {
		this.pw.println();
		e.printStackTrace(this.pw);
		this.pw.println();
		this.pw.flush();
	}
	
	public void printException(Object o, Exception e, String s) {
		this.pw.println("[" + o.getClass().getName() + "]" + s);
		e.printStackTrace(this.pw);
		this.pw.println();
		this.pw.flush();
	}

	public void printException(Object o, Exception e) {
		this.pw.println("[" + o.getClass().getName() + "]");
		e.printStackTrace(this.pw);
		this.pw.println();
		this.pw.flush();
	}	

	public void close() throws Exception {
		try {
			this.pw.close();
			// Removing the key lets a later getInstance with the same key create a new logger.
			loggers.remove(key);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Pads values below 10 with one leading zero, so 5 becomes "05".
	 */
	private String get2ByteValue(int i) {
		String r = null;
		if (i < 10) {
			r = "0" + Integer.toString(i);
		} else {
			r = Integer.toString(i);
		}

		return r;
	} 

	private static String getBaseDir() throws Exception {
		try {
			Properties prop = new Properties();
			try (FileInputStream in = new FileInputStream("properties")) {
				prop.load(in);
			}
			// Returns null when log_dir is absent.
			return prop.getProperty("log_dir");
		} catch (Exception e) {
			throw e;
		}
	}
}
