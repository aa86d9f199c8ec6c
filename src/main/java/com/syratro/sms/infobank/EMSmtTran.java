/*
 * Maps one row of the EM_Smt_Tran table to fields and reads or writes it over a JDBC Connection.
 * Each setter stores its value in a field and in a slot of a value vector, and turns on that
 * column's bit in a flag mask, where entry i of the name array owns bit 1 << i. insert and
 * updateByPrimaryKey check the mask for the columns they need, and the update builds its SET list
 * and binds its parameters by walking the same bits in the same order. getByPrimaryKey fills the
 * fields from the row whose mt_pr matches. Once a statement has been attempted, the operation
 * resets the mask, so setters must be called again before the next write.
 */
package com.syratro.sms.infobank;

import com.syratro.exception.db.ConnectionNotSetException;
import com.syratro.exception.db.RequiredFieldNotSetException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

public class EMSmtTran
{
    //long index의 bitmask
    private final long MT_PR = 0x01;
    /**
     * Each constant is one bit whose position equals its column's index in columnName and in the
     * value vector; for example PRIORITY 0x04 is bit 2, and columnName[2] is priority.
     */
    private final long MT_REFKEY = 0x02;
    private final long PRIORITY = 0x04;

    /**
     * Bit 0x08 (index 3, date_client_req) has no constant and no setter, so that column never
     * appears in an update; insert fills it from sysdate instead.
     */
    private final long CONTENT = 0x10;
    private final long CALLBACK = 0x20;
    private final long SERVICE_TYPE = 0x40;
    private final long MSG_STATUS = 0x80;
    private final long BROADCAST_YN = 0x100;
    private final long RECIPIENT_NUM = 0x200;
    private final long DATE_MT_SENT = 0x400;
    private final long DATE_RSLT = 0x800;
    private final long DATE_MT_REPORT = 0x1000;
    private final long MT_REPORT_CODE_IB = 0x2000;
    private final long MT_REPORT_CODE_IBTYPE = 0x4000;
    private final long CARRIER = 0x8000;
    private final long RS_ID = 0x10000;
    private final long RECIPIENT_NET = 0x20000;
    private final long RECIPIENT_NPSEND = 0x40000;
    private final long COUNTRY_CODE = 0x80000;
    private final long CHARSET = 0x100000;
    private final long MSG_TYPE = 0x200000;
    /**
     * The highest bit, 1 << 22, belongs to the last of the 23 names, so the loops that shift index
     * up from 0x01 end on a defined constant.
     */
    private final long CRYPTO_YN = 0x400000;

    //column values

	private long mtPr;
    private String mtRefkey;
    private String priority;
    private String content;
    /**
     * Has no getter or setter; only getByPrimaryKey and clear assign it.
     */
    private String dateClientReq;
    private String callback;
    private String serviceType;
    private String msgStatus;
    private String broadcastYn;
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

    private Connection conn;
    /**
     * pstmt and rs live in fields only for one operation; each operation closes them and sets them
     * back to null in its finally block.
     */
    private PreparedStatement pstmt;
    private ResultSet rs;
    /**
     * Bitmask of the columns whose setters have run since the last reset; it starts at 0 and is
     * zeroed by clear and by getByPrimaryKey.
     */
    private long flag;
    /**
     * Slot i holds the last value set for columnName[i]. It is boxed as Long for mt_pr, as Integer
     * for carrier, recipient_net and msg_type, and otherwise held as a String. clear does not
     * empty it, but slots are read only for flagged columns, and setting a flag always overwrites
     * the slot too.
     */
    private Vector<Object> columnValueVector;
    private Vector<String> columnNameVector;

    /**
     * The order matters: entry i owns bit 1 << i and vector slot i, and getByPrimaryKey reads
     * result column i + 1 of SELECT * into the field for entry i.
     */
    private String[] columnName = {
        "mt_pr",
        "mt_refkey",
        "priority",
        "date_client_req",
        "content",
        "callback",
        "service_type",
        "msg_status",
        "broadcast_yn",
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
	 * Leaves conn and both vectors null. setConn must run before any setter, because every setter
	 * writes into the value vector.
	 */
	public EMSmtTran()
	{
	}

    public EMSmtTran(Connection conn)
    {
        this.conn = conn;
        // init creates the 23 placeholder slots; Vector.set throws for an index at or past the
        // current size.
        init();
    }

    /**
     * The value vector is built only when the object has none yet, so values set before this
     * call are kept.
     */
    public void setConn(Connection conn)
    {
        this.conn = conn;
        if(columnValueVector == null)
            init();
    }

	public long getMtPr()
	{
		return mtPr;
	}

	public void setMtPr(long mtPr)
    {
		this.mtPr = mtPr;
        columnValueVector.set(0, new Long(mtPr));
		// This bit marks the key; insert, getByPrimaryKey and updateByPrimaryKey all refuse to run
		// without it.
		flag |= MT_PR;
	}

    public String getMtRefkey()
    {
        return mtRefkey;
    }

    public void setMtRefkey(String mtRefkey)
    {
        this.mtRefkey = mtRefkey;
        columnValueVector.set(1, mtRefkey);
        flag |= MT_REFKEY;
    }

    public String getPriority()
    {
        return priority;
    }

    public void setPriority(String priority)
    {
        this.priority = priority;
        columnValueVector.set(2, priority);
        flag |= PRIORITY;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
        columnValueVector.set(4, content);
        flag |= CONTENT;
    }

    public String getCallback()
    {
        return callback;
    }

    public void setCallback(String callback)
    {
        this.callback = callback;
        columnValueVector.set(5, callback);
        flag |= CALLBACK;
    }

    public String getServiceType()
    {
        return serviceType;
    }

    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
        columnValueVector.set(6, serviceType);
        flag |= SERVICE_TYPE;
    }

