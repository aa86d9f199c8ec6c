/*
 * Names the four-character tag codes that key the values in a Message; getBody writes a tag padded
 * to TAG_LENGTH and parseData reads it back trimmed, so each four-character code here returns from
 * the wire unchanged. Codes fall into the ranges 0001 to 0102, 1001 to 1027, 8001 to 8012 and 9001
 * to 9003, with gaps, and no two constants share a code, so each tag maps to its own Hashtable
 * entry. Lookup is by string equality, so the order of declarations carries no meaning.
 */
package com.quavivex.merchant;

public interface MessageTag
{
    /**
     * Each constant is a string, not a number, so it is compared with equals or used as a
     * Hashtable key, and its leading zeros are part of the tag.
     */
    public static final String USER_ID = "0001";
    public static final String USER_NAME = "0002";
    public static final String ITEM_CODE = "0003";
    public static final String ITEM_NAME = "0004";
    public static final String USER_IP = "0005";
    public static final String USER_EMAIL = "0006";
    public static final String MOBILE_NUMBER = "0007";
    /**
     * One of the six tags listed in Message.SECRET_TAGS, whose values getLogString replaces with
     * ****.
     */
    public static final String PIN_NUMBER = "0008";     // PIN정보
    public static final String PASSWORD = "0009";
    public static final String BUSINESS_NUMBER = "0010";
    public static final String DEAL_DATE = "0011";
    public static final String DEAL_AMOUNT = "0012";
    public static final String VAT = "0013";
    public static final String SERVICE_CHARGE = "0014";
    public static final String USING_TYPE = "0015";
    public static final String DEAL_TYPE = "0016";
    public static final String IDENTIFIER = "0017";     // ANI정보
    /**
     * Masked in getLogString together with PIN_NUMBER, PASSWORD, CASH_PASSWORD, PIN_PASSWORD and
     * CVC2.
     */
    public static final String CASH_ID = "0018";        // 계좌번호, 카드번호,아이디, cpsc카드 번호
    public static final String CASH_PASSWORD = "0019";
    public static final String PIN_PASSWORD = "0020";   // PIN 번호
    public static final String MALL_USER_ID = "0021";
    public static final String AFFILIATER_REGISTER_ID = "0022";
    public static final String ITEM_KIND = "0023";
    public static final String NOTIFY_TYPE = "0024";
    public static final String ORDER_ID = "0025";
    public static final String TERMINAL_ID = "0026";    // SMS발송용 전화번호 or PAYIN번호
    /**
     * Codes jump from 0026 to 0030 here; 0027 to 0029 are not defined in this interface.
     */
    public static final String CURRENCY = "0030";
    public static final String QUOTA = "0031";
    public static final String EXPIRE_DATE = "0032";
    /**
     * Last of the masked tags; getLogString prints EXPIRE_DATE above it and every tag outside
     * SECRET_TAGS as received.
     */
    public static final String CVC2 = "0033";
    public static final String CARD_COMPANY_CODE = "0034";
    public static final String CERT_TYPE = "0035";
    public static final String INTEREST_TYPE = "0036";
    public static final String MIX_TYPE = "0037";
    public static final String RECEIVER_NAME = "0038";
    public static final String RECEIVER_ADDRESS = "0039";
    public static final String MPI_CAVV = "0040";
    public static final String MPI_XID = "0041";
    public static final String MPI_ECI = "0042";
    public static final String SESSION_KEY = "0043";
    public static final String ENCRYPT_DATA = "0044";
    public static final String IC_DATA_TYPE = "0045";
    public static final String IC_DATA = "0046";
    public static final String SIGN_TYPE = "0047";
    public static final String SIGN_DATA = "0048";
    /**
     * ANI, IDENTIFIER and CRYPTO_ANI are three distinct codes, so Message keeps their values in
     * separate entries.
     */
    public static final String ANI = "0049";
    public static final String DNIS = "0050";
    public static final String WIRE_NUMBER = "0051";
    public static final String AGREE_MONTHS = "0052";
    public static final String SEARCH_START_DATE = "0053";
    public static final String SEARCH_END_DATE = "0054";
    public static final String FILE_NAME = "0055";
    public static final String FILE_SIZE = "0056";
    public static final String FILE_DATA = "0057";
    public static final String FILE_SEQ = "0058";
    public static final String MOBILE_COMPANY_CODE = "0059";
    public static final String RESPONSE_RETURN_URL = "0060";
    public static final String RESPONSE_FAIL_URL = "0061";
    public static final String BANK_ID = "0062";
    public static final String ACCOUNT_NAME = "0063";
    public static final String COMPANY_NAME = "0064";
    public static final String REFUND_FLAG = "0065";
    public static final String TRANSFER_FLAG = "0066";
    public static final String FEE = "0067";
    public static final String CPCODE = "0068";
    public static final String SOCIAL_NUMBER = "0069";
    public static final String OPCODE = "0070";
    public static final String CRYPTO_SOCIAL_NUMBER = "0071";
    public static final String CRYPTO_ANI = "0072";
    public static final String CRYPTO_CASH_ID = "0073";
    public static final String AFFILIATER_CODE = "0074";
    public static final String EMAIL_TEMPLATE_CODE = "0075";
    public static final String CALL_CENTER_NEMBER = "0076";
    public static final String BANK_CUSTOMER_CODE = "0077";
    public static final String STATUS_CODE = "0078";
    public static final String MULTI_BILL_ACCOUNT_CODE = "0079";
    public static final String ACCOUNT_NUMBER = "0080";
    public static final String ACCOUNT_ID = "0081";
    public static final String REQUIRE_TYPE = "0082";
    public static final String ADSL_ID = "0083";
    public static final String ADSL_BALANCE = "0084";
    public static final String ARS_BALANCE = "0085";
    public static final String ARS_AUTH_AMOUNT = "0086";
    public static final String ADSL_AUTH_AMOUNT = "0087";
    public static final String MAX_DATE = "0088";
    public static final String NOW_DATE = "0089";
    public static final String RANDOM_CERT_NUMBER = "0090";
    public static final String SERVICE_TYPE = "0091";
    public static final String SERVICE_TYPE_DETAIL = "0092";
    public static final String BANK_CODE = "0093";
    /**
     * 0095 to 0097 and 0099 are not defined; TRANSFER_DATE takes 0098 at the end of the interface.
     */
    public static final String PROCESS_DATE = "0094";

