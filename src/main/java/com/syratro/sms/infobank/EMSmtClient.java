/*
 * Maps one row of the EM_Smt_Client table to an object and runs insert, key lookup and keyed
 * update through a JDBC connection. Each setter stores its value twice, in a typed field and in a
 * value vector at the column's index, and sets that column's bit in a flag word. insert and
 * getByPrimaryKey bind from the typed fields. updateByPrimaryKey builds its SET list and bindings
 * from the flagged bits and the vector. A connection must be supplied before any setter runs,
 * because setters write into the vector that init builds. insert and update clear every field
 * afterwards, while a lookup resets only the flag.
 */
package com.syratro.sms.infobank;

import com.syratro.exception.db.ConnectionNotSetException;
import com.syratro.exception.db.RequiredFieldNotSetException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

public class EMSmtClient {
  // db data bitfield parameter definition
  private final long  MT_PR = 0x01;
  private final long  MT_SEQ = 0x02;
  private final long  MSG_STATUS = 0x04;
  private final long  RECIPIENT_NUM = 0x08;
  private final long  CHANGE_WORD1 = 0x10;
  private final long  CHANGE_WORD2 = 0x20;
  private final long  CHANGE_WORD3 = 0x40;
  private final long  CHANGE_WORD4 = 0x80;
  private final long  CHANGE_WORD5 = 0x0100;
  private final long  DATE_MT_SENT = 0x0200;
  private final long  DATE_RSLT = 0x0400;
  private final long  DATE_MT_REPORT = 0x0800;
  private final long  MT_REPORT_CODE_IB = 0x1000;
  private final long  MT_REPORT_CODE_IBTYPE = 0x2000;
  private final long  CARRIER = 0x4000;
  private final long  RS_ID = 0x8000;
  private final long  RECIPIENT_NET = 0x010000;
  private final long  RECIPIENT_NPSEND = 0x020000;
  private final long  COUNTRY_CODE = 0x040000;

  // db data
  private long    mtPr;
  private int     mtSeq;
  private String  msgStatus;
  private String  recipientNum;
  private String  changeWord1;
  private String  changeWord2;
  private String  changeWord3;
  private String  changeWord4;
  private String  changeWord5;
  private String  dateMtSent;
  private String  dateRslt;
  private String  dateMtReport;
  private String  mtReportCodeIb;
  private String  mtReportCodeIbtype;
  private int     carrier;
  private String  rsId;
  private int     recipientNet;
  private String  recipientNpsend;
  private String  countryCode;
  
  private Connection  conn;
  private PreparedStatement pstmt;
  private ResultSet           rs;

  /**
   * Holds one bit per column set since the last reset, at bit position equal to the column index.
   * It is reset to 0 by clear and at the end of getByPrimaryKey.
   */
  private long                flag;

  /**
   * Boxed column values in columnName order: a Long at slot 0, Integers at slots 1, 14 and 16, and
   * Strings elsewhere, as put there by the setters. Only the update path reads it.
   */
  private Vector<Object>      columnValueVector;
  private Vector<String>      columnNameVector;
  /**
   * The order must match both the bit constants and the SELECT * column positions. Bit 1<<i marks
   * columnName[i], for example CARRIER 0x4000 = 1<<14 and columnName[14] = "carrier".
   */
  private String[]                 columnName = { "mt_pr",
  "mt_seq","msg_status",  "recipient_num",  "change_word1",  "change_word2",
  "change_word3",  "change_word4",  "change_word5",  "date_mt_sent", 
  "date_rslt",  "date_mt_report",  "mt_report_code_ib",  "mt_report_code_ibtype",
  "carrier",  "rs_id",  "recipient_net",  "recipient_npsend",  "country_code"};

  /**
   * Leaves conn and both vectors null, so setConn must be called before any setter or query
   * method.
   */
  public EMSmtClient () {
  }

  public EMSmtClient (Connection conn) {
    this.conn = conn;
    // Builds fresh vectors, so every slot starts as "".
    init();
  }


  /**
   * The value vector is built only when the object has none yet, so values set before are kept.
   */
  public void setConn (Connection conn) {
    this.conn = conn;
    if (columnValueVector == null) {
      init();
    }
  }

  // db field get/set method
  public long getMtPr () {
    return mtPr;
  }
  public void setMtPr (long mtPr) {
    this.mtPr = mtPr;
    // The typed field feeds insert, the lookup and key binding, the vector slot feeds update
    // binding, and the bit marks the column for the update SET list. Setting the same column twice
    // leaves a single bit set.
    columnValueVector.set(0,new Long(mtPr));
    flag = flag|MT_PR;
  }