    public String getMsgStatus()
    {
        return msgStatus;
    }

    public void setMsgStatus(String msgStatus)
    {
        this.msgStatus = msgStatus;
        columnValueVector.set(7, msgStatus);
        flag |= MSG_STATUS;
    }

    public String getBroadcastYn()
    {
        return broadcastYn;
    }

    public void setBroadcastYn(String broadcastYn)
    {
        this.broadcastYn = broadcastYn;
        columnValueVector.set(8, broadcastYn);
        flag |= BROADCAST_YN;
    }

    public String getRecipientNum()
    {
        return recipientNum;
    }

    public void setRecipientNum(String recipientNum)
    {
        this.recipientNum = recipientNum;
        columnValueVector.set(9, recipientNum);
        flag |= RECIPIENT_NUM;
    }

    public String getDateMtSent()
    {
        return dateMtSent;
    }

    public void setDateMtSent(String dateMtSent)
    {
        this.dateMtSent = dateMtSent;
        columnValueVector.set(10, dateMtSent);
        flag |= DATE_MT_SENT;
    }

    public String getDateRslt()
    {
        return dateRslt;
    }

    public void setDateRslt(String dateRslt)
    {
        this.dateRslt = dateRslt;
        columnValueVector.set(11, dateRslt);
        flag |= DATE_RSLT;
    }

    public String getDateMtReport()
    {
        return dateMtReport;
    }

    public void setDateMtReport(String dateMtReport)
    {
        this.dateMtReport = dateMtReport;
        columnValueVector.set(12, dateMtReport);
        flag |= DATE_MT_REPORT;
    }

    public String getMtReportCodeIb()
    {
        return mtReportCodeIb;
    }

    public void setMtReportCodeIb(String mtReportCodeIb)
    {
        this.mtReportCodeIb = mtReportCodeIb;
        columnValueVector.set(13, mtReportCodeIb);
        flag |= MT_REPORT_CODE_IB;
    }

    public String getMtReportCodeIbtype()
    {
        return mtReportCodeIbtype;
    }

    public void setMtReportCodeIbtype(String mtReportCodeIbtype)
    {
        this.mtReportCodeIbtype = mtReportCodeIbtype;
        columnValueVector.set(14, mtReportCodeIbtype);
        flag |= MT_REPORT_CODE_IBTYPE;
    }

    public int getCarrier()
    {
        return carrier;
    }

    public void setCarrier(int carrier)
    {
        this.carrier = carrier;
        // Boxed as Integer because setPreparedStatement casts the carrier, recipient_net and
        // msg_type slots to Integer; a String in these slots would fail that cast.
        columnValueVector.set(15, new Integer(carrier));
        flag |= CARRIER;
    }

    public String getRsId()
    {
        return rsId;
    }

    public void setRsId(String rsId)
    {
        this.rsId = rsId;
        columnValueVector.set(16, rsId);
        flag |= RS_ID;
    }

    public int getRecipientNet()
    {
        return recipientNet;
    }

    public void setRecipientNet(int recipientNet)
    {
        this.recipientNet = recipientNet;
        columnValueVector.set(17, new Integer(recipientNet));
        flag |= RECIPIENT_NET;
    }

    public String getRecipientNpsend()
    {
        return recipientNpsend;
    }

    public void setRecipientNpsend(String recipientNpsend)
    {
        this.recipientNpsend = recipientNpsend;
        columnValueVector.set(18, recipientNpsend);
        flag |= RECIPIENT_NPSEND;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
        columnValueVector.set(19, countryCode);
        flag |= COUNTRY_CODE;
    }

    public String getCharset()
    {
        return charset;
    }

    public void setCharset(String charset)
    {
        this.charset = charset;
        columnValueVector.set(20, charset);
        flag |= CHARSET;
    }

    public int getMsgType()
    {
        return msgType;
    }

