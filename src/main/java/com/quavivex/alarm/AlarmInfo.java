/*
 * Carries the details of one alarm to Alarm, which reads each getter when it writes the error row
 * and builds the SMS header. Values are set either all at once through the nine-argument
 * constructor or one by one through setters on an instance made with the no-argument constructor;
 * nothing is validated or derived here.
 */
package com.quavivex.alarm;

public class AlarmInfo
{
    /**
     * Every field starts as an empty string, so an instance built with the no-argument constructor
     * gives Alarm empty names, which it drops from the SMS header, rather than null.
     */
    private String serviceCode      = "";
    private String serviceName      = "";
    private String merchantId       = "";
    private String merchantName     = "";
    private String affiliaterCode   = "";
    private String affiliaterName   = "";
    private String errorMessage     = "";
    private String occurTime        = "";
    private String logFileName      = "";

    public AlarmInfo ( )
    {
        super ( );
    }

    /**
     * Stores each argument exactly as passed, replacing the empty-string defaults; a null argument
     * is kept as null.
     */
    public AlarmInfo ( String serviceCode ,
                       String serviceName ,
                       String merchantId ,
                       String merchantName ,
                       String affiliaterCode ,
                       String affiliaterName ,
                       String errorMessage ,
                       String occurTime ,
                       String logFileName )
    {
        this.serviceCode = serviceCode;
        this.serviceName = serviceName;
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.affiliaterCode = affiliaterCode;
        this.affiliaterName = affiliaterName;
        this.errorMessage = errorMessage;
        this.occurTime = occurTime;
        this.logFileName = logFileName;

    }

    public String getServiceCode ( )
    {
        return this.serviceCode;
    }

    public String getServiceName ( )
    {
        return this.serviceName;
    }

    public String getMerchantId ( )
    {
        return this.merchantId;
    }

    public String getMerchantName ( )
    {
        return this.merchantName;
    }

    public String getAffiliaterCode ( )
    {
        return this.affiliaterCode;
    }

    public String getAffiliaterName ( )
    {
        return this.affiliaterName;
    }

    /**
     * Alarm appends this text after each recipient's SMS text and also stores it in the error row.
     */
    public String getErrorMessage ( )
    {
        return this.errorMessage;
    }

    public String getOccurTime ( )
    {
        return this.occurTime;
    }

    public String getLogFileName ( )
    {
        return this.logFileName;
    }


    /**
     * Alarm reads these values only while its run executes, so setter calls made before the thread
     * starts are the ones it sees.
     */
    public void setServiceCode ( String serviceCode )
    {
        this.serviceCode = serviceCode;
    }

    public void setServiceName ( String serviceName )
    {
        this.serviceName = serviceName;
    }

    public void setMerchantId ( String merchantId )
    {
        this.merchantId = merchantId;
    }

    public void setMerchantName ( String merchantName )
    {
        this.merchantName = merchantName;
    }

    public void setAffiliaterCode ( String affiliaterCode )
    {
        this.affiliaterCode = affiliaterCode;
    }

    public void setAffiliaterName ( String affiliaterName )
    {
        this.affiliaterName = affiliaterName;
    }

    public void setErrorMessage ( String errorMessage )
    {
        this.errorMessage = errorMessage;
    }

    public void setOccurTime ( String occurTime )
    {
        this.occurTime = occurTime;
    }

    public void setLogFileName ( String logFileName )
    {
        this.logFileName = logFileName;
    }
}
