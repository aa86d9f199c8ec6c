/*
 * Maps one row of the EM_Mmt_Tran table, keyed by mt_pr, onto an object with one field per column
 * and offers insert, load and partial update of that row over a caller-supplied JDBC connection.
 * Each setter writes its field, stores the value in a per-column slot of columnValueVector and
 * sets the matching bit in flag, so the object records which columns were assigned. The update
 * path walks those bits in columnName order twice, once to build the SET list and once to bind
 * values, so the placeholders line up. Every database method requires the connection and the mt_pr
 * bit, and each one clears the bit set when it finishes, so setMtPr must be called again before
 * the next operation.
 */
package com.syratro.sms.infobank;

import com.syratro.exception.db.ConnectionNotSetException;
import com.syratro.exception.db.RequiredFieldNotSetException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * The statement and result set live in instance fields and are reused by each call, so overlapping
 * calls on one instance would share them.
 */
public class EMMmtTran {
	
   /**
    * Each constant is a single bit whose position equals the index of its column in columnName,
    * from bit 0 for mt_pr up to bit 26 for crypto_yn, which is what lets the update loops shift
    * one bit per column.
    */
   private final long MT_PR = 0x01;
   private final long MT_REFKEY = 0x02;
   private final long PRIORITY = 0x04;
   private final long MSG_CLASS = 0x08;
   private final long DATE_CLIENT_REQ = 0x10;
   private final long SUBJECT = 0x20;
   private final long CONTENT_TYPE = 0x40;
   private final long CONTENT = 0x80;
   private final long ATTACH_FILE_GROUP_KEY = 0x100;
   private final long CALLBACK = 0x200;
   private final long SERVICE_TYPE = 0x400;
   private final long BROADCAST_YN = 0x800;
   private final long MSG_STATUS = 0x1000;
   private final long RECIPIENT_NUM = 0x2000;
   private final long DATE_MT_SENT = 0x4000;
   private final long DATE_RSLT = 0x8000;
   private final long DATE_MT_REPORT = 0x10000;
   private final long MT_REPORT_CODE_IB = 0x20000;
   private final long MT_REPORT_CODE_IBTYPE = 0x40000;
   private final long CARRIER = 0x80000;
   private final long RS_ID = 0x100000;
   private final long RECIPIENT_NET = 0x200000;
   private final long RECIPIENT_NPSEND = 0x400000;
   private final long COUNTRY_CODE = 0x800000;
   private final long CHARSET = 0x1000000;
   private final long MSG_TYPE = 0x2000000;
   private final long CRYPTO_YN = 0x4000000;

   /**
    * Key for every query and update; it is bound from this field, not from the value slot, and is
    * 0 until set or after clear.
    */
   private long mtPr;
   private String mtRefkey;
   private String priority;
   private String msgClass;
   private String dateClientReq;
   private String subject;
   private int contentType;
   private String content;
   private int attachFileGroupKey;
   private String callback;
   private String serviceType;
   private String broadcastYn;
   private String msgStatus;
   private String recipientNum;
   private String dateMtSent;
   private String dateRslt;
   private String dateMtReport;
   private String mtReportCodeIb;
   private String mtReportCodeIbtype;
   private int carrier;
   private String rsId;
   private int recipientNet;
   private String recipientNpsend;
   private String countryCode;
   private String charset;
   private int msgType;
   private String cryptoYn;
   /**
    * Supplied by the caller and never closed here, so the caller keeps ownership of its lifetime.
    */
   private Connection conn;
   private PreparedStatement pstmt;
   private ResultSet rs;
   // bit set of the columns assigned through setters, one bit per entry of columnName
   private long flag;
   /**
    * Slot i holds the last value given to the setter for columnName[i]: a Long for mt_pr, an
    * Integer for the five int columns, a String otherwise, and "" until a setter runs.
    */
   private Vector<Object> columnValueVector;
   private Vector<String> columnNameVector;

   /**
    * Order here fixes both the bit of each column and the order of columns in a generated UPDATE;
    * it is not used by getByPrimaryKey, which reads by position.
    */
   private String[] columnName = {
		   "mt_pr",
		   "mt_refkey",
		   "priority",
		   "msg_class",
		   "date_client_req",
		   "subject",
		   "content_type",
		   "content",
		   "attach_file_group_key",
		   "callback",
		   "service_type",
		   "broadcast_yn",
		   "msg_status",
		   "recipient_num",
		   "date_mt_sent",
		   "date_rslt",
		   "date_mt_report",
		   "mt_report_code_ib",
		   "mt_report_code_ibtype",
		   "carrier",
		   "rs_id",
		   "recipient_net",
		   "recipient_npsend",
		   "country_code",
		   "charset",
		   "msg_type",
		   "crypto_yn"                                     
                                        };