    public void setMsgType(int msgType)
    {
        this.msgType = msgType;
        columnValueVector.set(21, new Integer(msgType));
        flag |= MSG_TYPE;
    }

    public String getCryptoYn()
    {
        return cryptoYn;
    }

    public void setCryptoYn(String cryptoYn)
    {
        this.cryptoYn = cryptoYn;
        columnValueVector.set(22, cryptoYn);
        flag |= CRYPTO_YN;
    }

    public void insert() throws Exception
    {
        String stmt;

        if(conn == null)
            throw new ConnectionNotSetException();

        // Masking keeps only the seven required bits, and the result equals the full required mask
        // only when none of them is missing. Other flagged columns, such as priority or carrier,
        // are not written by insert.
        if((flag & (MT_PR | CONTENT | CALLBACK | SERVICE_TYPE | MSG_STATUS
                    | BROADCAST_YN | RECIPIENT_NUM)) != (MT_PR | CONTENT | CALLBACK | SERVICE_TYPE | MSG_STATUS
                                                                            | BROADCAST_YN | RECIPIENT_NUM))
            throw new RequiredFieldNotSetException();

        // The seven placeholders are bound below in the listed order, with mt_pr first;
        // date_client_req takes the database's sysdate rather than a bound value.
        stmt = "INSERT INTO EM_Smt_Tran (mt_pr, "
            + " date_client_req, "
            + " content, "
            + " callback, "
            + " service_type, "
            + " msg_status, "
            + " broadcast_yn, "
            + " recipient_num) "
            + "VALUES (?, sysdate, ?, ?, ?, ?, ?, ?) ";

        try
        {
            pstmt = conn.prepareStatement(stmt);

            pstmt.setLong(1, mtPr);

            pstmt.setString(2, content);
            pstmt.setString(3, callback);
            pstmt.setString(4, serviceType);
            pstmt.setString(5, msgStatus);
            pstmt.setString(6, broadcastYn);
            pstmt.setString(7, recipientNum);

            pstmt.executeUpdate();
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            // Runs whether the insert succeeded or threw. After any attempt the fields read back
            // as empty strings or 0 and the mask is empty.
            clear();

            try
            {
                if(pstmt != null) { pstmt.close(); pstmt = null; }
            }
            catch(Exception e)
            {
                throw e;
            }
        }
    }


    public boolean getByPrimaryKey() throws Exception
    {
        boolean result = false;
        String stmt;
        String data = "";

        if(conn == null)
            throw new ConnectionNotSetException();

        // Only mt_pr is needed; other flags play no part in the query.
        if((flag & MT_PR) != MT_PR)
            throw new RequiredFieldNotSetException();

        stmt = "SELECT * FROM EM_Smt_Tran "
            +" WHERE mt_pr = ? ";

        try
        {
            pstmt = conn.prepareStatement(stmt);

            pstmt.setLong(1, mtPr);

            rs = pstmt.executeQuery();

            // When no row matches, the fields keep their earlier values and false is returned;
            // only the first matching row is read.
            if(rs.next())
            {
                mtPr = rs.getLong(1);

                data = rs.getString(2);
                // Columns read through data are trimmed, and SQL NULL becomes an empty string.
                // priority, date_client_req, content, callback, service_type, msg_status and
                // country_code are stored exactly as returned and can be null.
                mtRefkey = data != null ? data.trim() : "";

                priority = rs.getString(3);
                dateClientReq = rs.getString(4);
                content = rs.getString(5);
                callback = rs.getString(6);
                serviceType = rs.getString(7);
                msgStatus = rs.getString(8);

                data = rs.getString(9);
                broadcastYn = data != null ? data.trim() : "";

                data = rs.getString(10);
                recipientNum = data != null ? data.trim() : "";

                data = rs.getString(11);
                dateMtSent = data != null ? data.trim() : "";

                data = rs.getString(12);
                dateRslt = data != null ? data.trim() : "";

                data = rs.getString(13);
                dateMtReport = data != null ? data.trim() : "";

                data = rs.getString(14);
                mtReportCodeIb = data != null ? data.trim() : "";

                data = rs.getString(15);
                mtReportCodeIbtype = data != null ? data.trim() : "";

                // getInt yields 0 for SQL NULL, so a NULL carrier reads the same as carrier 0; the
                // same holds for recipient_net and msg_type.
                carrier = rs.getInt(16);

                data = rs.getString(17);
                rsId = data != null ? data.trim() : "";

                recipientNet = rs.getInt(18);

                data = rs.getString(19);
                recipientNpsend = data != null ? data.trim() : "";

                countryCode = rs.getString(20);

                data = rs.getString(21);
                charset = data != null ? data.trim() : "";

                msgType = rs.getInt(22);

                data = rs.getString(23);
                cryptoYn = data != null ? data.trim() : "";

                result = true;
            }
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            try
            {
                // Only the mask is reset, not the fields, so the getters return the loaded row
                // afterwards. Setters must be called again before an update.
                flag = 0;

                if(rs != null) { rs.close(); rs = null; }
                if(pstmt != null) { pstmt.close(); pstmt = null; }
            }
            catch(Exception e)
            {
                throw e;
            }
        }

        return result;
    }