  public int getMtSeq () {
    return mtSeq;
  }
  public void setMtSeq (int mtSeq) {
    this.mtSeq = mtSeq;
    columnValueVector.set(1,new Integer(mtSeq));
    flag = flag|MT_SEQ;
  }

  public String getMsgStatus () {
   return msgStatus;
  }
  public void setMsgStatus (String msgStatus) {
   this.msgStatus = msgStatus; 
   columnValueVector.set(2,msgStatus);
   flag = flag|MSG_STATUS;
  }

  public String getRecipientNum () {
   return recipientNum;
  }
  public void setRecipientNum (String recipientNum) {
   this.recipientNum = recipientNum; 
   columnValueVector.set(3,recipientNum);
   flag = flag|RECIPIENT_NUM;
  }

  public String getChangeWord1 () {
   return changeWord1;
  }
  public void setChangeWord1 (String changeWord1) {
   this.changeWord1 = changeWord1; 
   columnValueVector.set(4,changeWord1);
   flag = flag|CHANGE_WORD1;
  }

  public String getChangeWord2 () {
   return changeWord2;
  }
  public void setChangeWord2 (String changeWord2) {
   this.changeWord2 = changeWord2; 
   columnValueVector.set(5,changeWord2);
   flag = flag|CHANGE_WORD2;
  }

  public String getChangeWord3 () {
   return changeWord3;
  }
  public void setChangeWord3 (String changeWord3) {
   this.changeWord3 = changeWord3; 
   columnValueVector.set(6,changeWord3);
   flag = flag|CHANGE_WORD3;
  }

  public String getChangeWord4 () {
   return changeWord4;
  }
  public void setChangeWord4 (String changeWord4) {
   this.changeWord4 = changeWord4; 
   columnValueVector.set(7,changeWord4);
   flag = flag|CHANGE_WORD4;
  }

  public String getChangeWord5 () {
   return changeWord5;
  }
  public void setChangeWord5 (String changeWord5) {
   this.changeWord5 = changeWord5; 
   columnValueVector.set(8,changeWord5);
   flag = flag|CHANGE_WORD5;
  }

  public String getDateMtSent () {
   return dateMtSent;
  }
  public void setDateMtSent (String dateMtSent) {
   this.dateMtSent = dateMtSent; 
   columnValueVector.set(9,dateMtSent);
   flag = flag|DATE_MT_SENT;
  }

  public String getDateRslt () {
   return dateRslt;
  }
  public void setDateRslt (String dateRslt) {
   this.dateRslt = dateRslt; 
   columnValueVector.set(10,dateRslt);
   flag = flag|DATE_RSLT;
  }

  public String getDateMtReport () {
   return dateMtReport;
  }
  public void setDateMtReport (String dateMtReport) {
   this.dateMtReport = dateMtReport; 
   columnValueVector.set(11,dateMtReport);
   flag = flag|DATE_MT_REPORT;
  }

  public String getMtReportCodeIb () {
   return mtReportCodeIb;
  }
  public void setMtReportCodeIb (String mtReportCodeIb) {
   this.mtReportCodeIb = mtReportCodeIb; 
   columnValueVector.set(12,mtReportCodeIb);
   flag = flag|MT_REPORT_CODE_IB;
  }

  public String getMtReportCodeIbtype () {
   return mtReportCodeIbtype;
  }
  public void setMtReportCodeIbtype (String mtReportCodeIbtype) {
   this.mtReportCodeIbtype = mtReportCodeIbtype; 
   columnValueVector.set(13,mtReportCodeIbtype);
   flag = flag|MT_REPORT_CODE_IBTYPE;
  }

  public int getCarrier () {
   return carrier;
  }
  public void setCarrier (int carrier) {
   this.carrier = carrier; 
   columnValueVector.set(14,new Integer(carrier));
   flag = flag|CARRIER;
  }

  public String getRsId () {
   return rsId;
  }
  public void setRsId (String rsId) {
   this.rsId = rsId; 
   columnValueVector.set(15,rsId);
   flag = flag|RS_ID;
  }

  public int getRecipientNet () {
   return recipientNet;
  }
  public void setRecipientNet (int recipientNet) {
   this.recipientNet = recipientNet; 
   columnValueVector.set(16,new Integer(recipientNet));
   flag = flag|RECIPIENT_NET;
  }

  public String getRecipientNpsend () {
   return recipientNpsend;
  }
  public void setRecipientNpsend (String recipientNpsend) {
   this.recipientNpsend = recipientNpsend; 
   columnValueVector.set(17,recipientNpsend);
   flag = flag|RECIPIENT_NPSEND;
  }

