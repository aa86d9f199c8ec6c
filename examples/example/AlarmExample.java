/*
 * Example: sends an alarm as a caller would, against the stand-ins in stubs/ (the UDS SMS gateway
 * on 127.0.0.1:16971 and the Oracle stand-in driver), then prints the stored error record and the
 * texts the gateway received. Run it with the command in README.md.
 */
package example;

import com.quavivex.alarm.Alarm;
import com.quavivex.alarm.AlarmInfo;
import com.syratro.db.DBUtil;
import com.syratro.sms.uds.UdsSMSMessage;
import com.syratro.util.DateUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;

import standin.UdsGateway;

public class AlarmExample {

    public static void main(String[] args) throws Exception {
        // The gateway listens before the alarm starts, so the texts the alarm sends have somewhere
        // to arrive.
        UdsGateway gateway = new UdsGateway(16971);
        gateway.start();
        // The gateway host is set as a system property before the alarm thread starts.
        System.setProperty("uds.host", "127.0.0.1");

        AlarmInfo info = new AlarmInfo("0001", "PAY", "M0001", "ShopA", "A01", "", "settlement failed",
                DateUtil.getTodayTime(), "pay.log");
        Hashtable<String, String> smsInfo = new Hashtable<>();
        smsInfo.put("01011112222", "ops: ");
        smsInfo.put("01033334444", "dev: ");
        Alarm alarm = new Alarm(info, smsInfo);
        alarm.start();
        // Waiting for the alarm thread means the error row and the texts exist before they are
        // read. The gateway is closed only after that.
        alarm.join();
        gateway.close();

        // This reads back the table that TAServiceError.insert writes.
        try (Connection conn = DBUtil.getOracleConnection("hostdb", "TRSORA8", "allin", "DB_PASSWORD");
             ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM TA_Service_Error")) {
            while (rs.next()) {
                System.out.println("TA_Service_Error row:");
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    System.out.println("  " + rs.getMetaData().getColumnName(i) + " = " + rs.getString(i));
                }
            }
        }
        for (UdsSMSMessage m : gateway.received) {
            System.out.println("SMS to " + m.getReceiver() + ": " + m.getMessage());
        }
    }
}
