/*
 * Models one merchant message as a plain header (version, merchant id, service code) and a body
 * holding a command, order id, order date and a table of tagged value lists, and converts it to
 * and from a length-prefixed, fixed-width byte layout. Incoming bytes go through the byte-array
 * constructor or setData(byte[], ...), which read the header, optionally Base64-decode and decrypt
 * the body, then hand it to parseData. Outgoing messages are filled with setters and put, then
 * serialised by getBytes, which encrypts only the body when a cipher is set, or by toString, which
 * never encrypts.
 */
package com.quavivex.merchant;

import com.syratro.crypto.Base64Encoder;
import com.syratro.crypto.SyratroCipher;
import com.syratro.util.NumberUtil;

import java.util.Arrays;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class Message implements Constants
{
    // for parsing Request or Response Message.
    public static final int VERSION_INDEX               = 0;
    /**
     * Header offsets follow from the widths: merchant id starts at 10, service code at 30, so the
     * plain header is 34 bytes.
     */
    public static final int MERCHANT_ID_INDEX           = VERSION_INDEX + VERSION_LENGTH;
    public static final int SERVICE_CODE_INDEX          = MERCHANT_ID_INDEX + MERCHANT_ID_LENGTH;
    /**
     * Body offsets restart at 0 because they index the body array after the header is cut off and,
     * with a cipher, decrypted; order id starts at 4, order date at 68, the record count at 82 and
     * tagged data at 86.
     */
    public static final int COMMAND_INDEX               = 0;
    public static final int ORDER_ID_INDEX              = COMMAND_INDEX + COMMAND_LENGTH;
    public static final int ORDER_DATE_INDEX            = ORDER_ID_INDEX + ORDER_ID_LENGTH;
    public static final int NUMBER_OF_RECORD_INDEX      = ORDER_DATE_INDEX + DATE_LENGTH;
    public static final int DATA_INDEX                  = NUMBER_OF_RECORD_INDEX + NUMBER_OF_RECORD_LENGTH;

    protected String version = null;
    protected String merchantId = null;
    protected String serviceCode = null;
    protected String command = null;
    protected String orderId = null;
    protected String orderDate = null;
    /**
     * Number of tag records read from an incoming body, driving the loop in parseData; outgoing
     * messages write data.size() as the count instead.
     */
    protected int numberOfRecord;
    /**
     * When null, bodies are read and written as plain text; when set, the body on the wire is
     * Base64 text of ciphertext.
     */
    protected SyratroCipher cipher = null;

    /**
     * Maps each tag to its values in order; Hashtable rejects null keys, so put, get and gets
     * throw for a null tag.
     */
    protected Hashtable<String, Vector<String>> data = null;

    // Tags whose values getLogString masks: PINs, passwords, the card number and CVC2.
    private static final List<String> SECRET_TAGS = Arrays.asList ( MessageTag.PIN_NUMBER ,
                                                                    MessageTag.PASSWORD ,
                                                                    MessageTag.CASH_ID ,
                                                                    MessageTag.CASH_PASSWORD ,
                                                                    MessageTag.PIN_PASSWORD ,
                                                                    MessageTag.CVC2 );

    public Message ( )
    {
        super ( );
    }

    /**
     * The array must begin at the version field, so the four-character length prefix that getBytes
     * adds has to be stripped before calling this.
     */
    public Message ( byte[] request ,
                     SyratroCipher cipher)
    throws
        Exception
    {
        this.cipher = cipher;

        // This covers only the 34-byte header; lengths inside the body are checked record by
        // record in parseData.
        if ( request == null ||
             request.length < SERVICE_CODE_INDEX + SERVICE_CODE_LENGTH )
        {
            throw new Exception ( "invalid message length" );
        }

        this.version = NumberUtil.copyArray ( request ,
                                              VERSION_INDEX ,
                                              VERSION_LENGTH ).trim ( );
        this.merchantId = NumberUtil.copyArray ( request ,
                                                 MERCHANT_ID_INDEX ,
                                                 MERCHANT_ID_LENGTH ).trim ( );
        this.serviceCode = NumberUtil.copyArray ( request ,
                                                  SERVICE_CODE_INDEX ,
                                                  SERVICE_CODE_LENGTH ).trim ( );

        // Everything after the header is the body; e.g. a 120-byte request gives 120 - 34 = 86
        // body bytes, exactly the fixed body fields with no records.
        byte [] body = new byte[request.length - SERVICE_CODE_INDEX - SERVICE_CODE_LENGTH ];
        System.arraycopy ( request ,
                           SERVICE_CODE_INDEX + SERVICE_CODE_LENGTH ,
                           body ,
                           0 ,
                           body.length );

        if ( this.cipher != null )
        {
            // 암호화된 거래를 위하여 java.util.Base64의 MIME decoder를 이용하여 base 64 decode를 변환.
            Base64.Decoder decoder = Base64.getMimeDecoder();

            // The encoded body becomes a String, then is decoded and decrypted, so all body
            // offsets below apply to the plaintext; the MIME decoder also skips line separators
            // inside the Base64 text.
            body = this.cipher.decrypt ( decoder.decode ( new String( body ) ) );
        }

        this.command    = NumberUtil.copyArray ( body ,
                                                 COMMAND_INDEX ,
                                                 COMMAND_LENGTH ).trim ( );
        this.orderId    = NumberUtil.copyArray ( body ,
                                                 ORDER_ID_INDEX ,
                                                 ORDER_ID_LENGTH ).trim ( );
        this.orderDate  = NumberUtil.copyArray ( body ,
                                                 ORDER_DATE_INDEX ,
                                                 DATE_LENGTH ).trim ( );
        // A count field that is not an integer after trimming makes parseInt throw
        // NumberFormatException, aborting construction.
        this.numberOfRecord = Integer.parseInt ( NumberUtil.copyArray ( body ,
                                                                        NUMBER_OF_RECORD_INDEX ,
                                                                        NUMBER_OF_RECORD_LENGTH ).trim ( ) );

        // The map must exist before parseData, which fills it one tag at a time.
        this.data = new Hashtable<> ( );

        this.parseData ( body );
    }

    /**
     * Builds an outgoing message with an empty data map; numberOfRecord stays 0 because
     * serialisation counts data.size() instead.
     */
    public Message ( String version,
                     String merchantId,
                     String serviceCode,
                     String command ,
                     String orderId ,
                     String orderDate ,
                     SyratroCipher cipher )
    {
        this.version        = version;
        this.merchantId     = merchantId;
        this.serviceCode    = serviceCode;
        this.command        = command;
        this.orderId        = orderId;
        this.orderDate      = orderDate;
        this.cipher         = cipher;

        this.data = new Hashtable<> ( );
    }

    /**
     * Re-parses raw bytes into this existing object exactly as the byte-array constructor does,
     * replacing every header field, the cipher and the whole data map.
     */
    public void setData ( byte[] request ,
                          SyratroCipher cipher)
    throws
        Exception
    {
        this.cipher = cipher;

        if ( request == null ||
             request.length < SERVICE_CODE_INDEX + SERVICE_CODE_LENGTH )
        {
            throw new Exception ( "invalid message length" );
        }

        this.version = NumberUtil.copyArray ( request ,
                                              VERSION_INDEX ,
                                              VERSION_LENGTH ).trim ( );
        this.merchantId = NumberUtil.copyArray ( request ,
                                                 MERCHANT_ID_INDEX ,
                                                 MERCHANT_ID_LENGTH ).trim ( );
        this.serviceCode = NumberUtil.copyArray ( request ,
                                                  SERVICE_CODE_INDEX ,
                                                  SERVICE_CODE_LENGTH ).trim ( );

        byte [] body = new byte[request.length - SERVICE_CODE_INDEX - SERVICE_CODE_LENGTH ];
        System.arraycopy ( request ,
                           SERVICE_CODE_INDEX + SERVICE_CODE_LENGTH ,
                           body ,
                           0 ,
                           body.length );

        if ( this.cipher != null )
        {
            // 암호화된 거래를 위하여 java.util.Base64의 MIME decoder를 이용하여 base 64 decode를 변환.
            Base64.Decoder decoder = Base64.getMimeDecoder();

            body = this.cipher.decrypt ( decoder.decode ( new String( body ) ) );
        }

        this.command    = NumberUtil.copyArray ( body ,
                                                 COMMAND_INDEX ,
                                                 COMMAND_LENGTH ).trim ( );
        this.orderId    = NumberUtil.copyArray ( body ,
                                                 ORDER_ID_INDEX ,
                                                 ORDER_ID_LENGTH ).trim ( );
        this.orderDate  = NumberUtil.copyArray ( body ,
                                                 ORDER_DATE_INDEX ,
                                                 DATE_LENGTH ).trim ( );
        this.numberOfRecord = Integer.parseInt ( NumberUtil.copyArray ( body ,
                                                                        NUMBER_OF_RECORD_INDEX ,
                                                                        NUMBER_OF_RECORD_LENGTH ).trim ( ) );

        this.data = new Hashtable<> ( );

        this.parseData ( body );
    }

    public void setVersion ( String version )
    {
        this.version = version;
    }

    public void setMerchantId ( String merchantId )
    {
        this.merchantId = merchantId;
    }

    public void setServiceCode ( String serviceCode )
    {
        this.serviceCode = serviceCode;
    }

    public void setCommand ( String command )
    {
        this.command = command;
    }

    public void setOrderId ( String orderId )
    {
        this.orderId = orderId;
    }

    public void setOrderDate ( String orderDate )
    {
        this.orderDate = orderDate;
    }

    public void setData ( Hashtable<String, Vector<String>> data )
    {
        this.data = data;
    }

    public void setCipher ( SyratroCipher cipher )
    {
        this.cipher = cipher;
    }

    public String getVersion ( )
    {
        return this.version;
    }

    public String getMerchantId ( )
    {
        return this.merchantId;
    }

    public String getServiceCode ( )
    {
        return this.serviceCode;
    }

    public String getCommand ( )
    {
        return this.command;
    }

    public String getOrderId ( )
    {
        return this.orderId;
    }

    public String getOrderDate ( )
    {
        return this.orderDate;
    }

    public Hashtable<String, Vector<String>> getData ( )
    {
        return this.data;
    }

    public SyratroCipher getCipher ( )
    {
        return this.cipher;
    }

    /**
     * Appends to the tag's existing list or starts a new one-element list; e.g. put("0001","a")
     * then put("0001","b") leaves [a, b], and get returns a.
     */
    public void put ( String tag ,
                      String value )
    {
        Vector<String> vt = null;

        if ( this.data.containsKey ( tag ) )
        {
            vt = this.data.get ( tag );
            vt.addElement ( value );
        }
        else
        {
            vt = new Vector<> ( );
            vt.add ( 0 ,
                     value );
        }

        // For an existing tag this re-stores the same Vector, already changed in place, so only
        // the new-tag branch depends on this put.
        this.data.put ( tag ,
                        vt );
    }

    /**
     * Replaces any earlier values for the tag with a fresh list copied from the array; a
     * zero-length array stores an empty list.
     */
    public void put ( String tag ,
                      String[] value )
    {
        Vector<String> vt = new Vector<> ( );
        for ( int i = 0;
              i < value.length;
              i++ )
        {
            vt.add ( i ,
                     value[i] );
        }

        this.data.put ( tag ,
                        vt );
    }

    /**
     * Returns the first value, or an empty string when the tag is absent; an empty list, which
     * put(String, String[]) can store, makes vt.get(0) throw.
     */
    public String get ( String tag )
    {
        if ( !this.data.containsKey ( tag ) )
        {
            return "";
        }

        Vector<String> vt = this.data.get ( tag );

        return vt.get ( 0 );
    }

    /**
     * Unlike get, returns null both for a missing tag and for a tag with no values, otherwise a
     * new array in list order.
     */
    public String[] gets ( String tag )
    {
        if ( !this.data.containsKey ( tag ) )
        {
            return null;
        }

        Vector<String> vt = this.data.get ( tag );
        if ( vt.size ( ) == 0 )
        {
            return null;
        }

        Enumeration<String> e = vt.elements ( );

        String[] value = new String[vt.size ( ) ];
        for ( int i = 0;
              e.hasMoreElements ( );
              i++ )
        {
            value[i] = e.nextElement ( );
        }

        return value;
    }

    /**
     * Serialises header and body as one plain string in the getBytes layout but never encrypts,
     * even when a cipher is set.
     */
    public String toString ( )
    {
        String message = NumberUtil.toPrependSpaceString ( this.version ,
                                                           VERSION_LENGTH ) +
                         NumberUtil.toPrependSpaceString ( this.merchantId ,
                                                           MERCHANT_ID_LENGTH ) +
                         NumberUtil.toPrependSpaceString ( this.serviceCode ,
                                                           SERVICE_CODE_LENGTH ) + 
                         NumberUtil.toPrependSpaceString ( this.command ,
                                                           COMMAND_LENGTH ) +
                         NumberUtil.toPrependSpaceString ( this.orderId ,
                                                           ORDER_ID_LENGTH ) +
                         NumberUtil.toPrependSpaceString ( this.orderDate ,
                                                           DATE_LENGTH ) +
                         NumberUtil.toZeroString ( this.data.size ( ) ,
                                                   NUMBER_OF_RECORD_LENGTH );
        message = message + getBody ( );

        // The prefix counts the bytes of everything after it under the platform default charset,
        // not characters.
        message = NumberUtil.toZeroString ( message.getBytes ( ).length ,
                                            TOTAL_LENGTH_LENGTH ) +
                  message;

        return message;
    }

    /**
     * Header fields stay plain and only the body goes through the cipher, so the byte-array
     * constructor can read the 34-byte header before decrypting.
     */
    public byte[] getBytes ( ) throws Exception
    {
        String message = "";
        String encryptedMessage = "";

        String header = NumberUtil.toPrependSpaceString ( this.version ,
                                                          VERSION_LENGTH ) +
                        NumberUtil.toPrependSpaceString ( this.merchantId ,
                                                          MERCHANT_ID_LENGTH ) +
                        NumberUtil.toPrependSpaceString ( this.serviceCode ,
                                                          SERVICE_CODE_LENGTH );

        String body =   NumberUtil.toPrependSpaceString ( this.command ,
                                                          COMMAND_LENGTH ) +
                        NumberUtil.toPrependSpaceString ( this.orderId ,
                                                          ORDER_ID_LENGTH ) +
                        NumberUtil.toPrependSpaceString ( this.orderDate ,
                                                          DATE_LENGTH ) +
                        NumberUtil.toZeroString ( this.data.size ( ) ,
                                                  NUMBER_OF_RECORD_LENGTH );
        // The record count written here is data.size(), the number of tags, matching one record
        // per map entry in getBody.
        body += getBody ( );

        if ( this.cipher != null )
        {
            // 암호화된 거래를 위하여 암호화한 body를 base 64로 encode.
            Base64Encoder encoder = new Base64Encoder();

            // The encrypted bytes are Base64-encoded so the body travels as text, which the
            // byte-array constructor's MIME decoder reverses.
            encryptedMessage = encoder.encodeBuffer ( this.cipher.encrypt ( body.getBytes ( ) ) ) ;
            message = header + encryptedMessage;
        }
        else
        {
            message = header + body;
        }

        // For a plain message with no tags, 34 header bytes plus 86 body bytes give 120 in the
        // prefix.
        message = NumberUtil.toZeroString ( message.getBytes ( ).length ,
                                            TOTAL_LENGTH_LENGTH ) +
                  message;

        return ( message.getBytes ( ) );
    }

    /**
     * Encodes each tag as tag, value count, byte length of the values block, then the block, in
     * which every value is its own byte length followed by its bytes; parseData reads exactly this
     * format back.
     */
    private String getBody ( )
    {
        String body = "";

        Enumeration<String> keys = this.data.keys ( );
        String tag = null;
        String s = null;

        Vector<String> vt = null;
        Enumeration<String> e = null;
        String value = null;

        // Hashtable enumeration order is unspecified, so tags may be written in any order;
        // parseData does not depend on it.
        for ( ; keys.hasMoreElements ( ); )
        {
            tag = keys.nextElement ( );
            vt = this.data.get ( tag );
            
            s = "";

            for ( e = vt.elements ( );
                  e.hasMoreElements ( ); )
            {
                value = e.nextElement ( );
                // A null entry is written as an empty value of length 0, so it reads back as an
                // empty string.
                if ( value == null )
                {
                    value = "";
                }

                s += NumberUtil.toZeroString ( value.getBytes ( ).length ,
                                               VALUE_LENGTH ) + value;
            }

            // Lengths are byte counts from getBytes(), so a multi-byte character adds more than
            // one to each length field.
            body += NumberUtil.toPrependSpaceString ( tag ,
                                                      TAG_LENGTH ) +
                    NumberUtil.toZeroString ( vt.size ( ) ,
                                              COUNT_LENGTH ) +
                    NumberUtil.toZeroString ( s.getBytes ( ).length ,
                                              VALUE_LENGTH ) +
                    s;
        }

        return body;
    }

    /**
     * Reads numberOfRecord tag records starting at DATA_INDEX, each as tag, count, block length
     * and block, then splits the block into count length-prefixed values.
     */
    private void parseData ( byte[] body )
    throws
        Exception
    {
        int index = DATA_INDEX;
        int count = 0;
        String tag = null;

        int length = 0;
        Vector<String> vt = null;

        // E.g. bytes 0001 0002 0011 0002ab0001c parse as tag 0001, count 2, an 11-byte block, then
        // values ab and c, advancing index by 4 + 4 + 4 + 11 = 23.
        for ( int i = 0;
              i < this.numberOfRecord;
              i++ )
        {
            tag = NumberUtil.copyArray ( body ,
                                         index ,
                                         TAG_LENGTH ).trim ( );
            index += TAG_LENGTH;

            count = Integer.parseInt ( NumberUtil.copyArray ( body ,
                                                              index ,
                                                              COUNT_LENGTH ).trim ( ) );
            index += COUNT_LENGTH;

            length = Integer.parseInt ( NumberUtil.copyArray ( body ,
                                                             index ,
                                                             VALUE_LENGTH ).trim ( ) );
            index += VALUE_LENGTH;

            // Rejects negative lengths and blocks that run past the end of the body before any
            // bytes are copied.
            if ( length < 0 || length > body.length - index )
            {
                throw new Exception ( "invalid data length" );
            }

            byte[] values = new byte[length];
            System.arraycopy ( body ,
                               index ,
                               values ,
                               0 ,
                               values.length );
            index += values.length;
            vt = new Vector<> ( );

            // index2 walks the block alone, so each value's bounds are checked against the block
            // rather than the whole body.
            for ( int j = 0,index2 = 0;
                  j < count;
                  j++ )
            {
                length = Integer.parseInt ( NumberUtil.copyArray ( values ,
                                                                   index2 ,
                                                                   VALUE_LENGTH ).trim ( ) );
                index2 += VALUE_LENGTH;

                if ( length < 0 || length > values.length - index2 )
                {
                    throw new Exception ( "invalid value length" );
                }

                String value = NumberUtil.copyArray ( values ,
                                                      index2 ,
                                                      length );
                index2 += length;

                vt.add ( j ,
                         value );
            }

            // A tag repeated on the wire replaces the earlier record's values rather than adding
            // to them.
            this.data.put ( tag ,
                            vt );
        }
    }

    /**
     * One-line debug dump of the header and all values; the values of SECRET_TAGS are masked.
     */
    public String getLogString ( )
    {
        String log = "";

        Enumeration<String> keys = this.data.keys ( );
        String tag = null;

        Vector<String> vt = null;
        Enumeration<String> e = null;
        String value = null;

        String s = null;

        // numberOfRecord is printed as stored: the parsed count for incoming messages, 0 for ones
        // built with the seven-argument constructor.
        log = " version[" + this.version +
              "] mid[" + this.merchantId +
              "] serviceCode[" + this.serviceCode +
              "] command[" + this.command +
              "] orderId[" + this.orderId +
              "] orderDate[" + this.orderDate +
              "] numberOfRecord[" + this.numberOfRecord + "]";
        for ( ; keys.hasMoreElements ( ); )
        {
            tag = keys.nextElement ( );
            vt = this.data.get ( tag );
            
            s = "";

            for ( e = vt.elements ( );
                  e.hasMoreElements ( ); )
            {
                value = e.nextElement ( );
                
                // Every value is followed by a comma, so tag 0008 with two values logs as
                // 0008[****,****,] and an unmasked tag with a and b as [a,b,].
                s += ( ( SECRET_TAGS.contains ( tag ) ? "****" : value ) + "," );
            }

            log += ( " " + tag +
                     "[" + s + "]" );
        }

        return log;
    }
}