   /**
    * Leaves the value slots unbuilt, so setConn must be called before any setter, because each
    * setter writes into columnValueVector.
    */
   public EMMmtTran() {
   }

   /**
    * Builds the 27 empty value slots right away, so setters can be used immediately.
    */
   public EMMmtTran(Connection conn) {
      this.conn = conn;
      init();
   }

   /**
    * The value slots are built only when the object has none yet, so values stored through
    * setters are kept.
    */
   public void setConn(Connection conn) {
      this.conn = conn;
      if (columnValueVector == null) {
         init();
      }
   }

   public long getMtPr() {
      return mtPr;
   }

   /**
    * Every database method checks this bit first, so this setter must be called before insert,
    * getByPrimaryKey or updateByPrimaryKey, and again after each of them.
    */
   public void setMtPr(long mtPr) {
      this.mtPr = mtPr;
      columnValueVector.set(0, new Long(mtPr));
      flag |= MT_PR;
   }

   public String getMtRefkey() {
      return mtRefkey;
   }

   public void setMtRefkey(String mtRefkey) {
      this.mtRefkey = mtRefkey;
      columnValueVector.set(1, mtRefkey);
      flag |= MT_REFKEY;
   }

   public String getPriority() {
      return priority;
   }

   public void setPriority(String priority) {
      this.priority = priority;
      columnValueVector.set(2, priority);
      flag |= PRIORITY;
   }

   public String getMsgClass() {
      return msgClass;
   }

   public void setMsgClass(String msgClass) {
      this.msgClass = msgClass;
      columnValueVector.set(3, msgClass);
      flag |= MSG_CLASS;
   }

   public String getDateClientReq() {
      return dateClientReq;
   }

   public void setDateClientReq(String dateClientReq) {
      this.dateClientReq = dateClientReq;
      columnValueVector.set(4, dateClientReq);
      flag |= DATE_CLIENT_REQ;
   }

   public String getSubject() {
      return subject;
   }

   public void setSubject(String subject) {
      this.subject = subject;
      columnValueVector.set(5, subject);
      flag |= SUBJECT;
   }

   public int getContentType() {
      return contentType;
   }

   /**
    * The int setters box into Integer because setPreparedStatement casts these slots back to
    * Integer when binding.
    */
   public void setContentType(int contentType) {
      this.contentType = contentType;
      columnValueVector.set(6, new Integer(contentType));
      flag |= CONTENT_TYPE;
   }

   public String getContent() {
      return content;
   }

   public void setContent(String content) {
      this.content = content;
      columnValueVector.set(7, content);
      flag |= CONTENT;
   }

   public int getAttachFileGroupKey() {
      return attachFileGroupKey;
   }

   public void setAttachFileGroupKey(int attachFileGroupKey) {
      this.attachFileGroupKey = attachFileGroupKey;
      columnValueVector.set(8, new Integer(attachFileGroupKey));
      flag |= ATTACH_FILE_GROUP_KEY;
   }

   public String getCallback() {
      return callback;
   }

   public void setCallback(String callback) {
      this.callback = callback;
      columnValueVector.set(9, callback);
      flag |= CALLBACK;
   }

   public String getServiceType() {
      return serviceType;
   }

   public void setServiceType(String serviceType) {
      this.serviceType = serviceType;
      columnValueVector.set(10, serviceType);
      flag |= SERVICE_TYPE;
   }

   public String getBroadcastYn() {
      return broadcastYn;
   }

   public void setBroadcastYn(String broadcastYn) {
      this.broadcastYn = broadcastYn;
      columnValueVector.set(11, broadcastYn);
      flag |= BROADCAST_YN;
   }

   public String getMsgStatus() {
      return msgStatus;
   }

   public void setMsgStatus(String msgStatus) {
      this.msgStatus = msgStatus;
      columnValueVector.set(12, msgStatus);
      flag |= MSG_STATUS;
   }

   public String getRecipientNum() {
      return recipientNum;
   }

   public void setRecipientNum(String recipientNum) {
      this.recipientNum = recipientNum;
      columnValueVector.set(13, recipientNum);
      flag |= RECIPIENT_NUM;
   }

