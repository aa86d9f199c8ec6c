/*
 * Records a service error and then texts an alert about it, on its own thread. run opens a
 * database connection, copies every field of the AlarmInfo into a TAServiceError row, inserts and
 * commits it, and only then walks the optional smsInfo map, sending one SMS per entry. The
 * connection is opened and closed inside run, so an Alarm keeps no state beyond its two
 * constructor arguments.
 */
package com.quavivex.alarm;

import com.syratro.allin.db.TAServiceError;
import com.syratro.db.DBUtil;
import com.syratro.sms.SendSMS;
import com.syratro.util.NumberUtil;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;

public class Alarm extends Thread
{
    private AlarmInfo alarmInfo = null;
    /**
     * Each key is passed as the destination mobile number and its value as that recipient's text;
     * null skips the SMS step entirely.
     */
    private Hashtable<String, String> smsInfo = null;

    public Alarm ( AlarmInfo alarmInfo ,
                   Hashtable<String, String> smsInfo )
    {
        this.alarmInfo = alarmInfo;
        this.smsInfo = smsInfo;
    }

    public void run ( )
    {
        Connection conn = null;
        TAServiceError se = null;

        try
        {
            // User and password come from the alarm.db.user and alarm.db.password system
            // properties, with built-in defaults when these are unset.
            conn = DBUtil.getOracleConnection ( "hostdb" ,
                                                "TRSORA8" ,
                                                System.getProperty ( "alarm.db.user" , "allin" ) ,
                                                System.getProperty ( "alarm.db.password" , "DB_PASSWORD" ) );

            se = new TAServiceError ( conn );
            se.setServiceCode   ( this.alarmInfo.getServiceCode ( ) );
            se.setServiceName   ( this.alarmInfo.getServiceName ( ) );
            se.setMerchantId    ( this.alarmInfo.getMerchantId ( ) );
            se.setMerchantName  ( this.alarmInfo.getMerchantName ( ) );
            se.setAffiliaterCode( this.alarmInfo.getAffiliaterCode ( ) );
            se.setAffiliaterName( this.alarmInfo.getAffiliaterName ( ) );
            se.setErrorMessage  ( this.alarmInfo.getErrorMessage ( ) );
            se.setOccurTime     ( this.alarmInfo.getOccurTime ( ) );
            se.setLogFileName   ( this.alarmInfo.getLogFileName ( ) );
            se.insert ( );

            // Committing before any SMS is sent keeps the error row even when a later send throws.
            conn.commit ( );


            if ( this.smsInfo != null )
            {
                SendSMS m = null;

                Enumeration<String> keys = this.smsInfo.keys ( );
                // An empty merchant or affiliater name is left out together with its colon; for
                // example service PAY, merchant "" and affiliater A1 give [PAY:A1].
                String sms_message_header = "[" +
                                            this.alarmInfo.getServiceName ( ) +
                                            ( ( this.alarmInfo.getMerchantName ( ).equals ( "" ) ) ? 
                                              "" : ( ":" + this.alarmInfo.getMerchantName ( ) ) ) +
                                            ( ( this.alarmInfo.getAffiliaterName ( ).equals ( "" ) ) ? 
                                              "" : ( ":" + this.alarmInfo.getAffiliaterName ( ) ) ) +
                                              "]";
                String mobile = null;
                String message = null;

                while ( keys.hasMoreElements ( ) )
                {
                    mobile = keys.nextElement ( );
                    message = sms_message_header + this.smsInfo.get ( mobile );
                    // Each text is the header, the per-number text and the error message, passed
                    // with width 80 to toPrependSpaceString; the current time in milliseconds is
                    // the last argument.
                    m = new SendSMS ( "uds" ,
                                      mobile ,
                                      "15550100" ,
                                      "15550100" ,
                                      NumberUtil.toPrependSpaceString ( message + this.alarmInfo.getErrorMessage ( ) ,
                                                                        80 ) ,
                                      Long.toString ( System.currentTimeMillis ( ) ) );
                    m.send ( );
                }
            }
        }
        catch ( Exception e )
        {
            // Any failure in the connection, insert, commit or a send ends run here, so SMS
            // entries not yet reached are not sent.
            e.printStackTrace ( );
        }
        finally
        {
            try
            {
                if ( conn != null )
                {
                    conn.close ( );
                }
            }
            catch ( Exception e )
            {
                e.printStackTrace ( );
            }
        }
    }
}
