/*
 * Checks the client frame layout. A request is a five-character command padded with spaces, then
 * the body length right-aligned in ten characters, then the body. The body is pipe-separated
 * fields ending in a carriage return. The tests also parse result frames, which use the same
 * layout, into their fields or an error code.
 */
package com.syratro.client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ClientMessageTest {

    private static String command(ClientMessage m) throws Exception {
        // The command is the first five bytes of the frame.
        return new String(m.getBytes(), 0, 5);
    }

    @Test
    void requestFrameHasCommandLengthAndFields() throws Exception {
        BuyRequestMessage buy = new BuyRequestMessage(true, false);
        buy.setOrderID("O1");
        buy.setMerchantID("M1");
        buy.setAmount("1000");
        buy.setPGID("PG");
        // Fields that were never set stay empty between their pipes, and every field, the last one
        // included, ends with a pipe.
        String body = "O1|M1||||||1000|||PG|\r";
        assertEquals("MBB  " + String.format("%10d", body.length()) + body, new String(buy.getBytes()));
    }

    @Test
    void flagsPickTheCommand() throws Exception {
        // The two constructor flags choose the command letter: (true, true) gives A, (false, true)
        // gives C, and (false, false) gives D. The one-argument form behaves like (false, true).
        assertEquals("MBA  ", command(new BuyRequestMessage(true, true)));
        assertEquals("MBC  ", command(new BuyRequestMessage(false, true)));
        assertEquals("MBD  ", command(new BuyRequestMessage(false, false)));
        assertEquals("MBC  ", command(new BuyRequestMessage(false)));
        assertEquals("MQC  ", command(new BalanceRequestMessage(true)));
        assertEquals("MSD  ", command(new SettleRequestMessage(false)));
    }

    @Test
    void resultFrameGivesFieldsOnSuccess() {
        // The 29 is the length of the body that follows the 15-byte command and length header,
        // with the carriage return counted.
        ResultMessage r = new ResultMessage("SUC          29A1|C1|1000|5000|20261212|PG|\r".getBytes());
        assertEquals("SUC", r.getCommand());
        assertEquals("29", r.getLength());
        assertEquals("A1", r.getAuthenticationNumber());
        assertEquals("C1", r.getSyratroNumber());
        assertEquals("1000", r.getAmount());
        assertEquals("5000", r.getBalance());
        assertEquals("20261212", r.getAuthDate());
        assertEquals("PG", r.getPGID());
        assertEquals("", r.getErrorCode());
    }

    @Test
    void resultFrameGivesErrorCodeAndText() throws Exception {
        // The fifth field holds the auth date in a SUC frame and the error code in an ERR frame.
        // Each getter therefore reads empty for the other command.
        ResultMessage r = new ResultMessage("ERR          11||||18|PG|\r".getBytes());
        assertEquals("18", r.getErrorCode());
        assertEquals("요청 필드가 잘못되었습니다.", r.getErrorMessage());
        assertEquals("", r.getAuthDate());
        // Code 25 has no text and gives an empty string. A non-numeric code makes getErrorMessage
        // throw NumberFormatException, so the code is parsed as a number.
        assertEquals("", new ResultMessage("ERR          11||||25|PG|\r".getBytes()).getErrorMessage());
        assertThrows(NumberFormatException.class,
                () -> new ResultMessage("ERR          11||||xx|PG|\r".getBytes()).getErrorMessage());
    }
}