   public String getDateMtSent() {
      return dateMtSent;
   }

   public void setDateMtSent(String dateMtSent) {
      this.dateMtSent = dateMtSent;
      columnValueVector.set(14, dateMtSent);
      flag |= DATE_MT_SENT;
   }

   public String getDateRslt() {
      return dateRslt;
   }

   public void setDateRslt(String dateRslt) {
      this.dateRslt = dateRslt;
      columnValueVector.set(15, dateRslt);
      flag |= DATE_RSLT;
   }

   public String getDateMtReport() {
      return dateMtReport;
   }

   public void setDateMtReport(String dateMtReport) {
      this.dateMtReport = dateMtReport;
      columnValueVector.set(16, dateMtReport);
      flag |= DATE_MT_REPORT;
   }

   public String getMtReportCodeIb() {
      return mtReportCodeIb;
   }

   public void setMtReportCodeIb(String mtReportCodeIb) {
      this.mtReportCodeIb = mtReportCodeIb;
      columnValueVector.set(17, mtReportCodeIb);
      flag |= MT_REPORT_CODE_IB;
   }

   public String getMtReportCodeIbtype() {
      return mtReportCodeIbtype;
   }

   public void setMtReportCodeIbtype(String mtReportCodeIbtype) {
      this.mtReportCodeIbtype = mtReportCodeIbtype;
      columnValueVector.set(18, mtReportCodeIbtype);
      flag |= MT_REPORT_CODE_IBTYPE;
   }

   public int getCarrier() {
      return carrier;
   }

   public void setCarrier(int carrier) {
      this.carrier = carrier;
      columnValueVector.set(19, new Integer(carrier));
      flag |= CARRIER;
   }

   public String getRsId() {
      return rsId;
   }

   public void setRsId(String rsId) {
      this.rsId = rsId;
      columnValueVector.set(20, rsId);
      flag |= RS_ID;
   }

   public int getRecipientNet() {
      return recipientNet;
   }

   public void setRecipientNet(int recipientNet) {
      this.recipientNet = recipientNet;
      columnValueVector.set(21, new Integer(recipientNet));
      flag |= RECIPIENT_NET;
   }

   public String getRecipientNpsend() {
      return recipientNpsend;
   }

   public void setRecipientNpsend(String recipientNpsend) {
      this.recipientNpsend = recipientNpsend;
      columnValueVector.set(22, recipientNpsend);
      flag |= RECIPIENT_NPSEND;
   }

   public String getCountryCode() {
      return countryCode;
   }

   public void setCountryCode(String countryCode) {
      this.countryCode = countryCode;
      columnValueVector.set(23, countryCode);
      flag |= COUNTRY_CODE;
   }

   public String getCharset() {
      return charset;
   }

   public void setCharset(String charset) {
      this.charset = charset;
      columnValueVector.set(24, charset);
      flag |= CHARSET;
   }

   public int getMsgType() {
      return msgType;
   }

   public void setMsgType(int msgType) {
      this.msgType = msgType;
      columnValueVector.set(25, new Integer(msgType));
      flag |= MSG_TYPE;
   }

   public String getCryptoYn() {
      return cryptoYn;
   }

   public void setCryptoYn(String cryptoYn) {
      this.cryptoYn = cryptoYn;
      columnValueVector.set(26, cryptoYn);
      flag |= CRYPTO_YN;
   }

   /**
    * Only the key bit is checked; every other bound column is taken from its field whether or not
    * its setter was called.
    */
   public void insert()
      throws Exception {
      if (conn == null) {
         throw new ConnectionNotSetException();
      }
      if ((flag & MT_PR) != MT_PR) {
         throw new RequiredFieldNotSetException();
      }
      
      // date_client_req comes from the database's sysdate, so the dateClientReq field is ignored,
      // and columns such as priority or content_type are not written even if set.
      String stmt = "INSERT INTO "
              + "EM_Mmt_Tran (mt_pr, "
              + " date_client_req, "
              + " subject, "
              + " content, "
              + " attach_file_group_key, "
              + " callback, "
              + " service_type, "
              + " broadcast_yn, "
              + " msg_status, "
              + " recipient_num)"
              + " VALUES (?, sysdate, ?, ?, ?, ?, ?, ?, ?, ?) ";

      try {
         pstmt = conn.prepareStatement(stmt);

         // A string field never set holds null on a fresh object but "" after clear, and an unset
         // int goes in as 0, so the inserted value depends on the object's history.
         pstmt.setLong(1, mtPr);
         pstmt.setString(2, subject);
         pstmt.setString(3, content);
         pstmt.setInt(4, attachFileGroupKey);
         pstmt.setString(5, callback);
         pstmt.setString(6, serviceType);
         pstmt.setString(7, broadcastYn);
         pstmt.setString(8, msgStatus);
         pstmt.setString(9, recipientNum);

         pstmt.executeUpdate();
      } catch (Exception e) {
         throw e;
      } finally {
         // Runs on success and on failure, wiping the fields and the bit set, so a retry needs all
         // setters called again.
         clear();

         try {
            if (pstmt != null) {
               pstmt.close();
               pstmt = null;
            }
         } catch (Exception e) {
            throw e;
         }
      }
   }

