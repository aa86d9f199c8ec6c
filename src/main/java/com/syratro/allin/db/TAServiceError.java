/*
 * Maps one alarm record onto a TA_Service_Error row. A caller builds the object around a
 * connection, fills the nine column values through the setters, and then calls insert. insert
 * binds the values in column order to a single prepared INSERT. The connection is only held here,
 * never opened, committed or closed, so those steps stay with whoever passed it in.
 */
package com.syratro.allin.db;

import com.syratro.exception.db.ConnectionNotSetException;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * Row object for the TA_Service_Error table, which keeps one record per alarm raised.
 */
public class TAServiceError
{
    private String serviceCode;
    private String serviceName;
    private String merchantId;
    private String merchantName;
    private String affiliaterCode;
    private String affiliaterName;
    private String errorMessage;
    private String occurTime;
    private String logFileName;

    /**
     * The caller supplies this connection and this class never closes it. It is checked for null
     * only when insert runs, not in the constructor.
     */
    private Connection conn;

    public TAServiceError(Connection conn)
    {
        this.conn = conn;
    }

    public void setServiceCode(String serviceCode)
    {
        this.serviceCode = serviceCode;
    }

    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    public void setMerchantId(String merchantId)
    {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName)
    {
        this.merchantName = merchantName;
    }

    public void setAffiliaterCode(String affiliaterCode)
    {
        this.affiliaterCode = affiliaterCode;
    }

    public void setAffiliaterName(String affiliaterName)
    {
        this.affiliaterName = affiliaterName;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public void setOccurTime(String occurTime)
    {
        this.occurTime = occurTime;
    }

    public void setLogFileName(String logFileName)
    {
        this.logFileName = logFileName;
    }

    public void insert() throws Exception
    {
        // A null connection fails with ConnectionNotSetException before any SQL is prepared. An
        // object made without a connection can still be filled but cannot be stored.
        if(conn == null)
            throw new ConnectionNotSetException();

        String stmt = "INSERT INTO TA_Service_Error (service_code, "
            + " service_name, "
            + " merchant_id, "
            + " merchant_name, "
            + " affiliater_code, "
            + " affiliater_name, "
            + " error_message, "
            + " occur_time, "
            + " log_file_name) "
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?) ";

        PreparedStatement pstmt = null;
        try
        {
            pstmt = conn.prepareStatement(stmt);

            // Placeholder indexes 1 to 9 follow the column list in the statement text. Reordering
            // only one of the two sends values to the wrong columns. A setter never called leaves
            // its field null, and that null is what setString receives.
            pstmt.setString(1, serviceCode);
            pstmt.setString(2, serviceName);
            pstmt.setString(3, merchantId);
            pstmt.setString(4, merchantName);
            pstmt.setString(5, affiliaterCode);
            pstmt.setString(6, affiliaterName);
            pstmt.setString(7, errorMessage);
            pstmt.setString(8, occurTime);
            pstmt.setString(9, logFileName);

            pstmt.executeUpdate();
        }
        finally
        {
            // The finally block releases the statement even when executeUpdate throws, and that
            // exception still reaches the caller.
            if(pstmt != null) pstmt.close();
        }
    }
}