  public String getCountryCode () {
   return countryCode;
  }
  public void setCountryCode (String countryCode) {
   this.countryCode = countryCode; 
   columnValueVector.set(18,countryCode);
   flag = flag|COUNTRY_CODE;
  }

  // insert method
  public void insert () throws Exception {
    if(conn==null)             throw new ConnectionNotSetException();
    // Both key bits are required. For example, flag 0x01 gives 0x01 & 0x03 = 0x01, which is not
    // 0x03, so the call throws.
    long keyBits = MT_PR|MT_SEQ;
    if ((flag&keyBits) != keyBits)     throw new RequiredFieldNotSetException();

    // Only the first nine columns are written, so values set for the other columns are not stored
    // by insert.
    String stmt = "INSERT INTO EM_Smt_Client (mt_pr,  mt_seq,  msg_status,  recipient_num,  change_word1,"+
  "  change_word2,  change_word3,  change_word4,  change_word5) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?) ";

    try {
      // Unset fields bind their current contents: "" after a clear, or null on a new object for
      // String fields.
      pstmt = conn.prepareStatement(stmt);
      pstmt.setLong(1,mtPr);
	  pstmt.setInt(2,mtSeq);
  	  pstmt.setString(3,msgStatus);
	  pstmt.setString(4,recipientNum);
	  pstmt.setString(5,changeWord1);
	  pstmt.setString(6,changeWord2);
	  pstmt.setString(7,changeWord3);
	  pstmt.setString(8,changeWord4);
	  pstmt.setString(9,changeWord5);
      pstmt.executeUpdate();
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      // Runs on success and on failure alike, so all fields and the flag must be set again before
      // the next call.
      clear();
      try {
        if(pstmt != null){
          pstmt.close();
          pstmt=null;
        }
      }
      catch (Exception e){
        throw e;
      }
    }
  }
  // getbyprimarykey method
  public boolean getByPrimaryKey () throws Exception {
    if(conn==null)            throw new ConnectionNotSetException();
    long keyBits = MT_PR |MT_SEQ;
    if ((flag&keyBits)!=keyBits)      throw new RequiredFieldNotSetException();

    // Scratch holder, so that nullable string columns can be trimmed and null turned into "".
    String s = "";
    String stmt = "SELECT * FROM EM_Smt_Client "+
  " WHERE mt_pr = ? "+
  "   AND mt_seq = ? ";

    try {
      pstmt = conn.prepareStatement(stmt);
      pstmt.setLong(1,mtPr);
      pstmt.setInt(2,mtSeq);

      rs = pstmt.executeQuery();
      // Columns are read by position 1 to 19, so the table's SELECT * order must match columnName.
      // msgStatus, recipientNum and countryCode are copied as they are and may be null, while the
      // other string columns are trimmed.
      if(rs.next()) {
       mtPr = rs.getLong(1);
       mtSeq = rs.getInt(2);
       msgStatus = rs.getString(3);
       recipientNum = rs.getString(4);
      s = rs.getString(5);
      changeWord1 = ((s != null) ? s.trim() : "");
      s = rs.getString(6);
      changeWord2 = ((s != null) ? s.trim() : "");
      s = rs.getString(7);
      changeWord3 = ((s != null) ? s.trim() : "");
      s = rs.getString(8);
      changeWord4 = ((s != null) ? s.trim() : "");
      s = rs.getString(9);
      changeWord5 = ((s != null) ? s.trim() : "");
       s = rs.getString(10);
      dateMtSent = ((s != null) ? s.trim() : "");
       s = rs.getString(11);
      dateRslt = ((s != null) ? s.trim() : "");
      s = rs.getString(12);
      dateMtReport = ((s != null) ? s.trim() : "");
      s = rs.getString(13);
      mtReportCodeIb = ((s != null) ? s.trim() : "");
      s = rs.getString(14);
      mtReportCodeIbtype  = ((s != null) ? s.trim() : "");
      carrier = rs.getInt(15);
      s = rs.getString(16);
      rsId = ((s != null) ? s.trim() : "");
      recipientNet = rs.getInt(17);
      s = rs.getString(18);
      recipientNpsend = ((s != null) ? s.trim() : "");
      countryCode = rs.getString(19);
      return true;
      }
      // When no row matches, the fields keep the values they had before the call.
      return false;
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      try {
        // Only the flag is reset and the fields keep the row that was read, so the key setters
        // must run again before another keyed call.
        flag = 0;
        if(rs != null) {
          rs.close();
          rs=null;
        }
        if(pstmt != null){
          pstmt.close();
          pstmt=null;
        }
      }

      catch (Exception e) {
        throw e;
      }
    }
  }