    public void updateByPrimaryKey() throws Exception
    {
        String stmt;

        if(conn == null)
            throw new ConnectionNotSetException();

        if((flag & MT_PR) != MT_PR)
            throw new RequiredFieldNotSetException();

        // At least one non-key column must be flagged, or getSqlStatement would have no SET list
        // to trim.
        if((flag & ~MT_PR) == 0)
            throw new RequiredFieldNotSetException();

        // Example: with flag = MT_PR | CONTENT | CARRIER = 0x8011, this yields "UPDATE EM_Smt_Tran
        // SET content = ? ,carrier = ? ", and the next line adds " WHERE mt_pr = ? ".
        stmt = getSqlStatement();
        stmt = stmt + " WHERE mt_pr = ? ";

        try
        {
            pstmt = conn.prepareStatement(stmt);

            // Binding follows the same bit walk as getSqlStatement, so the parameter positions
            // match the placeholders; the two methods must change together.
            setPreparedStatement();

            pstmt.executeUpdate();
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            // As in insert, the fields and the mask are reset even when the update throws.
            clear();

            try
            {
                if(pstmt != null) { pstmt.close(); pstmt = null; }
            }
            catch(Exception e)
            {
                throw e;
            }
        }
    }

    /**
     * Binds each flagged non-key column in ascending bit order, using setInt for carrier,
     * recipient_net and msg_type and setString for the rest, then binds mtPr for the WHERE clause.
     * For flag 0x8011, content goes to position 1, carrier to position 2 and mtPr to position 3.
     */
    private void setPreparedStatement() throws Exception
    {
        long index = 0x01;
        int colIndex = 1;

        for(int i = 0; i < columnName.length; i++)
        {
            if((flag & index) == index)  //사용될 파라미터
            {
                if(index != MT_PR)  //pk는 맨마지막에 넣어줌
                {
                    if(index == MT_PR)//Long
                    {
                        pstmt.setLong(colIndex++, ((Long) columnValueVector.get(i)).longValue());
                    }
                    else if((index == CARRIER)     //Integer
                            || (index == RECIPIENT_NET)
                            || (index == MSG_TYPE))
                    {
                        pstmt.setInt(colIndex++, ((Integer) columnValueVector.get(i)).intValue());
                    }
                    else
                    {
                        pstmt.setString(colIndex++, (String) columnValueVector.get(i));  //String
                    }
                }
            }

            // Doubling keeps index equal to 1 << i in pass i, the bit that belongs to
            // columnName[i].
            index = (index << 1);
        }

        // Taken from the field, not the vector, and placed right after the last SET parameter.
        pstmt.setLong(colIndex++, mtPr);
    }

	/**
	 * Appends "name = ? ," for each flagged non-key column in bit order, then drops the final
	 * character, the trailing comma, which leaves a space before the WHERE clause. At least one
	 * column is required: with an empty buffer, deleteCharAt(-1) throws
	 * StringIndexOutOfBoundsException, and updateByPrimaryKey checks for this beforehand.
	 */
	private String getSqlStatement() throws Exception
	{
        String statement = "UPDATE EM_Smt_Tran SET ";
        long index = 0x01;
        StringBuffer sqlStatement = new StringBuffer();

        for(int i = 0; i < columnName.length; i++)
        {
            if((flag & index) == index)
            {
                if(index != MT_PR)  //pk는 제외
                    sqlStatement.append(columnName[i]).append(" = ? ,");
            }

            index = (index << 1);
        }

        sqlStatement.deleteCharAt(sqlStatement.length() - 1);

        statement = statement + sqlStatement.toString();

		return statement;
	}

    /**
     * Resets the mask and every field to an empty string or 0, but leaves the value vector as it
     * is, since only flagged slots are ever read.
     */
    private void clear()
    {
        flag = 0;

        mtPr = 0;
        mtRefkey = "";
        priority = "";
        dateClientReq = "";
        content = "";
        callback = "";
        serviceType = "";
        msgStatus = "";
        broadcastYn = "";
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
     * Builds both vectors with one entry per name. columnNameVector copies columnName in the same
     * order.
     */
    private void init()
    {
        columnValueVector = new Vector<Object>();
        columnNameVector = new Vector<String>();

        for(int i = 0; i < columnName.length; i++)
        {
            columnNameVector.add(columnName[i]);
            // A placeholder, so that each setter's set(i) has a slot to replace.
            columnValueVector.add("");
        }
    }
}