   /**
    * Loads the row whose mt_pr equals the set key into the fields and returns true, or returns
    * false when no row matches.
    */
   public boolean getByPrimaryKey()
      throws Exception {
      if (conn == null) {
         throw new ConnectionNotSetException();
      }
      if ((flag & MT_PR) != MT_PR) {
         throw new RequiredFieldNotSetException();
      }

      String s = "";
      String stmt = "SELECT * FROM EM_Mmt_Tran "

                    + " WHERE mt_pr = ? ";
         
      try {
         pstmt = conn.prepareStatement(stmt);
         pstmt.setLong(1, mtPr);

         rs = pstmt.executeQuery();
         // Columns are read by position 1 to 27, so this assumes the table's column order matches
         // the order of the assignments below.
         if (rs.next()) {
            mtPr = rs.getLong(1);

            s = rs.getString(2);
            // Some columns are trimmed with null turned into "", while priority, dateClientReq,
            // subject, content, callback, serviceType, msgStatus and countryCode are kept raw and
            // may be null.
            mtRefkey = (s == null) ? "" : s.trim();

            priority = rs.getString(3);
            s = rs.getString(4);

            msgClass = (s == null) ? "" : s.trim();

            dateClientReq = rs.getString(5);
            subject = rs.getString(6);
            // JDBC getInt returns 0 for SQL NULL, so the int fields cannot tell a null column from
            // a stored 0.
            contentType = rs.getInt(7);
            content = rs.getString(8);
            attachFileGroupKey = rs.getInt(9);
            callback = rs.getString(10);
            serviceType = rs.getString(11);
            s = rs.getString(12);

            broadcastYn = (s == null) ? "" : s.trim();

            msgStatus = rs.getString(13);
            s = rs.getString(14);

            recipientNum = (s == null) ? "" : s.trim();

            s = rs.getString(15);

            dateMtSent = (s == null) ? "" : s.trim();

            s = rs.getString(16);

            dateRslt = (s == null) ? "" : s.trim();

            s = rs.getString(17);

            dateMtReport = (s == null) ? "" : s.trim();

            s = rs.getString(18);

            mtReportCodeIb = (s == null) ? "" : s.trim();

            s = rs.getString(19);

            mtReportCodeIbtype = (s == null) ? "" : s.trim();

            carrier = rs.getInt(20);
            s = rs.getString(21);

            rsId = (s == null) ? "" : s.trim();

            recipientNet = rs.getInt(22);
            s = rs.getString(23);

            recipientNpsend = (s == null) ? "" : s.trim();

            countryCode = rs.getString(24);
            s = rs.getString(25);

            charset = (s == null) ? "" : s.trim();

            msgType = rs.getInt(26);
            s = rs.getString(27);
            cryptoYn = (s == null) ? "" : s.trim();
            // Returning here still runs the finally block, which closes rs and pstmt.
            return true;
         }

      } catch (Exception e) {
         throw e;
      } finally {
         try {
            // The bit set is cleared on every outcome but the loaded fields stay, and the value
            // slots are not refreshed, so to update after a load the key and each changed column
            // must be set again through setters.
            flag = 0;

            if (rs != null) {
               rs.close();
               rs = null;
            }

            if (pstmt != null) {
               pstmt.close();
               pstmt = null;
            }
         } catch (Exception e) {
            throw e;
         }
      }

      // Reached when no row matched; the fields keep the values they had before the call.
      return false;
   }