    /**
     * Codes from 1001 start a second range that continues without gaps to 1027 across the blank
     * line below.
     */
    public static final String TRANSACTION_ID = "1001";
    public static final String RESPONSE_CODE = "1002";
    public static final String RESPONSE_MESSAGE = "1003";
    public static final String AUTH_NUMBER = "1004";
    public static final String AUTH_DATE = "1005";
    public static final String BALANCE = "1006";
    public static final String AUTH_AMOUNT = "1007";
    public static final String CANCEL_DATE = "1008";
    public static final String DETAIL_RESPONSE_CODE = "1009";
    public static final String DETAIL_RESPONSE_MESSAGE = "1010";
    public static final String REQUEST_DATE = "1011";
    public static final String PRE_TRANSACTION_ID = "1012";
    public static final String AFFILIATER_RESPONSE_CODE = "1013";
    public static final String EXPIRATION_DATE = "1014";
    public static final String CARD_TYPE = "1015";
    public static final String ISSUE_DATE = "1016";
    public static final String CERT_NUMBER = "1017";
    public static final String USER_KEY = "1018";
    public static final String AFFILIATER_TRANSACTION_ID = "1019";
    public static final String AGENT_NUMBER = "1020";
    public static final String ISSUE_COMPANY_CODE = "1021";
    public static final String BUY_COMPANY_CODE = "1022";
    public static final String RESULT = "1023";
    public static final String ERROR_CODE = "1024";
    public static final String CALLER_ID = "1025";

    public static final String SERVICE_ID = "1026";
    public static final String ID_BALANCE = "1027";

    // 특화 Tag
    public static final String BUYER_MOBILE = "8001";
    /**
     * The 8001 to 8012 range runs without gaps; a new tag needs a code not used anywhere else
     * here, because Message.data keeps one entry per tag and put with a shared code appends to
     * that entry's list.
     */
    public static final String OWNER_MOBILE = "8002";
    public static final String SALE_MASTER_ID = "8003";
    public static final String SHOP_CODE = "8004";
    public static final String SHOP_NAME = "8005";
    public static final String SHOP_OWNER_MOBILE = "8006";
    public static final String SUPERVISOR_MOBILE = "8007";
    public static final String ERROR_MESSAGE = "8008";
    public static final String SALE_AMOUNT = "8009";
    public static final String SHOP_TELEPHONE = "8010";
    public static final String MD_MOBILE = "8011";
    public static final String SETTLE_REFERENCE_DATE = "8012";

    /**
     * These three are only declared here; Message treats them like any other tag.
     */
    public static final String RESERVED01 = "9001";
    public static final String RESERVED02 = "9002";
    public static final String RESERVED03 = "9003";

    /**
     * These four are declared out of numeric order; declaration order has no effect on parsing or
     * encoding.
     */
    public static final String SERVICE_KIND_CODE            = "0100";
    public static final String SERVICE_TRANSACTION_ID       = "0101";
    public static final String IDENTIFIER_TYPE              = "0102";
    public static final String TRANSFER_DATE                = "0098";
}