  // update by primary key method
  public void updateByPrimaryKey () throws Exception {
    if(conn==null)        throw new ConnectionNotSetException();
    // check required fields
    long keyBits = MT_PR |MT_SEQ;
    if ((flag&keyBits)!=keyBits)    throw new RequiredFieldNotSetException();
    // check if have any non primary fields
    if ((flag&(~keyBits)) == 0)    throw new RequiredFieldNotSetException();

    String stmt = getSqlStatement();
	// The key placeholders come after the SET placeholders, which matches setPreparedStatement
	// binding the key last.
	stmt += " WHERE mt_pr = ? "+
	"   AND mt_seq = ? ";

    try {
      pstmt = conn.prepareStatement(stmt);
      setPreparedStatement();
      pstmt.executeUpdate();
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      // Clears on success and on failure alike, as insert does.
      clear();
      try {
        if(pstmt != null){
          pstmt.close();
          pstmt=null;
        }
      }
      catch (Exception e) {
        throw e;
      }
    }
  }
  /**
   * Walks the bits in the same order as getSqlStatement and skips the same key bits, so each
   * placeholder index c lines up with its column. For example, with flag
   * MT_PR|MT_SEQ|MSG_STATUS|CARRIER the SET list is msg_status then carrier, bound at 1 and 2,
   * followed by mtPr at 3 and mtSeq at 4.
   */
  private void setPreparedStatement () throws Exception {
    long p = 1;
    int  c = 1;
    // primary key columns are skipped here and bound after the loop
    for(int i=0;i<columnName.length;i++) {
      if ((flag&p) == p && p != MT_PR && p != MT_SEQ) {
       // carrier and recipient_net hold Integers put there by their setters and are unboxed. All
       // other non-key slots are cast to String.
       if (p==MT_SEQ|| p==CARRIER ||p==RECIPIENT_NET) {
         pstmt.setInt(c,((Integer)columnValueVector.get(i)).intValue());
       } else if (p==MT_PR) {
         pstmt.setLong(c,((Long)columnValueVector.get(i)).longValue());
       } else {
         pstmt.setString(c,(String)columnValueVector.get(i));
       }
       // Advances only for bound columns, so unflagged columns leave no gap.
       c++;
      }
      // p stays equal to 1<<i, keeping the bit test in step with the column index.
      p = p << 1;
    }
    // The key is bound from the typed fields, not from the vector.
    pstmt.setLong(c++,mtPr);
    pstmt.setInt(c++,mtSeq);
  }
  private String getSqlStatement  () throws Exception {
    String  sqlUpdate = "UPDATE EM_Smt_Client SET ";
    long    p = 1;
    StringBuffer  update = new StringBuffer();

    for (int i=0;i<columnName.length;i++) {
       if ((flag&p)==p) {
         if (p==MT_PR||p==MT_SEQ) {
          //do nothing
         }
         else {
           // Each entry ends in " ,", so the list ends with a comma that is removed below.
           update.append(columnName[i]).append(" = ? ,");
         }
      }
      p = p << 1;
    }

    // Removes the final comma. For example, "msg_status = ? ,carrier = ? ," becomes "msg_status =
    // ? ,carrier = ? ", and the appended WHERE clause then follows.
    update.deleteCharAt(update.length()-1);

    return sqlUpdate+update.toString();
  }
  // clear data method
  private void clear () {
    // Numbers reset to 0 and strings to "", not null. The value vector is left as it was, but only
    // flagged slots are read from it.
    flag                      = 0;

    // db data
    mtPr                       = 0;
    mtSeq                      = 0;
    msgStatus                  = "";
    recipientNum               = "";
    changeWord1                = "";
    changeWord2                = "";
    changeWord3                = "";
    changeWord4                = "";
    changeWord5                = "";
    dateMtSent                  = "";
    dateRslt                    = "";
    dateMtReport               = "";
    mtReportCodeIb             = "";
    mtReportCodeIbtype           = "";
    carrier                   = 0;
    rsId                      = "";
    recipientNet              = 0;
    recipientNpsend           = "";
    countryCode               = "";
  }
  private void init () {
    // Fills every slot with "" so that setters can call set(i) at any index, since Vector.set
    // throws for an index past its size.
    columnValueVector = new Vector<>();
    columnNameVector = new Vector<>();
    for(int i=0;i<columnName.length;i++) {
       columnNameVector.add(columnName[i]);
       columnValueVector.add("");
    }
  }
}