   /**
    * Writes only the columns whose setters were called since the last operation, to the row whose
    * mt_pr equals the key.
    */
   public void updateByPrimaryKey()
      throws Exception {
      if (conn == null) {
         throw new ConnectionNotSetException();
      }
      if ((flag & MT_PR) != MT_PR) {
         throw new RequiredFieldNotSetException();
      }
      // At least one non-key column must be set; this also guarantees getSqlStatement has a comma
      // to delete.
      if ((flag & (~MT_PR)) == 0) {
         throw new RequiredFieldNotSetException();
      }
      // For example, with setMtPr, setSubject and setContent called, the text becomes "UPDATE
      // EM_Mmt_Tran SET subject = ? ,content = ?  WHERE mt_pr = ? ".
      String stmt = getSqlStatement()
         + " WHERE mt_pr = ? ";

      try {
         pstmt = conn.prepareStatement(stmt);

         // Binds subject to 1, content to 2 and the key to 3 in that example, matching the text
         // built above.
         setPreparedStatement();
         pstmt.executeUpdate();
      } catch (Exception e) {
         throw e;
      } finally {
         clear();

         try {
            if (pstmt != null) {
               pstmt.close();
               pstmt = null;
            }
         } catch (Exception e) {
            throw e;
         }
      }
   }

   /**
    * Walks the bits in the same order as getSqlStatement, skipping mt_pr, so placeholder idx
    * counts only the set columns; idx starts at 1 as JDBC parameters do.
    */
   private void setPreparedStatement()
      throws Exception {
      long index = MT_PR;
      int idx = 1;
      for (int i = 0; i < columnName.length; i++) {
         if (((flag & index) == index) && (index != MT_PR)) {
            // This list must match the setters that store Integer; a String slot bound here, or an
            // Integer slot sent to the String branch, fails with ClassCastException.
            if ((index == CONTENT_TYPE) || (index == ATTACH_FILE_GROUP_KEY) || (index == CARRIER) || (index == RECIPIENT_NET) || (index == MSG_TYPE)) {
               pstmt.setInt(idx, ((Integer) columnValueVector.get(i)).intValue());
            } else if (index == MT_PR) {
               pstmt.setLong(idx, ((Long) columnValueVector.get(i)).longValue());
            } else {
               pstmt.setString(idx, (String) columnValueVector.get(i));
            }

            idx++;
         }

         // Shifting one bit per column keeps index equal to the bit of columnName[i] on every
         // pass.
         index <<= 1;
      }

      // After the loop idx points one past the last SET placeholder, which is the WHERE key.
      pstmt.setLong(idx++, mtPr);
   }

   /**
    * Builds "UPDATE EM_Mmt_Tran SET " followed by "col = ? ," for each set non-key bit in
    * columnName order.
    */
   private String getSqlStatement()
      throws Exception {
      String s = "UPDATE EM_Mmt_Tran SET ";
      long index = MT_PR;
      StringBuffer sb = new StringBuffer();

      for (int i = 0; i < columnName.length; i++) {
         if (((flag & index) == index) && (index != MT_PR)) {
            sb.append(columnName[i]).append(" = ? ,");
         }

         index <<= 1;
      }

      // Drops only the final comma, leaving the space before it, which the WHERE clause follows.
      sb.deleteCharAt(sb.length() - 1);

      return s + sb.toString();
   }

   /**
    * Leaves the value slots untouched; stale slots are never read, because a bit is only set by a
    * setter that has just written its slot.
    */
   private void clear() {
      flag = 0;
      mtPr = 0;
      mtRefkey = "";
      priority = "";
      msgClass = "";
      dateClientReq = "";
      subject = "";
      contentType = 0;
      content = "";
      attachFileGroupKey = 0;
      callback = "";
      serviceType = "";
      broadcastYn = "";
      msgStatus = "";
      recipientNum = "";
      dateMtSent = "";
      dateRslt = "";
      dateMtReport = "";
      mtReportCodeIb = "";
      mtReportCodeIbtype = "";
      carrier = 0;
      rsId = "";
      recipientNet = 0;
      recipientNpsend = "";
      countryCode = "";
      charset = "";
      msgType = 0;
      cryptoYn = "";
   }

   /**
    * Fills all 27 slots with "" because Vector.set throws for an index past the current size,
    * which the setters would otherwise hit.
    */
   private void init() {
      columnValueVector = new Vector<>();
      columnNameVector = new Vector<>();

      for (int i = 0; i < columnName.length; i++) {
         columnNameVector.add(columnName[i]);
         columnValueVector.add("");
      }
   }
}
